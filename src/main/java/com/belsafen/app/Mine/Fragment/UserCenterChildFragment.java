/*
 * Shows one of three paged lists on a user's profile page (that user's notes, pets or rank
 * entries), chosen by the tag in the fragment arguments. Pull-to-refresh and load-more move the
 * pageNo kept by the base fragment. initEvent reads the arguments, builds the adapter the tag
 * calls for and fires the first request. Each list request merges its page into the matching list,
 * steps pageNo back on failure and switches between the list and the empty view. Like, collect and
 * share taps on the notes list call the server and patch the tapped row, whose index is held in
 * itemPos; a sticky EventBus NoteBean later writes its changed counts back into that row.
 */
package com.belsafen.app.Mine.Fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.Entity.RankBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Mine.Adapter.UserCenterPetAdapter;
import com.belsafen.app.Mine.Adapter.UserCenterRankAdapter;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.Adapter.NoteMineNoteAdapter;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterChildFragment extends BaseFragment {

    @BindView(R.id.rv_user_center_child)
    RecyclerView mRecyclerView;
    @BindView(R.id.sl_refresh_user_center_child)
    SmartRefreshLayout mRefresh;
    /**
     * Header row above the rank list; it is made visible only in the RANK branches.
     */
    @BindView(R.id.ll_grade_title_user_center_child)
    LinearLayout mRankTitle;
    /**
     * Shown in place of mRecyclerView when the active list is empty after a response or an error;
     * the two views are toggled together.
     */
    @BindView(R.id.view_no_data)
    View mNoData;
    private NoteMineNoteAdapter mNoteAdapter;
    private UserCenterPetAdapter mPetAdapter;
    private UserCenterRankAdapter mRankAdapter;
    /**
     * Each list holds the pages fetched so far for one tag, and only the list matching mTag is
     * filled. A list is cleared only when page 1 comes back with code 0.
     */
    private ArrayList<NoteBean> mNoteList = new ArrayList<>();
    private ArrayList<PetBean> mPetList = new ArrayList<>();
    private ArrayList<RankBean> mRankList = new ArrayList<>();
    /**
     * Id of the profile owner, taken from the arguments; it is sent as friendId for notes and as
     * userId for pets and ranks.
     */
    private String userId;
    /**
     * Index of the note row last tapped or clicked, starting at 0. noteLike, noteCollect and
     * onEvent take no position of their own and patch this index, so it must be set before they
     * run.
     */
    private int itemPos = 0;

    /**
     * Picks the list this fragment shows. It is read once in initEvent and switched on again by
     * each refresh and load-more.
     */
    private MineIntentTag.USER_CENTER_TAG mTag;

    private LinearLayoutManager manager;

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_user_center_child;
    }

    @Override
    protected void initEvent() {
        // The fragment must be created with both argument keys. A null getArguments() throws here,
        // and a missing tag leaves mTag null, so the switch below throws NullPointerException.
        userId = getArguments().getString(MineIntentTag.USER_ID);
        mTag = (MineIntentTag.USER_CENTER_TAG) getArguments().getSerializable(MineIntentTag.USER_CENTER_TAG_KEY);

        // The guard keeps a repeated initEvent from registering twice, which EventBus rejects with
        // an exception. Because onEvent is sticky, registering here delivers any pending NoteBean
        // at once, while mNoteList is still empty.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each init method builds its adapter and issues the first request with whatever pageNo
        // the base fragment holds at this point.
        switch (mTag) {
            case NOTE:
                initNoteAdapter();
                break;
            case PET:
                initPetAdapter();
                break;
            case RANK:
                mRankTitle.setVisibility(View.VISIBLE);
                initRankAdapter();
                break;
        }


        // Both callbacks show the loading dialog, and the request's onComplete or onError
        // dismisses it.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advance before requesting so the request asks for the next page. If that page
                // fails, the request steps pageNo back; for example, 3 fails and returns to 2, so
                // the next pull asks for 3 again.
                pageNo++;
                loadingDialog.show();
                switch (mTag) {
                    case NOTE:
                        getFriendsNoteList();
                        break;
                    case PET:
                        getPetList();
                        break;
                    case RANK:
                        mRankTitle.setVisibility(View.VISIBLE);
                        initRankAdapter();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restart at page 1. The response handlers clear the list only when pageNo is 1,
                // so old rows are replaced rather than appended.
                pageNo = 1;
                loadingDialog.show();

                switch (mTag) {
                    case NOTE:
                        getFriendsNoteList();
                        break;
                    case PET:
                        getPetList();
                        break;
                    case RANK:
                        mRankTitle.setVisibility(View.VISIBLE);
                        // initRankAdapter builds and binds a new rank adapter before fetching page
                        // 1.
                        initRankAdapter();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //去除item刷新时的闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Change animations are off because rows are redrawn in place with notifyItemChanged after
        // like, collect and detail-screen updates. The cast needs the RecyclerView's animator to
        // be a SimpleItemAnimator, as the default one is.
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);

    }

    /**
     * 笔记列表
     */
    private void initNoteAdapter() {
        mNoteAdapter = new NoteMineNoteAdapter(R.layout.layout_item_note_mine_photos, mNoteList, this);
        // Like and collect send the row's current flag as type, so 1 asks to undo it and 0 asks to
        // set it. The boolean tells the callback which way to move the count.
        mNoteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored before any request so that the callbacks patch this row.
            itemPos = position;
            NoteBean noteBean = mNoteList.get(position);
            switch (view.getId()) {
                case R.id.tv_like:
                    if (noteBean.getIsPraise() == 1) {
                        noteLike(noteBean.getDiaryId(), noteBean.getUserId(), "1", true);
                    } else {
                        noteLike(noteBean.getDiaryId(), noteBean.getUserId(), "0", false);
                    }
                    break;
                case R.id.tv_message:
                    // Same as a row click below, but ISCOMMENT is also set.
                    Intent intent = new Intent(context, NoteDetailActivity.class);
                    intent.putExtra("DIARYID", noteBean.getDiaryId());
                    intent.putExtra("FROMWHERE", 4);
                    intent.putExtra("ISCOMMENT", true);
                    context.startActivity(intent);
                    break;
                case R.id.tv_share:
                    getShareUrl(noteBean);
                    break;
                case R.id.tv_collection:
                    if (noteBean.getIsCollect() == 1) {
                        //已收藏
                        noteCollect(noteBean.getDiaryId(), "1", true);
                    } else {
                        //未收藏
                        noteCollect(noteBean.getDiaryId(), "0", false);
                    }
                    break;
            }
        });
        // A plain row click also stores itemPos, so a NoteBean posted back from the detail screen
        // lands on this row.
        mNoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPos = position;
                NoteBean noteBean = mNoteList.get(position);
                Intent intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("DIARYID", noteBean.getDiaryId());
                intent.putExtra("FROMWHERE", 4);
                context.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mNoteAdapter);
        getFriendsNoteList();
    }

    /**
     * 宠物列表
     */
    private void initPetAdapter() {
        mPetAdapter = new UserCenterPetAdapter(R.layout.item_pet_user_center, mPetList);
        // bindToRecyclerView attaches the adapter to mRecyclerView, filling the role setAdapter
        // plays for the notes list.
        mPetAdapter.bindToRecyclerView(mRecyclerView);
        getPetList();
    }


    /**
     * 等级列表
     */
    private void initRankAdapter() {
        // Each call makes a new adapter over the same mRankList and binds it again, so a refresh
        // replaces the adapter rather than reusing it.
        mRankAdapter = new UserCenterRankAdapter(R.layout.item_other_rank, mRankList);
        mRankAdapter.bindToRecyclerView(mRecyclerView);
        getRankList();
    }

    /**
     * 获取用户日记列表
     */
    private void getFriendsNoteList() {
        // Keys are literals and values are an int or strings, so put cannot hit a null key or
        // non-finite number here. A null userId just leaves friendId out, because JSONObject.put
        // removes a key given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("targetType", "1");
            jsonObject.put("friendId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNoteList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<NoteBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NoteBean>> result) {
                // Code 0 means success. Any other code shows the server message and is handled
                // like a failed page.
                if (result.getCode() == 0) {
                    // Page 1 replaces the list and later pages append. Example: page 1 returns 10
                    // rows, load-more to page 2 returns 4 more, and the list then holds 14.
                    if (pageNo == 1) {
                        mNoteList.clear();
                    }
                    mNoteList.addAll(result.getData().getData());
                    mNoteAdapter.notifyDataSetChanged();
                    // Only an exact match closes load-more; for example, totalPage 2 with pageNo 2
                    // marks that no more data remains.
                    if (result.getData().getTotalPage() == pageNo) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(mRefresh, true);
                    if (mNoteList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.toastShort(result);
                    // Undoes the increment made in onLoadMore so the same page is asked for next
                    // time. Page 1 is never stepped below.
                    if (pageNo > 1) pageNo--;
                    finishLoadAnimation(mRefresh, false);
                    if (mNoteList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                // This path dismisses the dialog itself, since in RxJava onComplete never follows
                // onError.
                Logutils.getStackTraceString(e);
                finishLoadAnimation(mRefresh, false);
                loadingDialog.onDismiss();
                if (pageNo > 1) pageNo--;
                if (mNoteList.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();

            }
        });
    }

    /**
     * Same paging, undo and empty-view rules as the notes request, but the merged list is pushed
     * to the adapter with replaceData.
     */
    private void getPetList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.petList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<PetBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<PetBean>> result) {
                if (result.getCode() == 0) {
                    if (pageNo == 1) {
                        mPetList.clear();
                    }
                    mPetList.addAll(result.getData().getData());
                    if (mPetAdapter != null) {
                        // Hands the merged list to the adapter so that it redraws. The null check
                        // covers the case where no pet adapter has been built.
                        mPetAdapter.replaceData(mPetList);
                    }
                    if (result.getData().getTotalPage() == pageNo) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(mRefresh, true);
                    if (mPetList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.toastShort(result);
                    if (pageNo > 1) pageNo--;
                    finishLoadAnimation(mRefresh, true);
                    if (mPetList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                Logutils.getStackTraceString(e);
                finishLoadAnimation(mRefresh, false);
                loadingDialog.onDismiss();
                if (pageNo > 1) pageNo--;
                if (mPetList.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Same flow again for rank entries, with the request keyed by userId.
     */
    private void getRankList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.rankList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<RankBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<RankBean>> result) {
                if (result.getCode() == 0) {
                    if (pageNo == 1) {
                        mRankList.clear();
                    }
                    mRankList.addAll(result.getData().getData());
                    if (mRankAdapter != null) {
                        mRankAdapter.replaceData(mRankList);
                    }
                    if (result.getData().getTotalPage() == pageNo) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(mRefresh, true);
                    if (mRankList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.toastShort(result);
                    if (pageNo > 1) pageNo--;
                    finishLoadAnimation(mRefresh, true);
                    if (mRankList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                Logutils.getStackTraceString(e);
                finishLoadAnimation(mRefresh, false);
                loadingDialog.onDismiss();
                if (pageNo > 1) pageNo--;
                if (mRankList.isEmpty()) {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();

            }
        });
    }

    /**
     * 喜欢/取消喜欢
     *
     * @param diaryId 日记id
     * @param type    0:想要点赞 1:已点赞
     * @param userId  日记作者id
     */
    private void noteLike(String diaryId, String userId, String type, final boolean isCancleLike) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", diaryId);
            // This userId is the parameter, not the field: it carries the note author's id from
            // the row, not the profile owner's.
            jsonObject.put("presedUserId", userId);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the list requests, which pass a JSON string, like and collect send an okhttp
        // RequestBody with media type application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.noteLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // The local count moves only after the server accepts. Example: praiseCount 5
                    // with isPraise 1 sends type "1" with isCancleLike true, and on code 0 the row
                    // becomes 4 with isPraise 0.
                    if (isCancleLike) {
                        mNoteList.get(itemPos).setPraiseCount(mNoteList.get(itemPos).getPraiseCount() - 1);
                        mNoteList.get(itemPos).setIsPraise(0);
                    } else {
                        mNoteList.get(itemPos).setPraiseCount(mNoteList.get(itemPos).getPraiseCount() + 1);
                        mNoteList.get(itemPos).setIsPraise(1);
                    }
                    // Only this one row is rebound.
                    mNoteAdapter.notifyItemChanged(itemPos);
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed like is only logged and the row stays as it was.
                Logutils.e("noteMine", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();

            }
        });
    }

    /**
     * 收藏/取消收藏
     *
     * @param diaryId  日记id
     * @param type     0:想要收藏 1:已收藏
     * @param isCancle 是否取消收藏
     */
    private void noteCollect(final String diaryId, final String type, final boolean isCancle) {
        // Unlike noteLike, no author id is sent.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", diaryId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.noteCollect(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // Mirrors noteLike: isCancle true takes one off collectCount and clears
                    // isCollect (3 becomes 2), and false adds one and sets it.
                    if (isCancle) {
                        mNoteList.get(itemPos).setCollectCount(mNoteList.get(itemPos).getCollectCount() - 1);
                        mNoteList.get(itemPos).setIsCollect(0);
                    } else {
                        mNoteList.get(itemPos).setCollectCount(mNoteList.get(itemPos).getCollectCount() + 1);
                        mNoteList.get(itemPos).setIsCollect(1);
                    }
                    mNoteAdapter.notifyItemChanged(itemPos);
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            // A failed collect leaves the row unchanged, with nothing logged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取日记分享数据
     *
     * @param noteBean
     */
    private void getShareUrl(final NoteBean noteBean) {
        // The diary id is sent both as sourceId and as data. The reply's data string becomes the
        // page URL of the share dialog.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", 3);
            jsonObject.put("sourceId", noteBean.getDiaryId());
            jsonObject.put("data", noteBean.getDiaryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(jsonObject.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.getCode() == 0) {
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    // A note with no text gets a fixed title and description; otherwise its
                    // content fills both.
                    if (TextUtils.isEmpty(noteBean.getContent())) {
                        shareDialog.setTitle("爱宠日记");
                        shareDialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        shareDialog.setTitle(noteBean.getContent());
                        shareDialog.setDesc(noteBean.getContent());
                    }
                    shareDialog.setH5Url(result.getData());
                    shareDialog.setShowReport(false);
                    // The first photo's thumbnail is the share image; a note with no photos passes
                    // an empty string.
                    if (noteBean.getPhotos() != null && noteBean.getPhotos().size() > 0) {
                        shareDialog.setImageUrl(noteBean.getPhotos().get(0).getThumbnail());
                    } else {
                        shareDialog.setImageUrl("");
                    }
                    shareDialog.show();
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("share", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: each onPageStart here is matched by onPageEnd in onPause, using the
        // same page name.
        MobclickAgent.onPageStart("用户个人中心");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户个人中心");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initEvent. Without it the bus would keep this fragment and go
        // on delivering events to it after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With sticky set, the latest NoteBean posted as sticky is delivered on registration as well
     * as ones posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(NoteBean noteBean) {
        if (noteBean != null) {
            // Only events tagged 4 are applied. 4 is the FROMWHERE value this fragment puts on
            // every intent it sends to NoteDetailActivity. The row updated is itemPos, the row
            // last tapped, so the event is taken to describe that same note. An event that finds
            // no such row (no list loaded yet, or the pet and rank tabs) is skipped, and one
            // applied is taken off the bus so that a list opened later does not get it again.
            if (noteBean.getFromWhere() == 4 && itemPos < mNoteList.size()) {
                //用户个人中心日记列表
                NoteBean bean = mNoteList.get(itemPos);
                // Only the like, collect and comment fields are copied; the row keeps the rest of
                // its data.
                bean.setIsCollect(noteBean.getIsCollect());
                bean.setIsPraise(noteBean.getIsPraise());
                bean.setCollectCount(noteBean.getCollectCount());
                bean.setPraiseCount(noteBean.getPraiseCount());
                bean.setCommentCount(noteBean.getCommentCount());
                // Puts the same object back at its index.
                mNoteList.set(itemPos, bean);
                mNoteAdapter.notifyItemChanged(itemPos);
                EventBus.getDefault().removeStickyEvent(noteBean);
            }
        }
    }
}
