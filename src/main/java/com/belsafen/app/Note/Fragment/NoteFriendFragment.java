/*
 * Shows a friends tab with a horizontal strip of recommended friends above a paged list of
 * friends' notes, where each note can be collected, liked or shared. initEvent registers the
 * refresh and load-more listener and builds both adapters over the fragment's own lists. initData
 * loads the first page, and every change of the visibility hint fetches the recommendations again.
 * Each reply that goes through the base class's netRequest changes the shared noteBeans list and
 * then tells the adapter which rows to redraw. pageNo and pageSize come from BaseFragment, and
 * pageNo is stepped back when a later page fails to load.
 */
package com.belsafen.app.Note.Fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import butterknife.BindView;

import com.belsafen.app.Entity.FriendsBean;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Note.Adapter.NoteAdapter;
import com.belsafen.app.Note.Adapter.RecommandFriendAdapter;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.RecycleViewDivider;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NoteFriendFragment extends BaseFragment {

    /**
     * The three views are filled in by NoteFriendFragment_ViewBinding and are null again after
     * unbind.
     */
    @BindView(R.id.friendRecycler)
    RecyclerView friendRecycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.friendNoteRecycler)
    RecyclerView friendNoteRecycler;
    private RecommandFriendAdapter friendAdapter;
    /**
     * The list is refilled in place and never reassigned, and the adapter is notified after each
     * refill.
     */
    private ArrayList<FriendsBean> friendsBeans = new ArrayList<>();
    /**
     * Holds every page loaded so far, in order: page 1 replaces the contents and later pages
     * append to them.
     */
    private ArrayList<NoteBean> noteBeans = new ArrayList<>();
    private NoteAdapter noteAdapter;
    /**
     * Index of the note last tapped for collect or like. noteCollect and noteLike take it when they
     * send, so each reply updates the note of its own tap.
     */
    private int itemPos = 0;

    @Override
    protected BaseTitleBean setToolBar() {
        // The friends tab shows no toolbar of its own.
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request, and a failed reply lowers it again, so the
                // next load-more asks for the same page.
                pageNo++;
                loadingDialog.show();
                getFriendsNoteList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply replace the list rather than append to it.
                pageNo = 1;
                loadingDialog.show();
                getFriendsNoteList();
            }
        });
        // Adapters are built here, after the views are bound, because both recycler views must
        // already exist.
        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint changes both when the tab becomes visible and when it becomes hidden, so the
        // recommendations are fetched on each change.
        getRecommandFriendsList();
    }

    @Override
    protected void initData() {
        // The dialog shown here is dismissed by the observer's onComplete or onError.
        loadingDialog.show();
        getFriendsNoteList();
    }

    private void initAdapter() {
        friendRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        friendAdapter = new RecommandFriendAdapter(context, friendsBeans);
        friendRecycler.setAdapter(friendAdapter);
        friendNoteRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds a 10dp gap in the background colour between notes.
        friendNoteRecycler.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context, 10.0F), ContextCompat.getColor(context, R.color.bg_color_f6f7f9)));
        // Change animations are turned off so that notifyItemChanged after a like or collect
        // redraws the row in place, with no crossfade. The cast relies on the default animator
        // being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) friendNoteRecycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0);
        noteAdapter = new NoteAdapter(noteBeans, context, 1, new NoteAdapter.noteOnItemChildClickListener() {
            @Override
            public void onCollectClick(int position) {
                itemPos = position;
                // isCollect 1 means the note is already collected, so the tap sends type "1" and
                // cancels. For example, with isCollect 1 and collectCount 5, a successful reply
                // leaves the note with count 4 and isCollect 0.
                if (noteBeans.get(position).getIsCollect() == 1) {
                    noteCollect(noteBeans.get(position).getDiaryId(), "1", true);
                } else {
                    noteCollect(noteBeans.get(position).getDiaryId(), "0", false);
                }
            }

            @Override
            public void onPraiseClick(int position) {
                itemPos = position;
                // Works like collect, but also sends the note author's userId. With isPraise 0 and
                // praiseCount 2, a successful reply sets the count to 3 and isPraise to 1.
                if (noteBeans.get(position).getIsPraise() == 1) {
                    noteLike(noteBeans.get(position).getDiaryId(), noteBeans.get(position).getUserId(), "1", true);
                } else {
                    noteLike(noteBeans.get(position).getDiaryId(), noteBeans.get(position).getUserId(), "0", false);
                }
            }

            @Override
            public void onShareClick(int position) {
                // Sharing first fetches a share URL from the server, and the dialog opens only
                // once the reply has arrived.
                getShareUrl(noteBeans.get(position));
            }
        });
        friendNoteRecycler.setAdapter(noteAdapter);
    }

    private void getRecommandFriendsList() {
        netRequest(mApiservice.getRecommandFriends(), new Observer<HttpResult<ArrayList<FriendsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<FriendsBean>> result) {
                // The list is cleared on every reply, so each reply replaces the previous
                // recommendations instead of adding to them.
                friendsBeans.clear();
                if (result.getData() != null) {
                    friendsBeans.addAll(result.getData());
                    friendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.getStackTraceString(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getFriendsNoteList() {
        // The query goes out as a JSON string. A JSONException from put is only printed, so a
        // failed put sends the request without that field.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            object.put("targetType", "1");
            object.put("eventRecord", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNoteList(object.toString()), new Observer<HttpResult<HttpResultWithPage<NoteBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NoteBean>> result) {
                if (result.getCode() == 0) {
                    // A page-1 reply replaces the list. For example, on page 2 with 10 notes held,
                    // a reply of 10 more leaves 20.
                    if (pageNo == 1) {
                        noteBeans.clear();
                    }
                    noteBeans.addAll(result.getData().getData());
                    noteAdapter.notifyDataSetChanged();
                    // When the server's totalPage equals the page just loaded (for example
                    // totalPage 3 and pageNo 3), the footer switches to no-more-data and load-more
                    // stops.
                    if (result.getData().getTotalPage() == pageNo) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    finishLoadAnimation(smartRefreshLayout, true);
                } else {
                    // A non-zero code rolls pageNo back, so page 3 failing leaves pageNo at 2 and
                    // the next load-more asks for page 3 again. Page 1 is never lowered to 0.
                    if (pageNo > 1) pageNo--;
                    ToastUtils.toastShort(result);
                    finishLoadAnimation(smartRefreshLayout, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteFriend", Logutils.getStackTraceString(e));
                // A transport error rolls the page back in the same way as a failed code.
                if (pageNo > 1) pageNo--;
                finishLoadAnimation(smartRefreshLayout, false);
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {
                // In RxJava onComplete never follows onError, so onError dismisses the loading
                // dialog itself.
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * type and isCancleCollect are chosen together by onCollectClick. The local counts change only
     * after the server replies with code 0.
     */
    private void noteCollect(String diaryId, String type, boolean isCancleCollect) {
        JSONObject object = new JSONObject();
        try {
            object.put("diaryId", diaryId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteCollect(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    if (isCancleCollect) {
                        // A cancel lowers the count and clears the flag, while a new collect
                        // raises the count and sets the flag. This keeps the row in step without
                        // reloading the page.
                        noteBeans.get(itemPos).setCollectCount(noteBeans.get(itemPos).getCollectCount() - 1);
                        noteBeans.get(itemPos).setIsCollect(0);
                    } else {
                        noteBeans.get(itemPos).setCollectCount(noteBeans.get(itemPos).getCollectCount() + 1);
                        noteBeans.get(itemPos).setIsCollect(1);
                    }
                    // Only the tapped row is redrawn, and the other rows keep their state.
                    noteAdapter.notifyItemChanged(itemPos);
                } else {
                    // With a non-zero code the note is left unchanged and the server message is
                    // shown.
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sends the note id, the id of the note's author and the like type as a JSON body. The reply
     * updates praiseCount and isPraise on the note snapshotted in itemPos.
     */
    private void noteLike(String diaryId, String presedUserId, String type, boolean isCancleLike) {
        JSONObject object = new JSONObject();
        try {
            object.put("diaryId", diaryId);
            object.put("presedUserId", presedUserId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        final int itemPos = this.itemPos;
        netRequest(mApiservice.noteLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    if (isCancleLike) {
                        noteBeans.get(itemPos).setPraiseCount(noteBeans.get(itemPos).getPraiseCount() - 1);
                        noteBeans.get(itemPos).setIsPraise(0);
                    } else {
                        noteBeans.get(itemPos).setPraiseCount(noteBeans.get(itemPos).getPraiseCount() + 1);
                        noteBeans.get(itemPos).setIsPraise(1);
                    }
                    noteAdapter.notifyItemChanged(itemPos);
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteMine", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * sourceId and data both carry the note's diaryId. The reply's data string becomes the page
     * URL the share dialog links to.
     */
    private void getShareUrl(final NoteBean notebean) {
        JSONObject object = new JSONObject();
        try {
            object.put("sourceType", 3);
            object.put("sourceId", notebean.getDiaryId());
            object.put("data", notebean.getDiaryId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(object.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (result.getCode() == 0) {
                    ShareDialog dialog = new ShareDialog(getActivity());
                    // A note without text is shared under a fixed default title and description.
                    // Otherwise its content serves as both.
                    if (TextUtils.isEmpty(notebean.getContent())) {
                        dialog.setTitle("爱宠日记");
                        dialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        dialog.setTitle(notebean.getContent());
                        dialog.setDesc(notebean.getContent());
                    }
                    dialog.setH5Url(result.getData());
                    // The report option is hidden in the share dialog for this tab.
                    dialog.setShowReport(false);
                    // The first photo's thumbnail becomes the share image, and an empty string is
                    // passed when the note has no photos.
                    if (notebean.getPhotos() != null && notebean.getPhotos().size() > 0) {
                        dialog.setImageUrl(notebean.getPhotos().get(0).getThumbnail());
                    } else {
                        dialog.setImageUrl("");
                    }
                    dialog.show();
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
    public int setContentViewResId() {
        // Layout resource inflated by the base fragment for this tab.
        return R.layout.fragment_notefriend_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart is paired with onPageEnd under the same page name in onPause, so the
        // analytics session for this page opens and closes with the fragment.
        MobclickAgent.onPageStart("\u65e5\u8bb0-\u670b\u53cb"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u65e5\u8bb0-\u670b\u53cb"); //统计页面
    }
}
