/*
 * Shows paginated news search results for a keyword in a two-column staggered grid, and lets the
 * user search again, like an item or open its detail page. Every way of searching ends in
 * getNewsList: the incoming intent keyword, the keyboard search action, the search button,
 * pull-to-refresh and load-more. getNewsList posts the keyword with the shared pageNo and appends
 * the returned page to mNewsBeans. Queries searched here are also moved to the front of the stored
 * history list mTag. Like state changes locally after a successful like request, and is synced
 * back from the detail screen through an EventBus event carrying the SEARCH_WHERE origin tag.
 */
package com.belsafen.app.Home.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Adapter.HomeChildAdapter;
import com.belsafen.app.Home.Event.UpdateNewsLikeEven;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.SPUtils;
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
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.rv_child_search_result)
    RecyclerView mRecyclerView;
    @BindView(R.id.sl_search_result)
    SmartRefreshLayout mRefersh;
    @BindView(R.id.view_no_data)
    View mNoData;
    @BindView(R.id.et_search_result)
    AppCompatEditText mEtInput;
    @BindView(R.id.tv_search_result)
    AppCompatTextView mSearch;
    @BindView(R.id.iv_back_search_result)
    ImageView mBack;
    @BindView(R.id.iv_delete_search_result)
    AppCompatImageView mDelText;
    @BindView(R.id.tv_no_data_msg)
    AppCompatTextView mNoDataText;

    /**
     * Backing list shared with mAdapter; it is cleared whenever a search restarts at page 1 and
     * grown by each page that arrives, so positions from adapter callbacks index straight into it.
     */
    private List<NewsBean> mNewsBeans = new ArrayList<>();
    /**
     * Search history loaded from SPUtils in initData; the newest entry sits at index 0, and the
     * list is written back after each search started from this screen.
     */
    private ArrayList<String> mTag = new ArrayList<>();
    private HomeChildAdapter mAdapter;
    private StaggeredGridLayoutManager manager;
    /**
     * Keyword from the launching intent; it is used only for the first request and to prefill the
     * input, while later requests read the input field instead.
     */
    private String keyWord;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus rejects a
        // second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops updatePrice from touching this activity's list and adapter after the
        // screen is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_result;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        keyWord = intent.getStringExtra(HomeIntentTag.KEY_WORD);

        // The first results request goes out straight from the intent keyword, using the current
        // pageNo.
        getNewsList(keyWord);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initData() {
        mEtInput.setText(keyWord);

        mNoDataText.setText("暂无此内容");

        // Appends the stored history, so the entries loaded here are the ones the search handlers
        // reorder and save.
        mTag.addAll(SPUtils.getStrListValue(this, HomeIntentTag.SEARCH_HISTORY_TAG));

        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the scroll listener below calls invalidateSpanAssignments on each
        // scroll state change, so the manager reassigns items to columns and uneven item heights
        // do not leave holes.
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
        // The adapter works on mNewsBeans, so edits to that list followed by replaceData or
        // notifyDataSetChanged are what refresh the grid.
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_collection_item_home:
                        // Only the like control of an item triggers a request; the item's current
                        // isPraise is passed so newsLike knows whether to remove or add the like.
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
                Intent intent = new Intent(SearchResultActivity.this, NewsDetailActivity.class);

                intent.putExtra(HomeIntentTag.ARTICLEID, mNewsBeans.get(position).getArticleId());
                intent.putExtra(HomeIntentTag.USERPHOTO, mNewsBeans.get(position).getUserPhoto());
                // SEARCH_WHERE marks where the detail screen was opened from; updatePrice applies
                // only like events that carry this same tag back.
                intent.putExtra(HomeIntentTag.FROM_WHERE, HomeIntentTag.SEARCH_WHERE);
                startActivity(intent);
            }
        });

        mRefersh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reads the current input text rather than keyWord, so paging follows
                // whatever query is in the field.
                pageNo++;
                loadingDialog.show();
                getNewsList(mEtInput.getText().toString());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list before the request, because
                // onNext appends rather than replaces.
                pageNo = 1;
                mNewsBeans.clear();
                loadingDialog.show();
                getNewsList(mEtInput.getText().toString());
            }
        });

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text; emptying the field through
                // that icon fires this callback and hides it again.
                if (s.length() > 0) {
                    mDelText.setVisibility(View.VISIBLE);
                } else {
                    mDelText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }

                    // Whitespace-only input is rejected here because the text is trimmed before
                    // the check.
                    if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                        ToastUtils.toastShort("请输入搜索内容");
                    } else {
                        // Drops earlier history entries equal to the query before it is reinserted
                        // at the front.
                        for (int i = 0; i < mTag.size(); i++) {
                            if (mTag.get(i).equals(mEtInput.getText().toString())) {
                                mTag.remove(i);
                            }
                        }

                        mTag.add(0, mEtInput.getText().toString());

                        // Trims the tail once the list reaches 20 entries; for example, 19 stored
                        // entries plus a new query make 20, and the oldest is dropped, leaving 19.
                        if (mTag.size() >= 20) {
                            mTag.remove(mTag.size() - 1);
                        }

                        SPUtils.putStrListValue(SearchResultActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG, mTag);
                        hintKbTwo(SearchResultActivity.this);

                        // A new query starts over with page 1, an empty list and a cleared
                        // no-more-data flag, so load-more works again even if the previous query
                        // reached its last page.
                        pageNo = 1;
                        mNewsBeans.clear();
                        mRefersh.setNoMoreData(false);
                        loadingDialog.show();
                        getNewsList(mEtInput.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });


    }

    @OnClick({R.id.tv_search_result, R.id.iv_delete_search_result,
            R.id.iv_back_search_result})
    public void searchClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_search_result:
                //隐藏软键盘
                hintKbTwo(this);
                finish();
                break;
            case R.id.iv_delete_search_result:
                // Clearing the text hides the clear icon through the TextWatcher set up in
                // initData.
                mEtInput.setText("");
                break;
            case R.id.tv_search_result:
                // Unlike the keyboard path, the text is not trimmed here, so only a truly empty
                // field is rejected; the history update and restart otherwise mirror
                // onEditorAction.
                if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
                    for (int i = 0; i < mTag.size(); i++) {
                        if (mTag.get(i).equals(mEtInput.getText().toString())) {
                            mTag.remove(i);
                        }
                    }

                    mTag.add(0, mEtInput.getText().toString());

                    if (mTag.size() >= 20) {
                        mTag.remove(mTag.size() - 1);
                    }

                    SPUtils.putStrListValue(SearchResultActivity.this, HomeIntentTag.SEARCH_HISTORY_TAG, mTag);

                    pageNo = 1;
                    mNewsBeans.clear();
                    mRefersh.setNoMoreData(false);
                    loadingDialog.show();
                    getNewsList(mEtInput.getText().toString());
                } else {
                    ToastUtils.toastShort("搜索结果不能为空");
                }
                break;
        }
    }


/*-----------------------------------请求、监听、方法------------------------------------------------------------*/

    /*获取资讯列表请求*/
    private void getNewsList(String keyWord) {
        // Builds the request from the keyword and the paging values shared with the refresh
        // listener; putting null for catalog makes org.json leave that key out.
        JSONObject object = new JSONObject();
        try {
            object.put("kw", keyWord);
            object.put("catalog", null);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON goes to getNewsList as a plain string; the result callback below appends the
        // page and updates the refresh state.
        netRequest(mApiservice.getNewsList(object.toString()), new Observer<HttpResult<HttpResultWithPage<NewsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsBean>> result) {
                if (result.getCode() == 0) {
                    // Reaching the last page disables further load-more; for example, with
                    // totalPage 3, the response to pageNo 3 sets the no-more-data state.
                    if (pageNo == result.getData().getTotalPage()) {
                        mRefersh.finishLoadMoreWithNoMoreData();
                    }

                    // If the adapter does not exist yet, the page is discarded and not kept in
                    // mNewsBeans.
                    if (mAdapter != null) {
                        mNewsBeans.addAll(result.getData().getData());
                        mAdapter.replaceData(mNewsBeans);
                    }

                    // The empty view appears only when nothing has been loaded at all; an empty
                    // later page keeps the existing results visible.
                    if (result.getData().getData().isEmpty() && mNewsBeans.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
                // Both indicators are stopped after every response, whether the code is success or
                // not, so the layout does not stay in its loading state.
                mRefersh.finishRefresh();
                mRefersh.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed here as well because RxJava does not call onComplete
                // after onError.
                loadingDialog.onDismiss();
                mRefersh.finishRefresh();
                mRefersh.finishLoadMore();
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /*资讯点赞请求*/
    private void newsLike(String articleId, String userId, int isPraise, int position) {
        // Sends the article, its author and the current like state as type; the null commentId
        // leaves that key out.
        JSONObject object = new JSONObject();
        try {
            object.put("articleId", articleId);
            object.put("praisedUserId", userId);
            object.put("commentId", null);
            object.put("type", isPraise);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the news list call, this body is sent as an explicit application/json
        // RequestBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        netRequest(mApiservice.newsLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // The local item changes only after the server accepts. A liked item (1)
                    // becomes 0 with its count lowered, e.g. 5 to 4; otherwise it becomes 1 and
                    // the count rises, e.g. 4 to 5, but only while the count is not negative.
                    if (isPraise == 1) {
                        mNewsBeans.get(position).setIsPraise(0);
                        mNewsBeans.get(position).setPraiseCount(mNewsBeans.get(position).getPraiseCount() - 1);
                    } else {
                        mNewsBeans.get(position).setIsPraise(1);
                        if (mNewsBeans.get(position).getPraiseCount() >= 0) {
                            mNewsBeans.get(position).setPraiseCount(mNewsBeans.get(position).getPraiseCount() + 1);
                        }
                    }
                    // Re-renders from the shared list so the like control and count show the new
                    // values.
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

    /*eventbus*/
    @Subscribe
    public void updatePrice(UpdateNewsLikeEven even) {
        // Events from detail screens opened elsewhere carry another origin tag and are ignored;
        // matching items take both the like state and the count from the event.
        if (even.getWhere().equals(HomeIntentTag.SEARCH_WHERE)) {
            for (int i = 0; i < mNewsBeans.size(); i++) {
                if (mNewsBeans.get(i).getArticleId().equals(even.getArticleId())) {
                    mNewsBeans.get(i).setIsPraise(even.getIsLike());
                    mNewsBeans.get(i).setPraiseCount(even.getPriceCount());

                    // The grid is refreshed once for each matching article.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
