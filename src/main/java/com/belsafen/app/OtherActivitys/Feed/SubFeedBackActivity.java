/*
 * Shows the second level of the feedback menu: the sub items of the category chosen in
 * FeedBackActivity. They arrive as a parcelable list together with that category's code. Tapping
 * an item opens SubFeedBackSubmitActivity with the item's code and the category code. Like the
 * first level, the activity stays registered on EventBus until onDestroy and finishes on a
 * successful FeedSubmitGoHomeEvent.
 */
package com.belsafen.app.OtherActivitys.Feed;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.Sub;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.OtherEvent.FeedSubmitGoHomeEvent;
import com.belsafen.app.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 二级反馈
 */
public class SubFeedBackActivity extends BaseActivity {


    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_rest_bolock)
    View viewRestBolock;

    private SubFeedBackAdapter mAdapter;
    private ArrayList<Sub> beans;

    private String BEANS = "BEANS";
    private String SUBCODE = "BEANS";
    private String CLASSIFICATION = "CLASSIFICATION";
    /**
     * Category code of the parent item, forwarded unchanged to the submit screen.
     */
    private String colde;

    @Override
    protected void parseArgumentsFromIntent(Intent data) {
        // initData builds the adapter from beans, so this must run first; without a BEANS extra,
        // beans stays null.
        beans = data.getParcelableArrayListExtra(BEANS);
        colde = data.getStringExtra(CLASSIFICATION);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against EventBus rejecting a repeated register when onStart runs again after the
        // user returns from the submit screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Sets only the title; the close icon set on the first level is not set here.
        titleBean.setTitle(getString(R.string.str_feedback));
        return titleBean;
    }

    @Override
    protected void initData() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubFeedBackAdapter(R.layout.layout_item_feedback, beans);
        mAdapter.bindToRecyclerView(rvList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SubFeedBackActivity.this, SubFeedBackSubmitActivity.class);
                // position indexes beans, the list the adapter was built on.
                intent.putExtra(SUBCODE, beans.get(position).getCode());
                intent.putExtra(CLASSIFICATION, colde);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void goHome(FeedSubmitGoHomeEvent event) {
        // Both feedback levels subscribe to this event, so one success event closes this screen
        // and the first level together.
        if (event.isSuc()) {
            finish();
        }
    }


}
