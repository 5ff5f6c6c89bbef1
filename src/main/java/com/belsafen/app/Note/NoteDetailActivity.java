/*
 * Shows one diary note fetched by the id passed in the intent, together with a paged list of its
 * top-level comments, and lets the user follow the author, like, favourite, share, report and post
 * comments. On start, initData runs getDiaryInfo, whose success handler fills the header through
 * setDatas and only then calls getCommentList, because every later request reads ids from the
 * loaded noteBean. Like, favourite and follow each send a request and change the UI only when the
 * reply code is 0. Counts and flags live in noteBean and commentBeans, and onDestroy posts a
 * sticky snapshot of them on EventBus. Comment-row edits come back as EventBus events aimed at the
 * row remembered in commentPos.
 */
package com.belsafen.app.Note;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.EventImageBean;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Adapter.NewsCommentAdapter;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.Adapter.PhotoPagerAdapter;
import com.belsafen.app.Note.NoteEvent.UpdateNoteReplyEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.EventBinder;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.JZMediaExo;
import com.belsafen.app.Utils.KeyboardUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.TimeUtils;
import com.belsafen.app.Utils.ToActivityUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDetailActivity extends BaseActivity {
    @BindView(R.id.tvPageNo)
    TextView tvPageNo;
    @BindView(R.id.ivIconBack)
    ImageView ivIconBack;
    @BindView(R.id.ivAvator)
    ImageView ivAvator;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAttention)
    TextView tvAttention;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTimeago)
    TextView tvTimeago;
    @BindView(R.id.tvEvent)
    TextView tvEvent;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.cbx_like)
    TextView cbx_like;
    @BindView(R.id.rl_like)
    LinearLayout rl_like;
    @BindView(R.id.cbx_collect)
    TextView cbx_collect;
    @BindView(R.id.rl_collect)
    LinearLayout rl_collect;
    @BindView(R.id.rl_share)
    LinearLayout rl_share;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.rl_input_comment)
    RelativeLayout editRelative;
    @BindView(R.id.et_input)
    AppCompatEditText et_input;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.bottomll)
    LinearLayout bottomll;

    @BindView(R.id.photoViewPager)
    ViewPager photoViewPager;
    @BindView(R.id.videoPlayer)
    JzvdStd videoPlayer;


    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.commentSmartRefresh)
    SmartRefreshLayout commentSmartRefresh;

    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.tv_no_data_msg)
    AppCompatTextView tv_no_data_msg;

    /**
     * Source tag read from the intent; it is stored on noteBean and copied into the snapshot
     * posted in onDestroy.
     */
    private int fromWhere = 0;
    /**
     * May become null when the intent lacks the extra; initData checks it with TextUtils.isEmpty,
     * which treats null and "" alike, before loading anything.
     */
    private String diaryId = "";
    /**
     * When true, setDatas opens the comment input and shows the keyboard as soon as the note is
     * shown.
     */
    private boolean isComment = false;

    public static final String FROMWHERE = "FROMWHERE";
    public static final String DIARYID = "DIARYID";
    public static final String ISCOMMENT = "ISCOMMENT";
    private NoteBean noteBean = null;
    /**
     * Single list shared by commentAdapter and every handler that reads rows by position, so
     * positions from the adapter index straight into it.
     */
    private ArrayList<NewsCommentListBean> commentBeans = new ArrayList<>();
    private NewsCommentAdapter commentAdapter;
    /**
     * Adapter position of the comment last opened in CommentDetailActivity; both EventBus handlers
     * use it to find the row they should update.
     */
    private int commentPos = 0;
    /**
     * Trimmed text of the comment being sent, kept in a field because createComment reads it and
     * its success handler clears it.
     */
    private String editContent = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_detail;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        fromWhere = intent.getIntExtra(FROMWHERE, 0);
        diaryId = intent.getStringExtra(DIARYID);
        isComment = intent.getBooleanExtra(ISCOMMENT, false);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without a diary id neither the note nor the adapter is set up, so commentAdapter stays
        // null in that case.
        if (!TextUtils.isEmpty(diaryId)) {
            getDiaryInfo();
            initCommentAdapter();
        }
        // Any touch on the scroll view collapses the comment input back to the bottom bar;
        // returning false leaves the touch to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editRelative.setVisibility(View.GONE);
                bottomll.setVisibility(View.VISIBLE);
                KeyboardUtils.closeKeybord(et_input, mContext);
                return false;
            }
        });
    }

    @OnClick({R.id.ivIconBack, R.id.ivAvator, R.id.tvNickName, R.id.tvAttention, R.id.rl_share, R.id.ivMore, R.id.rl_like, R.id.rl_collect, R.id.tvCommentInput, R.id.tv_comment_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivIconBack:
                finish();
                break;
            case R.id.ivAvator:
            case R.id.tvNickName:
                // Skipped until getDiaryInfo has filled noteBean, since the user center needs the
                // author's name, id and photo.
                if (noteBean != null) {
                    Intent intent = new Intent(this, UserCenterActivity.class);
                    intent.putExtra(MineIntentTag.USER_NAME, noteBean.getNickName());
                    intent.putExtra(MineIntentTag.USER_ID, noteBean.getUserId());
                    intent.putExtra(MineIntentTag.USER_PHOTO, noteBean.getUserPhoto());
                    startActivity(intent);
                }
                break;
            case R.id.tvAttention:
                // A selected tvAttention means the author is followed: unfollowing asks for
                // confirmation first and only the confirm button sends it, while following is sent
                // at once.
                if (tvAttention.isSelected()) {
                    DialogUtils.showDialogTwoBtn(mContext, "确定要取消关注吗？", "确定", "取消", false, new DialogUtils.DialogClick() {
                        @Override
                        public void sured() {
                            isAttention(false, false);
                        }

                        @Override
                        public void cancled() {
                        }
                    });
                } else {
                    isAttention(false, true);
                }
                editRelative.setVisibility(View.GONE);
                bottomll.setVisibility(View.VISIBLE);
                KeyboardUtils.closeKeybord(et_input, mContext);
                break;
            case R.id.rl_share:
                // Pauses the playing video before the share dialog appears.
                Jzvd.goOnPlayOnPause();

                getShareUrl(false);
                editRelative.setVisibility(View.GONE);
                bottomll.setVisibility(View.VISIBLE);
                KeyboardUtils.closeKeybord(et_input, mContext);
                break;
            case R.id.ivMore:
                // The author of the note gets the share dialog without the report option (false),
                // anyone else gets it with report (true); logged-out users go to login instead.
                if (UserInfoUtils.isLogin()) {
                    if (noteBean.getUserId().equals(UserInfoUtils.getUserId())) {
                        getShareUrl(false);
                    } else {
                        getShareUrl(true);
                    }
                } else {
                    ToActivityUtils.toLoginActivity(this);
                }
                editRelative.setVisibility(View.GONE);
                bottomll.setVisibility(View.VISIBLE);
                KeyboardUtils.closeKeybord(et_input, mContext);
                break;
            case R.id.rl_like:
                // The new state is the opposite of what the like icon shows now; the author id is
                // sent and the null comment id, view and position choose the note branch in
                // DiaryParise.
                DiaryParise(!cbx_like.isSelected(), noteBean.getUserId(), null, null, null);
                break;
            case R.id.rl_collect:
                DiaryCollect(!cbx_collect.isSelected());
                break;
            case R.id.tvCommentInput:
                bottomll.setVisibility(View.GONE);
                editRelative.setVisibility(View.VISIBLE);
                et_input.requestFocus();
                KeyboardUtils.openKeybord(et_input, mContext);
                break;
            case R.id.tv_comment_reply:
                // An empty or blank comment returns right after the toast, leaving the input and
                // keyboard open so the user can keep typing.
                editContent = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(editContent)) {
                    ToastUtils.toastShort("评论不能为空");
                    return;
                }
                KeyboardUtils.closeKeybord(et_input, mContext);
                hintKbTwo(NoteDetailActivity.this);
                createComment();
                break;
            default:
                editRelative.setVisibility(View.GONE);
                bottomll.setVisibility(View.VISIBLE);
                KeyboardUtils.closeKeybord(et_input, mContext);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the open comment input; the activity finishes on a back
        // press while the bottom bar is showing.
        if (editRelative.getVisibility() == View.VISIBLE) {
            editRelative.setVisibility(View.GONE);
            bottomll.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 日记详情
     */
    private void getDiaryInfo() {
        // The dialog is dismissed in both onError and onComplete, so it closes whether the request
        // fails or ends normally.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // A put with a plain String key and value cannot throw here in practice; the catch
            // only satisfies the checked exception.
            jsonObject.put("diaryId", diaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getDiaryInfo(jsonObject.toString()), new Observer<HttpResult<NoteBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NoteBean> result) {
                if (result.getCode() == 0) {
                    // getCommentList runs only after noteBean is set, because it reads
                    // noteBean.getDiaryId() to build its request.
                    noteBean = result.getData();
                    noteBean.setFromWhere(fromWhere);
                    setDatas();
                    getCommentList();
                } else {
                    ToastUtils.toastShort(result);
                }

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.onDismiss();
                Logutils.i("noteDetail", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    private void initCommentAdapter() {
        commentAdapter = new NewsCommentAdapter(R.layout.layout_item_comment, commentBeans);
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off so that notifyItemChanged, used after a comment like or
        // an edited comment, redraws a row in place without a crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) commentRecycler.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setChangeDuration(0);
        commentAdapter.bindToRecyclerView(commentRecycler);
        // 上拉加载下一页评论
        commentSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; getCommentList lowers it again if
                // that page fails, so the next pull asks for the same page.
                pageNo++;
                getCommentList();
            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                commentPos = position;
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                // The tapped comment and its id as group id are passed with depth 1 and the note
                // id, and commentPos remembers which row the results of that screen should update.
                intent.putExtra("COMMENTBEAN", (Serializable) commentBeans.get(position));
                intent.putExtra("DEPTH", 1);
                intent.putExtra("GROUPID", commentBeans.get(position).getCommentId());
                intent.putExtra("ID", noteBean.getDiaryId());
                intent.putExtra("ISNOTE", true);
                startActivity(intent);
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the like control inside a row is handled; the row's current isPraise
                // decides whether this is a like (not 1) or an unlike (1).
                if (view.getId() == R.id.tv_comment_like) {
                    DiaryParise(commentBeans.get(position).getIsPraise() != 1,
                            commentBeans.get(position).getUserId()
                            , commentBeans.get(position).getCommentId(), (AppCompatCheckedTextView) view, position);
                }

            }
        });
    }

    private void setDatas() {
        if (noteBean != null) {
            ImageUtils.loadImgCircle(noteBean.getUserPhoto(), ivAvator, R.mipmap.icon_profile_default);
            tvNickName.setText(noteBean.getNickName());
            // Asks the server whether the current user follows the author; the reply sets
            // tvAttention's text and selected state.
            isAttention(true, false);
            // Readers cannot follow themselves, so the follow button is hidden on their own notes.
            if (TextUtils.equals(noteBean.getUserId(), UserInfoUtils.getUserId())) {
                tvAttention.setVisibility(View.GONE);
            }

            //图片或视频控件
            if (noteBean.getPhotos() != null && noteBean.getPhotos().size() != 0 && TextUtils.isEmpty(noteBean.getRecordUrl())) {
                initIndicator();
                photoViewPager.setVisibility(View.VISIBLE);
                tvPageNo.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                PhotoPagerAdapter adapter = new PhotoPagerAdapter(noteBean.getPhotos(), this);
                photoViewPager.setAdapter(adapter);
                // The pager starts on the first photo, so with 4 photos the counter reads "1/4".
                tvPageNo.setText("1/" + noteBean.getPhotos().size());
            } else if (!TextUtils.isEmpty(noteBean.getRecordUrl())) {
                videoPlayer.setVisibility(View.VISIBLE);
                photoViewPager.setVisibility(View.GONE);
                tvPageNo.setVisibility(View.GONE);
                // EXO播放模式的配置
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                Jzvd.SAVE_PROGRESS = false;
                videoPlayer.fullscreenButton.setVisibility(View.GONE);
                // The stored record URL is a path appended to RequestUrlMap.fileDownloadUrl, and
                // playback runs through the JZMediaExo engine and starts straight away.
                videoPlayer.setUp(RequestUrlMap.fileDownloadUrl + noteBean.getRecordUrl(), "", Jzvd.SCREEN_NORMAL, new JZMediaExo(videoPlayer));
                videoPlayer.resetProgressAndTime();
                videoPlayer.startVideo();
            } else {
                frameLayout.setVisibility(View.GONE);
            }

            tvContent.setText(noteBean.getContent());
            tvTimeago.setText(TimeUtils.getYMDFromAll(noteBean.getCreateTime()));
            if (TextUtils.isEmpty(noteBean.getEventType())) {
                tvEvent.setVisibility(View.GONE);
            } else {
                tvEvent.setVisibility(View.VISIBLE);
                // Looks the note's event type up among the beans from EventBinder and shows that
                // entry's name; when eventNum is 1 the text is prefixed with "第一次" ("first time").
                // If no entry matches, tvEvent stays visible with its previous text.
                List<EventImageBean> beans = EventBinder.buildBeans();
                for (EventImageBean bean : beans) {
                    if (TextUtils.equals(bean.getId(), noteBean.getEventType())) {
                        if (noteBean.getEventNum() == 1) {
                            tvEvent.setText("第一次" + bean.getName());
                        } else {
                            tvEvent.setText(bean.getName());
                        }
                    }
                }
            }

            // The like and favourite icons use the selected state, and a flag value of 1 means on.
            cbx_like.setSelected(noteBean.getIsPraise() == 1);
            cbx_collect.setSelected(noteBean.getIsCollect() == 1);
            tv_like.setText("" + (noteBean.getPraiseCount()));
            tv_collect.setText("" + (noteBean.getCollectCount()));

            tvCommentNum.setText("评论专区(" + noteBean.getCommentCount() + ")");
            photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Pages are zero-based, so moving to index 2 of 4 photos shows "3/4".
                    String pageNo = i + 1 + "/" + noteBean.getPhotos().size();
                    tvPageNo.setText(pageNo);
                    // Every other dot is disabled first and the current dot is then enabled, so
                    // only the current page's dot is enabled.
                    selectedIndicator(i);
                    llIndicator.getChildAt(i).setEnabled(true);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            if (isComment) {
                bottomll.setVisibility(View.GONE);
                editRelative.setVisibility(View.VISIBLE);
                et_input.requestFocus();
                // Delayed by 500 ms, which lets the input bar become visible and gain focus before
                // the keyboard is requested.
                showKeyboard(et_input, 500);
            }
        }

    }

    /**
     * 图片类型的帖子，需要初始化多少个指示器
     */
    private void initIndicator() {
        // Adds one 20 by 20 pixel dot per photo; every dot after the first gets a left margin of
        // 20, and only the first starts enabled to match page 0.
        for (NoteBean.PhotosBean bean : noteBean.getPhotos()) {
            View indicatorView = new View(this);
            indicatorView.setBackgroundResource(R.drawable.drawable_indicator_detail);
            indicatorView.setEnabled(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            // The first photo is found by comparing object references with element 0 of the list.
            if (bean != noteBean.getPhotos().get(0)) {
                //不是第一个指示点
                lp.leftMargin = 20;
            } else {
                //是第一个指示点
                indicatorView.setEnabled(true);
            }
            llIndicator.addView(indicatorView, lp);
        }

    }

    private void selectedIndicator(int i) {
        // Leaves dot i as it is; onPageSelected enables it right after this returns.
        for (int j = 0; j < noteBean.getPhotos().size(); j++) {
            if (j != i) {
                llIndicator.getChildAt(j).setEnabled(false);
            }
        }
    }

    /**
     * 收藏
     */
    private void DiaryCollect(boolean isCollect) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", noteBean.getDiaryId());
            // The type is 0 to add the favourite and 1 to remove it, so isCollect true sends 0.
            jsonObject.put("type", isCollect == false ? 1 : 0);
        } catch (Exception e) {
        }
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.noteCollect(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    if (isCollect) {
                        noteBean.setIsCollect(1);
                        noteBean.setCollectCount(noteBean.getCollectCount() + 1);
                    } else {
                        // The count never goes below zero: when it is already 0, neither the count
                        // nor the stored flag changes, but the icon below is still set from
                        // isCollect.
                        if (noteBean.getCollectCount() != 0) {
                            noteBean.setIsCollect(0);
                            noteBean.setCollectCount(noteBean.getCollectCount() - 1);
                        }
                    }
                    tv_collect.setText("" + noteBean.getCollectCount());
                    // The UI changes only after the server accepted the request with code 0; a
                    // failed request leaves the icon and count unchanged.
                    cbx_collect.setSelected(isCollect);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.i("noteDetail", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 点赞
     */
    private void DiaryParise(boolean isParise, String presedUserId, String commentId, AppCompatCheckedTextView view, Integer pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", noteBean.getDiaryId());
            jsonObject.put("presedUserId", presedUserId);
            // For a note like the comment id and view are null; with org.json a put with a null
            // value drops the key, so the body has no commentId.
            jsonObject.put("commentId", commentId);
            // The type is 0 to like and 1 to remove a like, so tapping an unselected like icon
            // sends 0.
            jsonObject.put("type", isParise == false ? 1 : 0);
        } catch (Exception e) {
        }
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.noteLike(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // A null view means the note itself was liked; otherwise pos is the adapter
                    // position of the liked comment row.
                    if (view == null) { //对日记点赞
                        if (isParise) {
                            noteBean.setIsPraise(1);
                            noteBean.setPraiseCount(noteBean.getPraiseCount() + 1);
                        } else {
                            // A like count already at 0 is left at 0, and the stored flag is not
                            // cleared in that case.
                            if (noteBean.getPraiseCount() != 0) {
                                noteBean.setIsPraise(0);
                                noteBean.setPraiseCount(noteBean.getPraiseCount() - 1);
                            }
                        }
                        tv_like.setText("" + noteBean.getPraiseCount());
                        cbx_like.setSelected(isParise);
                    } else { //对评论点赞
                        if (isParise) {
                            commentBeans.get(pos).setIsPraise(1);
                            commentBeans.get(pos).setPraiseCount(commentBeans.get(pos).getPraiseCount() + 1);
                        } else {
                            if (commentBeans.get(pos).getPraiseCount() != 0) {
                                commentBeans.get(pos).setIsPraise(0);
                                commentBeans.get(pos).setPraiseCount(commentBeans.get(pos).getPraiseCount() - 1);
                            }
                        }
                        // A comment with no likes shows the word "赞" ("like") instead of the
                        // number 0.
                        if (commentBeans.get(pos).getPraiseCount() == 0) {
                            view.setText("赞");
                        } else {
                            view.setText("" + commentBeans.get(pos).getPraiseCount());
                        }
                        view.setChecked(isParise);
                    }
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.i("noteDetail", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }


    private void isAttention(boolean isChecked, boolean isToAttention) {
        JSONObject jsonObject = new JSONObject();
        Observable observable;
        // True only queries the current follow state; false sends follow (isToAttention true) or
        // unfollow (false) with attentType "1" and the author's id.
        if (isChecked) {
            //查询用户关注状态
            try {
                jsonObject.put("userId", noteBean.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = mApiservice.isAttention(jsonObject.toString());
        } else {
            try {
                jsonObject.put("attentType", "1");
                jsonObject.put("attentId", noteBean.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            if (isToAttention) {
                //关注该用户
                observable = mApiservice.followFriend(requestBody);
            } else {
                //取消关注该用户
                observable = mApiservice.unFollowFriend(requestBody);
            }

        }
        netRequest(observable, new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    if (isChecked) {
                        // The query reply is read as a map of Integer values keyed by name.
                        Map<String, Integer> data = (HashMap<String, Integer>) result.getData();
                        // Maps the isAttent value to the button: 1 gives the unselected "关注"
                        // state, and any other value gives the selected "已关注" state.
                        if (data.get("isAttent") == 1) {
                            tvAttention.setSelected(false);
                            tvAttention.setText("关注");
                        } else {
                            tvAttention.setSelected(true);
                            tvAttention.setText("已关注");
                        }
                    } else {
                        // After a follow or unfollow succeeds, the button shows the state that was
                        // just requested, without asking the server again.
                        if (isToAttention) {
                            tvAttention.setSelected(true);
                            tvAttention.setText("已关注");
                        } else {
                            tvAttention.setSelected(false);
                            tvAttention.setText("关注");
                        }
                    }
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
     * 一级评论列表
     */
    private void getCommentList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", noteBean.getDiaryId());
            // pageNo is the shared page counter, raised by load-more and reset to 1 after a new
            // comment; pageSize comes from the same place.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // With org.json a null value drops the key, so the request has no groupId and asks for
            // top-level comments only (commentLevel 1).
            jsonObject.put("groupId", null);
            jsonObject.put("commentLevel", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNoteCommentList(jsonObject.toString()), new Observer<HttpResult<HttpResultWithPage<NewsCommentListBean>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsCommentListBean>> result) {
                if (result.getCode() == 0) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNo == 1) {
                        commentBeans.clear();
                    }
                    // A total of zero rows shows the "暂无评论" ("no comments yet") placeholder
                    // instead of the list.
                    if (result.getData().getTotalRow() == 0) {
                        tv_no_data_msg.setText("暂无评论");
                        noDataLayout.setVisibility(View.VISIBLE);
                        commentRecycler.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        commentRecycler.setVisibility(View.VISIBLE);
                        // An empty page while totalRow is above zero adds nothing and does not
                        // call finishLoadAnimation.
                        if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                            commentBeans.addAll(result.getData().getData());
                            commentAdapter.replaceData(commentBeans);
                            finishLoadAnimation(commentSmartRefresh, true);
                            // When the last page arrives, for example pageNo 3 of totalPage 3,
                            // load-more is closed for good; an earlier page re-enables it.
                            if (result.getData().getTotalPage() == pageNo) {
                                commentSmartRefresh.finishLoadMoreWithNoMoreData();
                            } else if (pageNo < result.getData().getTotalPage()) {
                                commentSmartRefresh.setNoMoreData(false);
                            }
                        }
                    }

                } else {
                    ToastUtils.toastShort(result);
                    finishLoadAnimation(commentSmartRefresh, false);
                    // The page number goes back one step so the same page is asked for again, and
                    // page 1 is never lowered.
                    if (pageNo > 1) pageNo--;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                finishLoadAnimation(commentSmartRefresh, false);
                if (pageNo > 1) pageNo--;
                Logutils.e("noteDetail", Logutils.getStackTraceString(throwable));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 创建评论
     */
    private void createComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", noteBean.getDiaryId());
            // The diary id is sent as both diaryId and sourceId, and depth 0 makes this a
            // top-level comment on the note; the note author's id is sent as commendUserId.
            jsonObject.put("sourceId", noteBean.getDiaryId());
            jsonObject.put("content", editContent);
            jsonObject.put("depth", 0);
            jsonObject.put("commendUserId", noteBean.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        netRequest(mApiservice.commentNote(requestBody), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    // The comment count is raised on the client instead of fetched again, and the
                    // same value is copied into the onDestroy snapshot.
                    noteBean.setCommentCount(noteBean.getCommentCount() + 1);
                    tvCommentNum.setText("评论专区(" + noteBean.getCommentCount() + ")");
                    editContent = "";
                    et_input.setText(editContent);
                    bottomll.setVisibility(View.VISIBLE);
                    editRelative.setVisibility(View.GONE);
                    // Reloads from page 1, which clears the list, so the new comment appears in
                    // the freshly fetched first page.
                    pageNo = 1;
                    getCommentList();
                } else {
                    ToastUtils.toastShort(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.e("noteDetail", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取分享的url
     */
    private void getShareUrl(boolean showReport) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks the server for the note's share link; sourceType 3 is sent with the diary id as
            // both sourceId and data.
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
                    ShareDialog shareDialog = new ShareDialog(mContext);
                    // A note with no text gets fixed title and description strings; otherwise the
                    // note text is used for both.
                    if (TextUtils.isEmpty(noteBean.getContent())){
                        shareDialog.setTitle("爱宠日记");
                        shareDialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    }else{
                        shareDialog.setTitle(noteBean.getContent());
                        shareDialog.setDesc(noteBean.getContent());
                    }
                    // The returned data is the share link opened by the dialog.
                    shareDialog.setH5Url(result.getData());
                    shareDialog.setShowReport(showReport);//是否显示举报

                    shareDialog.setType("1");
                    shareDialog.setTargetId(noteBean.getUserId());
                    shareDialog.setSourceId(noteBean.getDiaryId());
                    // The first photo's thumbnail is the share image; video-only or text-only
                    // notes pass an empty URL.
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

    /**
     * This is sticky, so an updated comment posted before this activity registers is still
     * delivered when it registers; it is removed once received. The bean replaces the row at
     * commentPos, which was recorded when that comment was opened, only while that row holds
     * the same comment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsCommentListBean bean) {
        EventBus.getDefault().removeStickyEvent(bean);
        if (commentPos >= commentBeans.size()
                || !TextUtils.equals(commentBeans.get(commentPos).getCommentId(), bean.getCommentId()))
            return;
        commentBeans.set(commentPos, bean);
        // Redraws only the changed row; because change animations were turned off, it updates
        // without a flash.
        commentAdapter.notifyItemChanged(commentPos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Posts a sticky snapshot holding only the source tag, the like and favourite flags and
        // the three counts, so a subscriber that registers after this screen closes still receives
        // the final values.
        if (noteBean != null) {
            NoteBean bean = new NoteBean();
            bean.setFromWhere(noteBean.getFromWhere());
            bean.setIsPraise(noteBean.getIsPraise());
            bean.setIsCollect(noteBean.getIsCollect());
            bean.setPraiseCount(noteBean.getPraiseCount());
            bean.setCollectCount(noteBean.getCollectCount());
            bean.setCommentCount(noteBean.getCommentCount());
            EventBus.getDefault().postSticky(bean);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always collapses the comment input and hides the keyboard, so it is
        // closed when the user returns.
        editRelative.setVisibility(View.GONE);
        bottomll.setVisibility(View.VISIBLE);
        KeyboardUtils.closeKeybord(et_input, mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both calls are static Jzvd calls, so stopping this screen resets and pauses every video
        // player, not only this one.
        Jzvd.resetAllVideos();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Not sticky and runs on the thread that posts it; a reply added in the comment screen raises
     * the reply count of the row at commentPos by one.
     */
    @Subscribe
    public void updateCommentReply(UpdateNoteReplyEvent event) {
        if (event.isUpdate()) {
            commentBeans.get(commentPos).setReplyCount(commentBeans.get(commentPos).getReplyCount() + 1);
            // Redraws every row, unlike onEvent, which redraws only the changed row.
            commentAdapter.notifyDataSetChanged();
        }
    }
}
