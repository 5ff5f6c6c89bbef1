/*
 * Shows one of four paged user lists (fans, followed users, likes or invited friends) in a
 * RecyclerView inside a SmartRefreshLayout, chosen by a type enum passed in the launching intent.
 * setToolBar and initData rely on mTitlt and type having been read by parseArgumentsFromIntent.
 * initData builds the adapter for that type and fires the first page request. Each list request
 * posts pageNo and pageSize and fills one of four ArrayLists that the adapter is built over,
 * clearing it first when page 1 arrives. Pull-to-refresh resets pageNo to 1, load-more increments
 * it, and a failed load-more rolls it back; follow and unfollow taps post the row's id and, on
 * success, rewrite that row's status and selected flag in place.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.FansListBean;
import com.belsafen.app.Entity.FollowListBean;
import com.belsafen.app.Entity.InvertFrientBean;
import com.belsafen.app.Entity.LikeListBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Adapter.FansAdapter;
import com.belsafen.app.Mine.Adapter.FollowsAdapter;
import com.belsafen.app.Mine.Adapter.InvertFriendAdapter;
import com.belsafen.app.Mine.Adapter.LikeAdapter;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherActivitys.ShareActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the fields for the current type are used; the other three lists stay empty and their
 * adapters stay null for the life of the activity.
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * Empty-state view, made visible whenever the active list is empty after a load or a failed
     * load.
     */
    @BindView(R.id.view_no_data)
    View mNoData;
    /**
     * Only the adapter matching type is ever created, so the list callbacks check for null before
     * calling replaceData.
     */
    private FansAdapter mFansAdapter;
    private FollowsAdapter mFollowAdapter;
    private LikeAdapter mLikeAdapter;
    private InvertFriendAdapter mInvertFriendAdapter;
    @BindView(R.id.sl_statistics)
    SmartRefreshLayout mRefershLayout;
    /**
     * Created once in the constructor and only cleared or appended to afterwards, so the adapter
     * built over each list and the click handlers that index it by position all see the same rows.
     */
    private ArrayList<FansListBean> mFansListData;
    private ArrayList<FollowListBean> mFollowListData;
    private ArrayList<LikeListBean> mLikeListData;
    private ArrayList<InvertFrientBean> mInvertFrientList;
    private boolean isRefersh;
    @BindView(R.id.rv_statistics)
    RecyclerView mRvLayout;
    /**
     * Toolbar title, taken from the intent; getStringExtra gives null if the extra is absent.
     */
    private String mTitlt;
    /**
     * Selects the list, adapter, request and follow-state mapping; initData and both refresh
     * callbacks switch on it, so it must be non-null or the switch throws a NullPointerException.
     */
    private MineIntentTag.STATISTICS_TYPE_VALUE type;

    /**
     * The lists are allocated here so they already exist when initData's first request or an
     * adapter is built.
     */
    public StatisticsActivity() {
        mFansListData = new ArrayList<>();
        mFollowListData = new ArrayList<>();
        mLikeListData = new ArrayList<>();
        mInvertFrientList = new ArrayList<>();
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        mTitlt = intent.getStringExtra(MineIntentTag.STATISTICS_TITLE);
        // The extra is stored as a Serializable enum and cast back; a missing extra yields null.
        type = (MineIntentTag.STATISTICS_TYPE_VALUE) intent.getSerializableExtra(MineIntentTag.STATISTICS_TYPE);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // titleBean is inherited; setToolBar only fills it in, using the title read from the
        // intent.
        titleBean.setTitle(mTitlt);
        // Only the invited-friends list gets a right-hand title, and onClick opens ShareActivity
        // from it.
        if (type == MineIntentTag.STATISTICS_TYPE_VALUE.INVERT) {
            titleBean.setRightTitle("邀请好友");
        }
        return titleBean;
    }

    @Override
    protected void initData() {
        // The layout manager is set before any adapter is bound to the RecyclerView.
        mRvLayout.setLayoutManager(new LinearLayoutManager(this));
        // Each init method both requests the first page and binds its adapter; the same type value
        // later picks the request in the refresh and load-more callbacks.
        switch (type) {
            case FANS:
                initFansAdapter();
                break;
            case FOLLOW:
                initFollowAdapter();
                break;
            case LIKE:
                initLikeAdapter();
                break;
            case INVERT:
                initInvertAdapter();
                break;
        }
        // One listener serves both gestures; pageNo (inherited) is the only thing that tells the
        // shared response handlers whether to append or replace.
        mRefershLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so the request sends the new number; if
                // it fails the callback steps it back, e.g. showing page 2, pull up sends page 3,
                // an error returns pageNo to 2.
                pageNo++;
                // The dialog is dismissed by the response callbacks, not here.
                loadingDialog.show();
                switch (type) {
                    case FANS:
                        getFansList();
                        break;
                    case FOLLOW:
                        getFollowList();
                        break;
                    case LIKE:
                        getLikeList();
                        break;
                    case INVERT:
                        getInvertFriendList();
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset, so the first page that arrives replaces the old rows instead of
                // being appended; until then, or if the reload fails, the old rows stay.
                pageNo = 1;
                loadingDialog.show();
                isRefersh = true;
                switch (type) {
                    case FANS:
                        getFansList();
                        break;
                    case FOLLOW:
                        getFollowList();
                        break;
                    case LIKE:
                        getLikeList();
                        break;
                    case INVERT:
                        getInvertFriendList();
                        break;
                }
            }
        });
    }

    /**
     * Bound through ButterKnife to the toolbar's right-hand title, which only carries text for the
     * invite list.
     */
    @OnClick({R.id.common_rightTitle_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_rightTitle_text:
                startActivity(new Intent(this, ShareActivity.class));
                break;
        }
    }

    /**
     * 初始化粉丝adapter
     */
    private void initFansAdapter() {
        //初始化数据
        getFansList();
        // getFansList runs before the adapter is assigned; if its response comes first, the null
        // check there skips replaceData and this adapter, built over the same mFansListData, picks
        // the rows up.
        mFansAdapter = new FansAdapter(R.layout.item_fans_layout, mFansListData);
        // bindToRecyclerView sets this adapter on the RecyclerView as well as attaching it.
        mFansAdapter.bindToRecyclerView(mRvLayout);
        mFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_friend_icon_fans_item://头像
                        Intent mIntent = new Intent(StatisticsActivity.this, UserCenterActivity.class);
                        // Fans rows identify the user through getAttentionId, while the other list
                        // types use getUserId.
                        mIntent.putExtra(MineIntentTag.USER_ID, mFansListData.get(position).getAttentionId());
                        mIntent.putExtra(MineIntentTag.USER_NAME, mFansListData.get(position).getNickName());
                        mIntent.putExtra(MineIntentTag.USER_PHOTO, mFansListData.get(position).getPhoto());
                        startActivity(mIntent);
                        break;
                    case R.id.tv_follow_item_fans://关注
                        // The button's selected state picks the action: selected sends an
                        // unfollow, not selected sends a follow.
                        if (view.isSelected()) {
                            // position is the row index at tap time; the request callback later
                            // writes the new status back into that same index.
                            unFollowFriend(position, mFansListData.get(position).getAttentionId());
                        } else {
                            followFriend(position, mFansListData.get(position).getAttentionId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化关注的adapter
     */
    private void initFollowAdapter() {
        //初始化数据
        getFollowList();
        mFollowAdapter = new FollowsAdapter(R.layout.item_fans_layout, mFollowListData);
        mFollowAdapter.bindToRecyclerView(mRvLayout);
        mFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_friend_icon_fans_item://头像
                        Intent mIntent = new Intent(StatisticsActivity.this, UserCenterActivity.class);
                        mIntent.putExtra(MineIntentTag.USER_ID, mFollowListData.get(position).getUserId());
                        mIntent.putExtra(MineIntentTag.USER_NAME, mFollowListData.get(position).getName());
                        mIntent.putExtra(MineIntentTag.USER_PHOTO, mFollowListData.get(position).getPhoto());
                        startActivity(mIntent);
                        break;
                    case R.id.tv_follow_item_fans://关注
                        if (view.isSelected()) {
                            unFollowFriend(position, mFollowListData.get(position).getUserId());
                        } else {
                            followFriend(position, mFollowListData.get(position).getUserId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化点赞的adapter
     */
    private void initLikeAdapter() {
        //初始化数据
        getLikeList();
        // Like rows use their own layout and only the avatar tap is handled, so followFriend and
        // unFollowFriend have no LIKE branch.
        mLikeAdapter = new LikeAdapter(R.layout.item_like_layout, mLikeListData);
        mLikeAdapter.bindToRecyclerView(mRvLayout);
        mLikeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_avatar_item_like://头像
                        Intent mIntent = new Intent(StatisticsActivity.this, UserCenterActivity.class);
                        mIntent.putExtra(MineIntentTag.USER_ID, mLikeListData.get(position).getUserId());
                        mIntent.putExtra(MineIntentTag.USER_NAME, mLikeListData.get(position).getNickName());
                        mIntent.putExtra(MineIntentTag.USER_PHOTO, mLikeListData.get(position).getPhoto());
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    /**
     * 初始化邀请adapetr
     */
    private void initInvertAdapter() {
        // Same pattern as the fans list: request first, then bind; invite rows are keyed by
        // getUserId.
        getInvertFriendList();
        mInvertFriendAdapter = new InvertFriendAdapter(R.layout.item_fans_layout, mInvertFrientList);
        mInvertFriendAdapter.bindToRecyclerView(mRvLayout);
        mInvertFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_friend_icon_fans_item://头像
                        Intent mIntent = new Intent(StatisticsActivity.this, UserCenterActivity.class);
                        mIntent.putExtra(MineIntentTag.USER_ID, mInvertFrientList.get(position).getUserId());
                        mIntent.putExtra(MineIntentTag.USER_NAME, mInvertFrientList.get(position).getNickName());
                        mIntent.putExtra(MineIntentTag.USER_PHOTO, mInvertFrientList.get(position).getPhoto());
                        startActivity(mIntent);
                        break;
                    case R.id.tv_follow_item_fans://关注
                        // Selected means the row is currently followed, so the tap sends an
                        // unfollow; otherwise it sends a follow.
                        if (view.isSelected()) {
                            unFollowFriend(position, mInvertFrientList.get(position).getUserId());
                        } else {
                            followFriend(position, mInvertFrientList.get(position).getUserId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取粉丝列表
     */
    private void getFansList() {
        // The body is built as a JSON string; put only throws for a null key or a non-finite
        // number, so the catch just prints the trace.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // netRequest and mApiservice are inherited; this observer handles both page-1 loads and
        // load-more pages.
        netRequest(mApiservice.getFansLit(object.toString()), new Observer<HttpResult<HttpResultWithPage<FansListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<FansListBean>> value) {
                // Only code 0 is treated as success; any other code is shown in a toast and the
                // rows stay as they were.
                if (value.getCode() == 0) {
                    // Each new row's selected flag is derived from its server status before it is
                    // stored: status 2 gives true, any other value false, so the follow button
                    // state matches what followFriend and unFollowFriend write.
                    for (int i = 0; i < value.getData().getData().size(); i++) {
                        if (value.getData().getData().get(i).getStatus() == 2) {
                            value.getData().getData().get(i).setIsSelect(true);
                        } else {
                            value.getData().getData().get(i).setIsSelect(false);
                        }
                    }
                    // New rows are appended, so a load more adds to what is shown. The first page
                    // replaces the rows shown before it.
                    if (pageNo == 1) {
                        mFansListData.clear();
                    }
                    mFansListData.addAll(value.getData().getData());
                    if (null != mFansAdapter) {
                        mFansAdapter.replaceData(mFansListData);
                    }
                    // Reaching the last page turns off load-more, e.g. totalPage 3 and pageNo 3
                    // after the third pull.
                    if (pageNo == value.getData().getTotalPage()) {
                        mRefershLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The empty view reflects the whole accumulated list, not just the page that
                    // arrived.
                    if (mFansListData.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(value);
                    // A failed load-more gives back the page it claimed so the next pull asks for
                    // it again; page 1 is never decremented below 1.
                    if (pageNo > 1) pageNo--;

                }
                // Both finish calls are made because the same handler answers a refresh and a
                // load-more, and the layout's state doesn't say which one is pending.
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the rows already shown are kept, and pageNo is rolled back as
                // in the failed-code branch.
                if (pageNo > 1) pageNo--;
                Logutils.d("粉丝列表", e.toString());
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
                if (mFansListData.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取点赞列表
     */
    private void getLikeList() {
        // Like rows carry no follow flag, so unlike the other loaders this one appends rows
        // unchanged.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getLikeList(object.toString()), new Observer<HttpResult<HttpResultWithPage<LikeListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<LikeListBean>> value) {
                // Same paging rules as getFansList: code 0 is success, page 1 clears the list, and
                // the last page stops load-more.
                if (value.getCode() == 0) {
                    if (pageNo == 1) {
                        mLikeListData.clear();
                    }
                    mLikeListData.addAll(value.getData().getData());
                    if (null != mLikeAdapter) {
                        mLikeAdapter.replaceData(mLikeListData);
                    }
                    if (pageNo == value.getData().getTotalPage()) {
                        mRefershLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (mLikeListData.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(value);
                    if (pageNo > 1) pageNo--;

                }
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) pageNo--;
                Logutils.d("点赞列表", e.toString());
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
                if (mLikeListData.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取关注列表
     */
    private void getFollowList() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            // attentType is sent as the string "1" here, while follow and unfollow send the
            // integer 1.
            object.put("attentType", "1");
            // JSONObject.put with a null value removes the key, so the request carries no status
            // field.
            object.put("status", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getFollowList(object.toString()), new Observer<HttpResult<HttpResultWithPage<FollowListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<FollowListBean>> value) {
                if (value.getCode() == 0) {
                    for (int i = 0; i < value.getData().getData().size(); i++) {
                        // Follow rows hold status as a string: "1" or "2" gives selected, anything
                        // else not selected, matching the "1" and "4" that follow and unfollow
                        // write.
                        if (value.getData().getData().get(i).getStatus().equals("1") || value.getData().getData().get(i).getStatus().equals("2")) {
                            value.getData().getData().get(i).setSelect(true);
                        } else {
                            value.getData().getData().get(i).setSelect(false);
                        }
                    }
                    if (pageNo == 1) {
                        mFollowListData.clear();
                    }
                    mFollowListData.addAll(value.getData().getData());
                    if (null != mFollowAdapter) {
                        mFollowAdapter.replaceData(mFollowListData);
                    }
                    if (pageNo == value.getData().getTotalPage()) {
                        mRefershLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (mFollowListData.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(value);
                    if (pageNo > 1) pageNo--;

                }
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) pageNo--;
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
                Logutils.d("关注列表", e.toString());
                if (mFollowListData.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                // The dialog is dismissed here as well as in onNext; dismissing twice is harmless
                // to the list state.
                loadingDialog.onDismiss();

            }
        });
    }

    /**
     * 关注好友
     */
    private void followFriend(int position, String attentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("attentType", 1);
            object.put("attentId", attentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the list loaders, which pass a JSON string, follow and unfollow send a
        // RequestBody tagged application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.followFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    // The status written per type is one that the list loader maps to selected
                    // (fans 2, follow "1", invite 1), so a later reload shows the same button
                    // state.
                    switch (type) {
                        case FOLLOW:
                            mFollowListData.get(position).setSelect(true);
                            mFollowListData.get(position).setStatus("1");
                            mFollowAdapter.replaceData(mFollowListData);
                            break;
                        case FANS:
                            mFansListData.get(position).setIsSelect(true);
                            mFansListData.get(position).setStatus(2);
                            mFansAdapter.replaceData(mFansListData);
                            break;
                        case INVERT:
                            mInvertFrientList.get(position).setSelect(true);
                            mInvertFrientList.get(position).setStatus(1);
                            mInvertFriendAdapter.replaceData(mInvertFrientList);
                            break;
                    }
                } else {
                    // A nonzero code is only toasted; the row keeps its old status and selected
                    // flag.
                    ToastUtils.toastShort(value);

                }
            }

            // A failed follow request leaves the row and its button unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消关注
     */
    private void unFollowFriend(int position, String attentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("attentType", 1);
            object.put("attentId", attentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.unFollowFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    // Each status written here maps to not selected in its loader (fans 1, follow
                    // "4", invite 3), so a reload agrees with the cleared button.
                    switch (type) {
                        case FOLLOW:
                            mFollowListData.get(position).setSelect(false);
                            mFollowListData.get(position).setStatus("4");
                            mFollowAdapter.replaceData(mFollowListData);
                            break;
                        case FANS:
                            mFansListData.get(position).setIsSelect(false);
                            mFansListData.get(position).setStatus(1);
                            mFansAdapter.replaceData(mFansListData);
                            break;
                        case INVERT:
                            mInvertFrientList.get(position).setSelect(false);
                            mInvertFrientList.get(position).setStatus(3);
                            mInvertFriendAdapter.replaceData(mInvertFrientList);
                            break;
                    }
                } else {
                    ToastUtils.toastShort(value);

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the row keeps its followed state when the request fails.
                Logutils.d("取消关注", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取邀请列表
     */
    private void getInvertFriendList() {
        // Loads one page of invited friends with the same pageNo and pageSize fields as the other
        // lists.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getInvertList(object.toString()), new Observer<HttpResult<HttpResultWithPage<InvertFrientBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<InvertFrientBean>> value) {
                if (value.getCode() == 0) {
                    for (int i = 0; i < value.getData().getData().size(); i++) {
                        // Invite rows hold status as an int: 1 or 2 gives selected, any other
                        // value not selected.
                        if (value.getData().getData().get(i).getStatus() == 1 || value.getData().getData().get(i).getStatus() == 2) {
                            value.getData().getData().get(i).setSelect(true);
                        } else {
                            value.getData().getData().get(i).setSelect(false);
                        }
                    }
                    if (pageNo == 1) {
                        mInvertFrientList.clear();
                    }
                    mInvertFrientList.addAll(value.getData().getData());
                    if (null != mInvertFriendAdapter) {
                        mInvertFriendAdapter.replaceData(mInvertFrientList);
                    }
                    if (pageNo == value.getData().getTotalPage()) {
                        mRefershLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (mInvertFrientList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(value);
                    if (pageNo > 1) pageNo--;

                }
                // This handler leaves dismissing the dialog to onError and onComplete.
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();

            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) pageNo--;
                loadingDialog.onDismiss();
                mRefershLayout.finishLoadMore();
                mRefershLayout.finishRefresh();
                Logutils.d("邀请列表", e.toString());
                if (mInvertFrientList.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // Layout that holds the refresh layout, RecyclerView and empty-state view bound above.
        return R.layout.activity_statistics;
    }
}
