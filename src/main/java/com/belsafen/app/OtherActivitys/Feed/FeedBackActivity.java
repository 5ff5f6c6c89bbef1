/*
 * Shows the first level of the feedback menu. initData parses the feedback.json text into
 * FeedBackBean items and lists them in rvList. Tapping an item opens SubFeedBackActivity, passing
 * that item's sub list and code as extras. The activity listens on the default EventBus from
 * onStart until onDestroy, and a successful FeedSubmitGoHomeEvent finishes it, so the feedback
 * flow closes once a submission succeeds.
 */
package com.belsafen.app.OtherActivitys.Feed;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsafen.app.Entity.FeedBackBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.OtherEvent.FeedSubmitGoHomeEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.MyTextUtilsKT;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_rest_bolock)
    View viewRestBolock;

    private FeedBackAdapter mAdapter;


    /**
     * Extra keys that SubFeedBackActivity reads back. Its BEANS and CLASSIFICATION fields hold the
     * same strings, so renaming a key on one side breaks the hand-off.
     */
    private String BEANS = "BEANS";
    private String CLASSIFICATION = "CLASSIFICATION";

    /**
     * The top level takes no extras, so nothing is read here.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent data) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, and EventBus throws when the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps the activity receiving events while it
        // sits behind SubFeedBackActivity in the back stack.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(getString(R.string.str_feedback));
        titleBean.setLeftImg(R.mipmap.icon_close_black);
        return titleBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }


    @Override
    protected void initData() {
        tvDescription.setText(getString(R.string.str_question_hint));
        String json = MyTextUtilsKT.Companion.getJson("feedback.json", this);
        Gson gson = new Gson();
        // Gson builds the list from the JSON array; the TypeToken carries the generic element
        // type, which a plain class literal would lose.
        ArrayList<FeedBackBean> beans = gson.fromJson(json, new TypeToken<List<FeedBackBean>>() {
        }.getType());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedBackAdapter(R.layout.layout_item_feedback, beans);
        mAdapter.bindToRecyclerView(rvList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FeedBackActivity.this, SubFeedBackActivity.class);
                // beans is the same list the adapter was built on, so position indexes the tapped
                // row's item.
                intent.putExtra(BEANS, beans.get(position).getSub());
                intent.putExtra(CLASSIFICATION, beans.get(position).getCode());
                startActivity(intent);
            }
        });


    }


    @Subscribe
    public void goHome(FeedSubmitGoHomeEvent event) {
        if (event.isSuc()) {
            finish();
        }
    }


}
