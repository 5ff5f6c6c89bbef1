/*
 * Lets the user rearrange their home channel tags in a four-column grid with drag support, then
 * stores the result and tells listeners to reload. The two tag lists are read from SPUtils in
 * initData and handed to ChannelAdapter. saveTabData writes them back from the adapter's current
 * lists. Tapping one of the user's channels, the close icon and the back key each save first, then
 * post a TagRefEvent before the screen finishes.
 */
package com.belsafen.app.Home.Activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Adapter.channel.ChannelAdapter;
import com.belsafen.app.Home.Adapter.helper.ItemDragHelperCallback;
import com.belsafen.app.Home.Event.TagRefEvent;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签管理
 */

public class TagActivity extends BaseActivity {

    @BindView(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_close_tag)
    AppCompatImageView mClose;

    //条目
    private List<String> otherTags = new ArrayList<>();
    private List<String> titleTag = new ArrayList<>();
    /**
     * Index passed in by the caller, 0 when absent, and forwarded to ChannelAdapter.
     */
    private int selectPosition;

    private ChannelAdapter mAdapter;
    /**
     * Storage keys for the user's chosen tags and the remaining channels; saveTabData must write
     * under the same keys initData reads.
     */
    private String TITLE_HOME = "TITLE_HOME";
    private String CHANNEL_ITEM = "CHANNEL_ITEM";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tag;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        selectPosition = intent.getIntExtra(HomeIntentTag.HOME_SELECTION_POSITION, 0);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {
        titleTag = SPUtils.getStrListValue(this, TITLE_HOME);
        otherTags = SPUtils.getStrListValue(this, CHANNEL_ITEM);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);

        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // The same helper is also handed to ChannelAdapter, so the adapter can start drags on its
        // items through it.
        helper.attachToRecyclerView(mRecyclerView);
        mAdapter = new ChannelAdapter(this, helper, titleTag, otherTags, selectPosition);
        mRecyclerView.setAdapter(mAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // channel cells take one cell, the two headers the full row
                int itemViewType = mAdapter.getItemViewType(position);
                return (itemViewType == ChannelAdapter.TYPE_MY || itemViewType == ChannelAdapter.TYPE_OTHER) ? 1 : 4;
            }
        });

        mAdapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, List<String> mData) {
                // The adapter's lists are saved before the event is posted, so a receiver that
                // reloads from SPUtils sees the new order; the event carries the tapped position.
                saveTabData();

                TagRefEvent event = new TagRefEvent();
                event.setRef(true);
                event.setPosition(postion);
                EventBus.getDefault().post(event);

                finish();
            }
        });
    }

    @OnClick({R.id.iv_close_tag})
    public void closeClick() {

        saveTabData();

        TagRefEvent event = new TagRefEvent();
        event.setRef(true);
        // Leaving without picking a channel reports position 1.
        event.setPosition(1);
        EventBus.getDefault().post(event);

        finish();
    }


    @Override
    public void onBackPressed() {
        saveTabData();

        TagRefEvent event = new TagRefEvent();
        event.setRef(true);
        event.setPosition(1);
        EventBus.getDefault().post(event);
        // Back behaves like the close icon: save, post position 1, then let the default back
        // handling finish the screen.
        super.onBackPressed();
    }

    private void saveTabData() {
        SPUtils.putStrListValue(this, CHANNEL_ITEM, mAdapter.getmOtherChannelItems());
        SPUtils.putStrListValue(this, TITLE_HOME, mAdapter.getmMyChannelItems());
    }
}
