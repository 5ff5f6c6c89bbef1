/*
 * Shows one channel's articles as cards in a two-column staggered grid and keeps them in step with
 * the server and with other screens. Page requests go through getNewsList using the shared pageNo:
 * a refresh resets it to 1, load-more raises it, and the answer either replaces the list (page 1)
 * or appends to it. A like tapped on a card sends the current state, and a successful answer flips
 * that card's state locally. Likes changed elsewhere arrive as events over EventBus, which is
 * registered in initEvent and unregistered with the view.
 */
package com.belsafen.app.Home.Fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Adapter.HomeChildAdapter;
import com.belsafen.app.Home.Event.UpdateNewsLikeEven;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One home channel: its articles as cards in a two-column staggered grid, with pull-to-refresh,
 * load-more, like from the card and the article detail on tap. The channel name
 * (HOME_CHILD_TITLE argument) is the list's catalog.
 */
public class HomeChildFragment extends BaseFragment {

    @BindView(R.id.sl_home_child)
    SmartRefreshLayout mRefersh;
    @BindView(R.id.rv_home_child)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_no_data)
    View mNoData;
    @BindView(R.id.tv_no_data_msg)
    AppCompatTextView mNoDataText;

    /**
     * The one list behind the adapter; requests and events change it, and the adapter is then told
     * to redraw.
     */
    private List<NewsBean> mNewsBeans = new ArrayList<>();
    private HomeChildAdapter mAdapter;
    private StaggeredGridLayoutManager manager;
    /**
     * The channel name this page lists, sent as the catalog of every page request.
     */
    private String catalog;

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_home_child;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Without arguments the catalog stays null; org.json drops a key whose put value is null,
        // so the request then has no catalog.
        catalog = getArguments() == null ? null : getArguments().getString(HomeIntentTag.HOME_CHILD_TITLE);
        mNoDataText.setText("暂无此内容");

        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not reshuffle cards by itself;
        // invalidating span assignments whenever the scroll state changes makes it place them
        // again on the next layout.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager.invalidateSpanAssignments();
            }
        });
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new HomeChildAdapter(R.layout.layout_item_news, mNewsBeans);
        // Attaches the adapter to this list; the item and child click listeners below are set on
        // this adapter.
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_collection_item_home:
                        // The card's current like state goes with the request, and the answer is
                        // applied to this same position.
                        newsLike(mNewsBeans.get(position).getArticleId(),
                                mNewsBeans.get(position).getUserId(),
                                mNewsBeans.get(position).getIsPraise(),
                                position);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The detail screen gets the article id and author photo; a like changed there
                // comes back through updatePrice.
                intent.putExtra(HomeIntentTag.ARTICLEID, mNewsBeans.get(position).getArticleId());
                intent.putExtra(HomeIntentTag.USERPHOTO, mNewsBeans.get(position).getUserPhoto());
                startActivity(intent);
            }
        });

        mRefersh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the answer appends because only page 1 clears the
                // list.
                pageNo++;
                loadingDialog.show();
                getNewsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 replaces the list when it arrives; load-more opens again.
                pageNo = 1;
                mRefersh.setNoMoreData(false);
                loadingDialog.show();
                getNewsList();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load runs without the loading dialog that refresh and load-more show.
        pageNo = 1;
        getNewsList();
    }

/*-----------------------------------请求、监听、方法------------------------------------------------------------*/

    /*获取资讯列表请求*/
    private void getNewsList() {
        JSONObject object = new JSONObject();
        try {
            object.put("catalog", catalog);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog shown for refresh or load-more is closed in onComplete or onError.
        netRequest(mApiservice.getNewsList(object.toString()), new Observer<HttpResult<HttpResultWithPage<NewsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsBean>> result) {
                // The view may be gone when the answer arrives (page scrolled far away).
                if (mRefersh == null) return;
                if (result.getCode() == 0) {
                    // Closes load-more once the last page is reached. For example, with 3 pages in
                    // total, loading page 3 closes it; with 0 pages, page 1 closes it as well.
                    if (pageNo >= result.getData().getTotalPage()) {
                        mRefersh.finishLoadMoreWithNoMoreData();
                    }
                    if (pageNo == 1) {
                        // Page 1 replaces what was shown, so a refresh does not duplicate cards.
                        mNewsBeans.clear();
                    }
                    mNewsBeans.addAll(result.getData().getData());
                    mAdapter.replaceData(mNewsBeans);

                    // With an empty list, the no-data view takes the list's place.
                    if (mNewsBeans.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
                // Both spinners are stopped on every answer, even an error code, so neither keeps
                // spinning.
                mRefersh.finishRefresh();
                mRefersh.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.d("资讯列表", e.toString());
                if (mRefersh != null) {
                    mRefersh.finishRefresh();
                    mRefersh.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /*资讯点赞请求*/
    private void newsLike(String articleId, String userId, final int isPraise, final int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("articleId", articleId);
            object.put("praisedUserId", userId);
            object.put("type", isPraise);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a JSON body, unlike the list request, which passes its JSON as a string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        netRequest(mApiservice.newsLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    NewsBean bean = mNewsBeans.get(position);
                    // The like is toggled locally instead of reloading: a card sent as liked (1)
                    // becomes 0 with one like fewer, and otherwise becomes 1 with one more.
                    if (isPraise == 1) {
                        bean.setIsPraise(0);
                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                    } else {
                        bean.setIsPraise(1);
                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                    }
                    mAdapter.replaceData(mNewsBeans);
                } else {
                    ToastUtils.toastShort(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.d("资讯点赞", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** A like given or taken back on the detail screen shows on this channel's card of that article. */
    @Subscribe
    public void updatePrice(UpdateNewsLikeEven even) {
        // No break, so every card with that article id in this channel is updated and redrawn; if
        // there is no match, nothing changes.
        for (int i = 0; i < mNewsBeans.size(); i++) {
            if (mNewsBeans.get(i).getArticleId().equals(even.getArticleId())) {
                mNewsBeans.get(i).setIsPraise(even.getIsLike());
                mNewsBeans.get(i).setPraiseCount(even.getPriceCount());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is tied to the view, so a page whose view is gone gets no events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
