/*
 * Shows one top-level comment of an article or diary with its replies, the avatars of its likers
 * and a follow button for its author, and lets the viewer like, reply and follow. Intent extras
 * choose the comment, the article or diary id, the thread group and whether diary (isNote) or
 * article endpoints are used, and every request branches on that flag. initData draws the header
 * from mCurrentBean, starts the liker, reply-list and follow-state requests, and wires the paging,
 * list and input listeners. Replies are typed in a bottom-sheet dialog, and a successful reply
 * empties the list and reloads it from page one. Like changes update the local beans and are
 * posted on EventBus for other screens.
 */
package com.belsafen.app.Note;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.LikeListBean;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Event.UpdateNewCommonEvent;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.Adapter.CommentAdapter;
import com.belsafen.app.Note.Adapter.LikeIconsAdapter;
import com.belsafen.app.Note.NoteEvent.UpdateNoteReplyEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.KeyboardUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.MyJavaTextUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity {
    /**
     * Intent extra keys read in parseArgumentsFromIntent: DEPTH is an int, ISNOTE a boolean,
     * COMMENTBEAN a Serializable NewsCommentListBean, and ID and GROUPID are strings.
     */
    public static final String DEPTH = "DEPTH";
    public static final String ID = "ID";
    public static final String COMMENTBEAN = "COMMENTBEAN";
    public static final String GROUPID = "GROUPID";
    public static final String ISNOTE = "ISNOTE";
    @BindView(R.id.common_title_text) TextView tv_title;
    @BindView(R.id.sl_refresh) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_comment) RecyclerView recyclerView;
    @BindView(R.id.rv_comment_like) RecyclerView rv_comment_like;
    @BindView(R.id.iv_comment_profile) AppCompatImageView iv_comment_profile;
    @BindView(R.id.tv_comment_author) AppCompatTextView tv_comment_author;
    @BindView(R.id.tv_comment_content) AppCompatTextView tv_comment_content;
    @BindView(R.id.tv_comment_distance) AppCompatTextView tv_comment_distance;
    /**
     * Tapping this input line opens the reply dialog aimed at the top comment rather than at a
     * reply row.
     */
    @BindView(R.id.tv_comment_input) AppCompatTextView tv_comment_input;
    @BindView(R.id.tv_like_num) TextView tv_like_num;
    @BindView(R.id.tv_like_num_bottom) TextView tv_like_num_bottom;
    @BindView(R.id.tb_follow) TextView tb_follow;
    @BindView(R.id.no_data) RelativeLayout no_data;
    @BindView(R.id.tv_no_data_msg) AppCompatTextView tv_no_data_msg;
    /**
     * Bottom input bar, hidden while the reply dialog is open and shown again when it is
     * dismissed.
     */
    @BindView(R.id.cl_comment) ConstraintLayout cl_comment;
    /**
     * tv_like_bottom and tv_zero_like both show whether the viewer likes the top comment, and the
     * like handlers set the two together.
     */
    @BindView(R.id.tv_like_bottom) AppCompatCheckedTextView tv_like_bottom;
    @BindView(R.id.tv_zero_like) AppCompatCheckedTextView tv_zero_like;

    /**
     * Reply rows shown by adapter. Pages are appended to this list, and the adapter is handed this
     * same list.
     */
    private ArrayList<NewsCommentListBean> beans = new ArrayList();
    /**
     * Liker avatars, replaced in full on each getPariseList response.
     */
    private ArrayList<LikeListBean> iconBeans = new ArrayList();
    private CommentAdapter adapter = null;
    private BottomSheetDialog commentDialog = null;
    /**
     * Id of the article or diary, sent as articleId or diaryId depending on isNote.
     */
    private String articleId = null;
    private String mCommentHint = null;
    /**
     * Sent as commentLevel when listing replies and as depth when posting one; it is 2 when the
     * extra is absent.
     */
    private int depth = 2;
    /**
     * The comment a reply was sent to. It is set just before the request, so the success handler's
     * null check passes and the diary event can name it.
     */
    private NewsCommentListBean commentedBean = null;
    /**
     * Thread group id. It filters the reply list, is sent with each reply, keys the liker list and
     * is the id carried by the article update event.
     */
    private String groupId = null;
    //一级评论
    private NewsCommentListBean mCurrentBean = null;
    /**
     * Unsent draft kept across dialogs: saved on dismiss, restored on the next open and cleared
     * after a successful reply.
     */
    private String inputStr = null;
    private LikeIconsAdapter iconsAdapter = null;
    /**
     * Where a like tap came from: a list row, the header like view or the bottom bar. Both
     * top-comment kinds update both like views.
     */
    private final int LIKE_ADAPTER = 0;
    private final int LIKE_COMMENT = 1;
    private final int LIKE_COMMENT_BOTTOM = 2;
    /**
     * Selects diary endpoints and keys when true, and article ones otherwise.
     */
    private Boolean isNote = false;
    /**
     * Set on each successful reply; changedCount counts those replies.
     */
    private Boolean isChanged = false;
    private int changedCount = 0;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        articleId = intent.getStringExtra(ID);
        depth = intent.getIntExtra(DEPTH, 2);
        isNote = intent.getBooleanExtra(ISNOTE, false);
        mCurrentBean = (NewsCommentListBean) intent.getSerializableExtra(COMMENTBEAN);
        groupId = intent.getStringExtra(GROUPID);
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // titleBean is inherited from BaseActivity. The toolbar title is fixed, and the reply
        // count goes into tv_title.
        titleBean.setTitle("评论详情");
        return titleBean;
    }

    @Override
    protected void initData() {
        // Prepares the empty message so it is ready whenever an empty page shows no_data.
        tv_no_data_msg.setVisibility(View.VISIBLE);
        tv_no_data_msg.setText("暂无评论");
        // Shows the reply count carried in by the bean until a list response replaces it with the
        // server's total. mCurrentBean is dereferenced here before the null check below, so
        // COMMENTBEAN must be supplied.
        tv_title.setText(mCurrentBean.getReplyCount() + "条回复");
        // Three independent requests start here: likers, the first page of replies and the follow
        // state. Their responses can arrive in any order.
        getPariseList();
        if (mCurrentBean != null) {
            setUserView();
        }
        if (isNote) {
            getDiaryCommentList();
        } else {
            getArticleCommentList();
        }

        // Viewers cannot follow themselves, so the button is hidden and no follow-state request is
        // made.
        if (TextUtils.equals(mCurrentBean.getUserId(), UserInfoUtils.getUserId())) {
            tb_follow.setVisibility(View.GONE);
        } else {
            isAttention(mCurrentBean.getUserId().toString());
        }
        // Only load-more is enabled. Each pull advances the inherited pageNo, and the response
        // handlers step it back on failure.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNo++;
                if (isNote) {
                    getDiaryCommentList();
                } else {
                    getArticleCommentList();
                }
            }
        });
        // Counts from 1 to 9999 show as plain numbers. Counts of 10000 or more show in
        // ten-thousands with one decimal and a w suffix: 12345 / 10000.0 = 1.2345 formats as 1.2w.
        // Zero shows the plain like label.
        if (mCurrentBean.getPraiseCount() > 0 && mCurrentBean.getPraiseCount() < 10000) {
            tv_zero_like.setText(mCurrentBean.getPraiseCount() + "");
            tv_like_num_bottom.setText(mCurrentBean.getPraiseCount() + "");
        } else if (mCurrentBean.getPraiseCount() >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            tv_zero_like.setText(decimalFormat.format(mCurrentBean.getPraiseCount() / 10000.0) + "w");
            tv_like_num_bottom.setText(decimalFormat.format(mCurrentBean.getPraiseCount() / 10000.0) + "w");
        } else {
            tv_zero_like.setText("赞");
            tv_like_num_bottom.setText("赞");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shares beans, so the list handlers append to beans and then call replaceData
        // with it.
        adapter = new CommentAdapter(R.layout.layout_item_comment, beans);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Row like. It sends the row's current isPraise as the type and passes the row
                    // position, so the handler updates that row's bean and text.
                    case R.id.tv_comment_like:
                        if (isNote) {
                            noteLike(buildDiaryLikeParam(articleId, beans.get(position).getUserId(), beans.get(position).getCommentId(), beans.get(position).getIsPraise()), (AppCompatCheckedTextView) view, true, position, LIKE_ADAPTER);
                        } else {
                            articleLike(buildArticleLikeParam(articleId, beans.get(position).getUserId(), beans.get(position).getCommentId(), beans.get(position).getIsPraise()), (AppCompatCheckedTextView) view, true, position, LIKE_ADAPTER);
                        }
                        break;
                    // Opens the profile of the row's author with name, id and photo.
                    case R.id.iv_comment_profile:
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        intent.putExtra(MineIntentTag.USER_NAME, beans.get(position).getNickName());
                        intent.putExtra(MineIntentTag.USER_ID, beans.get(position).getUserId());
                        intent.putExtra(MineIntentTag.USER_PHOTO, beans.get(position).getUserPhoto());
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the reply dialog aimed at that row, so the reply's sourceId
                // and commendUserId come from it.
                ArrayList<NewsCommentListBean> beans = (ArrayList<NewsCommentListBean>) adapter.getData();
                showInputDialog(beans.get(position));
            }
        });
        // Horizontal strip of liker avatars, filled by getPariseList.
        rv_comment_like.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iconsAdapter = new LikeIconsAdapter(R.layout.item_comment_like_icon, iconBeans);
        iconsAdapter.bindToRecyclerView(rv_comment_like);
        tv_comment_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(mCurrentBean);
            }
        });
    }

    @OnClick({R.id.iv_comment_profile, R.id.ll_like_bottom, R.id.tb_follow, R.id.tv_zero_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_comment_profile:
                Intent intent = new Intent(mContext, UserCenterActivity.class);
                intent.putExtra(MineIntentTag.USER_NAME, mCurrentBean.getNickName());
                intent.putExtra(MineIntentTag.USER_ID, mCurrentBean.getUserId());
                intent.putExtra(MineIntentTag.USER_PHOTO, mCurrentBean.getUserPhoto());
                startActivity(intent);
                break;
            case R.id.ll_like_bottom:
                if (isNote) {
                    noteLike(buildDiaryLikeParam(articleId, mCurrentBean.getUserId(), mCurrentBean.getCommentId(), mCurrentBean.getIsPraise()), tv_like_bottom, false, -1, LIKE_COMMENT_BOTTOM);
                } else {
                    articleLike(buildArticleLikeParam(articleId, mCurrentBean.getUserId(), mCurrentBean.getCommentId(), mCurrentBean.getIsPraise()), tv_like_bottom, false, -1, LIKE_COMMENT_BOTTOM);
                }
                break;
            case R.id.tv_zero_like:
                if (isNote) {
                    noteLike(buildDiaryLikeParam(articleId, mCurrentBean.getUserId(), mCurrentBean.getCommentId(), mCurrentBean.getIsPraise()), tv_zero_like, false, -1, LIKE_COMMENT);
                } else {
                    articleLike(buildArticleLikeParam(articleId, mCurrentBean.getUserId(), mCurrentBean.getCommentId(), mCurrentBean.getIsPraise()), tv_zero_like, false, -1, LIKE_COMMENT);
                }
                break;
            case R.id.tb_follow:
                // Following needs a session; without one the login screen opens instead. A
                // selected button means the author is already followed, so a tap asks for
                // confirmation before unfollowing.
                if (!TextUtils.isEmpty(UserInfoUtils.getSessionId())) {
                    if (tb_follow.isSelected()) {
                        DialogUtils.showDialogTwoBtn(mContext, "确定取消关注吗？", "确定", "取消", false, new DialogUtils.DialogClick() {
                            @Override
                            public void sured() {
                                getUnfollowRequest(buildUnfollowParams(mCurrentBean.getUserId()));
                            }

                            @Override
                            public void cancled() {

                            }
                        });
                    } else {
                        getFollowRequest(buildFollowParams(mCurrentBean.getUserId()));
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    //显示评论输入框
    private void showInputDialog(NewsCommentListBean bean) {
        // A new BottomSheetDialog is built on each call. The Enter key-down and a tap on
        // tv_comment_reply both submit: they trim the text, reject blank input with a toast, set
        // commentedBean, send the reply for isNote's kind and dismiss. INVISIBLE keeps the bar's
        // space while the dialog covers it.
        cl_comment.setVisibility(View.INVISIBLE);
        commentDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        commentDialog.setContentView(R.layout.layout_comment_input);
        commentDialog.show();
        EditText et_input = (EditText) commentDialog.findViewById(R.id.et_input);
        AppCompatTextView view = (AppCompatTextView) commentDialog.findViewById(R.id.tv_comment_reply);
        // Restores only a non-empty draft, and the selection places the cursor after it.
        if (inputStr != null && inputStr.length() != 0) {
            et_input.setText(Editable.Factory.getInstance().newEditable(inputStr));
            et_input.setSelection(inputStr.length());
        }
        et_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the key-down event sends one reply per Enter press. The matching
                // key-up returns false.
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                    String content = et_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        commentedBean = bean;
                        if (isNote) {
                            // Reply body: sourceId is the replied-to comment, groupId the thread,
                            // depth the level from the intent and commendUserId the replied-to
                            // author.
                            replyDiaryComment(buildDiaryCommentParam(articleId, content, bean.getCommentId(), groupId, depth, bean.getUserId()));
                        } else {
                            replyArticleComment(buildArticleCommentParam(articleId, content, bean.getCommentId(), groupId, depth, bean.getUserId()));
                        }
                        // The dialog closes before the response arrives, and its dismiss listener
                        // saves the text into inputStr. Only a successful reply clears it, so
                        // after a failed reply the draft is back on the next open.
                        commentDialog.dismiss();
                    } else {
                        ToastUtils.toastShort("评论不能为空");
                    }
                    return true;
                } else
                    return false;
            }
        });
        // Send button, with the same blank check and request as the Enter key.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_input.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    commentedBean = bean;
                    if (isNote) {
                        replyDiaryComment(buildDiaryCommentParam(articleId, content, bean.getCommentId(), groupId, depth, bean.getUserId()));
                    } else {
                        replyArticleComment(buildArticleCommentParam(articleId, content, bean.getCommentId(), groupId, depth, bean.getUserId()));
                    }
                    commentDialog.dismiss();
                } else {
                    ToastUtils.toastShort("评论不能为空");
                }
            }
        });
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Saves the trimmed text as the draft and shows the bottom bar again, whether or
                // not a reply was sent.
                KeyboardUtils.closeKeybord(et_input, mContext);
                inputStr = et_input.getText().toString().trim();
                cl_comment.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setUserView() {
        // Fills the header from mCurrentBean: avatar with a default placeholder, name, content,
        // relative time, the like summary, and both like views checked when isPraise is 1.
        ImageUtils.loadImgCircle(this, mCurrentBean.getUserPhoto(), iv_comment_profile, R.mipmap.icon_profile_default);
        tv_comment_author.setText(mCurrentBean.getNickName());
        tv_comment_content.setText(mCurrentBean.getContent());
        tv_comment_distance.setText(MyJavaTextUtils.getTimeDistance(mCurrentBean.getCreateTime()));
        // With no likes the avatar strip is hidden. Otherwise it is shown, and getPariseList fills
        // it.
        if (mCurrentBean.getPraiseCount() == 0) {
            tv_like_num.setText("暂无人赞过");
            rv_comment_like.setVisibility(View.GONE);
        } else {
            rv_comment_like.setVisibility(View.VISIBLE);
            tv_like_num.setText(mCurrentBean.getPraiseCount() + "人赞过");
        }
        if (mCurrentBean.getIsPraise() == 1) {
            tv_zero_like.setChecked(true);
            tv_like_bottom.setChecked(true);
        } else {
            tv_zero_like.setChecked(false);
            tv_like_bottom.setChecked(false);
        }
    }

    //获取点过赞列表
    private void getPariseList() {
        // Fetches the first page of likers for the thread's group id. pageSize is the like count
        // when that is 1 to 4 and 4 otherwise: 2 likes ask for 2, while 0 or 37 likes ask for 4.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", 1);
            if (mCurrentBean.getPraiseCount() <= 4 && mCurrentBean.getPraiseCount() != 0)
                object.put("pageSize", mCurrentBean.getPraiseCount());
            else
                object.put("pageSize", 4);
            // The group id is sent under diaryCommentId or articleCommentId depending on isNote.
            if (isNote)
                object.put("diaryCommentId", groupId);
            else
                object.put("articleCommentId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint takes the JSON as a string rather than as a request body.
        netRequest(mApiservice.getLikeList(object.toString()), new Observer<HttpResult<HttpResultWithPage<LikeListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<LikeListBean>> httpResult) {
                if (httpResult.getCode() == 0) {
                    // Replaces the whole avatar list, and hides the strip when the server returns
                    // none.
                    iconBeans.clear();
                    iconBeans.addAll(httpResult.getData().getData());
                    iconsAdapter.replaceData(iconBeans);
                    if (iconBeans.size() > 0) {
                        rv_comment_like.setVisibility(View.VISIBLE);
                    } else {
                        rv_comment_like.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.toastShort(httpResult);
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

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_commentdetail_activity;
    }

    /**
     * 文章
     * 获取评论列表
     */
    private JSONObject getArticleCommentListParams() {

        // Query for one page of replies. pageNo and pageSize are the inherited paging fields,
        // commentLevel is depth and groupId selects the thread.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            object.put("articleId", articleId);
            object.put("commentLevel", depth);
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 日记
     * 获取评论列表
     */
    private JSONObject getDiaryCommentListParams() {

        // Same query as the article one, with the id sent under diaryId.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            object.put("diaryId", articleId);
            object.put("commentLevel", depth);
            object.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 文章
     * 评论接口
     */
    private JSONObject buildArticleCommentParam(String articleId, String content, String sourceId, String groupId, int depth, String commendUserId) {
        // Reply body for an article. The diary builder differs only in sending the id as diaryId.
        JSONObject object = new JSONObject();
        try {
            object.put("articleId", articleId);
            object.put("content", content);
            object.put("sourceId", sourceId);
            object.put("groupId", groupId);
            object.put("depth", depth);
            object.put("commendUserId", commendUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 日记
     * 评论接口
     */
    private JSONObject buildDiaryCommentParam(String diaryId, String content, String sourceId, String groupId, int depth, String commendUserId) {
        // Keys match the article reply builder except for diaryId.
        JSONObject object = new JSONObject();
        try {
            object.put("diaryId", diaryId);
            object.put("content", content);
            object.put("sourceId", sourceId);
            object.put("groupId", groupId);
            object.put("depth", depth);
            object.put("commendUserId", commendUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * type carries the caller's current isPraise value for the liked comment, so the server
     * receives the state from before the tap.
     */
    private JSONObject buildArticleLikeParam(String articleId, String praisedUserId, String commentId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("articleId", articleId);
            object.put("praisedUserId", praisedUserId);
            object.put("commentId", commentId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Same body as the article like, with the liked author's id under the presedUserId key.
     */
    private JSONObject buildDiaryLikeParam(String diaryId, String userId, String commentId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("diaryId", diaryId);
            object.put("presedUserId", userId);
            object.put("commentId", commentId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Unfollow and follow bodies are built the same way, with attentType 1 and the author as
     * attentId; the endpoint called decides the action.
     */
    private JSONObject buildUnfollowParams(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("attentType", 1);
            object.put("attentId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private JSONObject buildFollowParams(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("attentType", 1);
            object.put("attentId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 文章
     * 点赞
     */
    private void articleLike(JSONObject object, final AppCompatCheckedTextView checkView, final Boolean needChangeText, final int position, final int type) {
        // Nothing changes on screen until the server returns code 0. The tapped view is then
        // flipped, and its new checked state decides whether a like was added or removed. A row
        // tap updates that row's bean and text; other taps update mCurrentBean, the header counts
        // and both top like views, and post the bean on EventBus.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.newsLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    try {
                        // Flips the view first, so isChecked below reads the state after the tap.
                        checkView.setChecked(!checkView.isChecked());
                        if (checkView.isChecked()) {
                            // Row like: the count goes up by one and the row's like view shows it,
                            // so 4 becomes 5.
                            if (needChangeText && position != -1) {
                                beans.get(position).setIsPraise(1);
                                beans.get(position).setPraiseCount(beans.get(position).getPraiseCount() + 1);
                                checkView.setText(beans.get(position).getPraiseCount() + "");
                            } else {
                                mCurrentBean.setIsPraise(1);
                                mCurrentBean.setPraiseCount(mCurrentBean.getPraiseCount() + 1);
                                // Both header like views show the new count and checked state,
                                // whichever of the two was tapped.
                                if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                    tv_zero_like.setText(mCurrentBean.getPraiseCount() + "");
                                    tv_like_num_bottom.setText(mCurrentBean.getPraiseCount() + "");
                                    tv_like_bottom.setChecked(true);
                                    tv_zero_like.setChecked(true);
                                }
                                if (mCurrentBean.getPraiseCount() == 0) {
                                    tv_like_num.setText("暂无人赞过");
                                } else {
                                    tv_like_num.setText(mCurrentBean.getPraiseCount() + "人赞过");
                                }
                                // Posts the updated bean so subscribers on other screens can sync
                                // its like state and count.
                                EventBus.getDefault().post(mCurrentBean);
                            }
                            // Reloads the avatar strip so the viewer's avatar appears among the
                            // likers.
                            getPariseList();
                        } else {
                            // Removing a like also reloads the avatars.
                            getPariseList();
                            if (needChangeText && position != -1) {
                                beans.get(position).setIsPraise(0);
                                beans.get(position).setPraiseCount(beans.get(position).getPraiseCount() - 1);
                                // At zero the row shows the plain like label instead of a number:
                                // a row with 1 like that is unliked drops to 0 and shows 赞.
                                if (beans.get(position).getPraiseCount() == 0) {
                                    checkView.setText("赞");
                                } else {
                                    checkView.setText(beans.get(position).getPraiseCount() + "");
                                }
                            } else {
                                mCurrentBean.setIsPraise(0);
                                mCurrentBean.setPraiseCount(mCurrentBean.getPraiseCount() - 1);
                                // Above zero the header views show the new count. At zero they
                                // fall back to the str_like string and the summary reads no likes
                                // yet, as when 1 drops to 0.
                                if (mCurrentBean.getPraiseCount() > 0) {
                                    if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                        tv_zero_like.setText(mCurrentBean.getPraiseCount() + "");
                                        tv_like_num_bottom.setText(mCurrentBean.getPraiseCount() + "");
                                        tv_like_bottom.setChecked(false);
                                        tv_zero_like.setChecked(false);
                                    }
                                    tv_like_num.setText(mCurrentBean.getPraiseCount() + "人赞过");
                                } else {
                                    if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                        tv_zero_like.setText(getResources().getString(R.string.str_like));
                                        tv_like_num_bottom.setText(getResources().getString(R.string.str_like));
                                        tv_zero_like.setChecked(false);
                                        tv_like_bottom.setChecked(false);
                                    }
                                    tv_like_num.setText("暂无人赞过");
                                }
                                EventBus.getDefault().post(mCurrentBean);
                            }
                        }
                    } catch (Exception e) {

                    }

                } else {
                    // A nonzero code leaves every view as it was and shows the server's message.
                    ToastUtils.toastShort(httpResult);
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
     * 日记
     * 点赞
     */
    private void noteLike(JSONObject object, final AppCompatCheckedTextView checkView, final Boolean needChangeText, final int position, final int type) {
        // Same flow as articleLike, sent to the diary like endpoint; a change to one of these
        // handlers needs the same change in the other.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.noteLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    try {
                        // As on the article path, the flipped state chooses between the add and
                        // remove branches.
                        checkView.setChecked(!checkView.isChecked());
                        if (checkView.isChecked()) {
                            if (needChangeText && position != -1) {
                                beans.get(position).setIsPraise(1);
                                beans.get(position).setPraiseCount(beans.get(position).getPraiseCount() + 1);
                                checkView.setText(beans.get(position).getPraiseCount() + "");
                            } else {
                                mCurrentBean.setIsPraise(1);
                                mCurrentBean.setPraiseCount(mCurrentBean.getPraiseCount() + 1);
                                if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                    tv_like_num_bottom.setText(mCurrentBean.getPraiseCount() + "");
                                    tv_zero_like.setText(mCurrentBean.getPraiseCount() + "");
                                    tv_like_bottom.setChecked(true);
                                    tv_zero_like.setChecked(true);
                                }
                                if (mCurrentBean.getPraiseCount() == 0) {
                                    tv_like_num.setText("暂无人赞过");
                                } else {
                                    tv_like_num.setText(mCurrentBean.getPraiseCount() + "人赞过");
                                }
                                // Posted for other screens, as on the article path.
                                EventBus.getDefault().post(mCurrentBean);
                            }
                            getPariseList();
                        } else {
                            getPariseList();
                            if (needChangeText && position != -1) {
                                beans.get(position).setIsPraise(0);
                                beans.get(position).setPraiseCount(beans.get(position).getPraiseCount() - 1);
                                if (beans.get(position).getPraiseCount() == 0) {
                                    checkView.setText("赞");
                                } else {
                                    checkView.setText(beans.get(position).getPraiseCount() + "");
                                }
                            } else {
                                mCurrentBean.setIsPraise(0);
                                mCurrentBean.setPraiseCount(mCurrentBean.getPraiseCount() - 1);
                                if (mCurrentBean.getPraiseCount() > 0) {
                                    if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                        tv_like_num_bottom.setText(mCurrentBean.getPraiseCount() + "");
                                        tv_zero_like.setText(mCurrentBean.getPraiseCount() + "");
                                        tv_like_bottom.setChecked(false);
                                        tv_zero_like.setChecked(false);
                                    }
                                    tv_like_num.setText(mCurrentBean.getPraiseCount() + "人赞过");
                                } else {
                                    if (type == LIKE_COMMENT || type == LIKE_COMMENT_BOTTOM) {
                                        tv_like_num_bottom.setText(getResources().getString(R.string.str_like));
                                        tv_zero_like.setText(getResources().getString(R.string.str_like));
                                        tv_like_bottom.setChecked(false);
                                        tv_zero_like.setChecked(false);
                                    }
                                    tv_like_num.setText("暂无人赞过");
                                }
                                EventBus.getDefault().post(mCurrentBean);
                            }
                        }
                    } catch (Exception e) {

                    }

                } else {
                    ToastUtils.toastShort(httpResult);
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
     * 回复评论
     */
    private void replyArticleComment(JSONObject object) {
        // On success the whole list reloads from page one, so the new reply appears where the
        // server orders it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.newsComment(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    // Marks the thread as changed and counts the reply.
                    isChanged = true;
                    changedCount++;
                    // The dialog sets commentedBean before sending, so this branch runs for
                    // replies sent from it.
                    if (commentedBean != null) {
                        inputStr = null;
                        // The list must be emptied first because list responses append to beans;
                        // without this, page one would be added after the old rows.
                        beans.clear();
                        adapter.notifyDataSetChanged();
                        pageNo = 1;
                        // Re-enables load-more after an earlier last-page response turned it off.
                        smartRefreshLayout.setNoMoreData(false);
                        getArticleCommentList();
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The event carries the id of the thread's top comment, whose reply count
                        // the article screen shows. The diary path posts UpdateNoteReplyEvent instead.
                        UpdateNewCommonEvent event = new UpdateNewCommonEvent();
                        event.setUpdate(true);
                        event.setCommentId(groupId);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    ToastUtils.toastShort(httpResult);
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
     * 回复评论
     */
    private void replyDiaryComment(JSONObject object) {
        // Same reload as the article reply, sent to the diary comment endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.commentNote(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    isChanged = true;
                    changedCount++;
                    if (commentedBean != null) {
                        inputStr = null;
                        beans.clear();
                        adapter.notifyDataSetChanged();
                        pageNo = 1;
                        smartRefreshLayout.setNoMoreData(false);
                        getDiaryCommentList();
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The diary event carries the replied-to comment's id, which for a row
                        // reply is that row rather than the group.
                        UpdateNoteReplyEvent event = new UpdateNoteReplyEvent();
                        event.setUpdate(true);
                        event.setCommentId(commentedBean.getCommentId());
                        EventBus.getDefault().post(event);
                    }
                } else {
                    ToastUtils.toastShort(httpResult);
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
     * 文章
     * 获取评论列表
     */
    private void getArticleCommentList() {
        // Loads page pageNo of replies for the thread and appends it to beans.
        netRequest(mApiservice.getNewsCommentList(getArticleCommentListParams().toString()), new Observer<HttpResult<HttpResultWithPage<NewsCommentListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsCommentListBean>> httpResult) {
                if (httpResult.getCode() == 0) {
                    // Each page is appended; a reload after a reply starts from an emptied list.
                    // The title shows the server's total row count.
                    if (httpResult.getData().getData() != null && httpResult.getData().getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        beans.addAll(httpResult.getData().getData());
                        adapter.replaceData(beans);
                        tv_title.setText(httpResult.getData().getTotalRow() + "条回复");
                        // Stops load-more once the current page equals totalPage, for example on
                        // page 3 of 3.
                        if (pageNo == httpResult.getData().getTotalPage()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty or null page puts the no-data view in place of the list.
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    finishLoadAnimation(smartRefreshLayout, true);
                } else {
                    ToastUtils.toastShort(httpResult);
                    finishLoadAnimation(smartRefreshLayout, false);
                    // Steps pageNo back so the next pull asks for the same page again: a failed
                    // page 3 leaves pageNo at 2, and the next pull requests 3. Page 1 is never
                    // stepped below.
                    if (pageNo > 1) pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors get the same rollback as a failed code.
                finishLoadAnimation(smartRefreshLayout, false);
                if (pageNo > 1) pageNo--;
                Logutils.e("commentList", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 日记
     * 获取评论列表
     */
    private void getDiaryCommentList() {
        // Diary version of getArticleCommentList, with the same append, end-of-list and rollback
        // rules.
        netRequest(mApiservice.getNoteCommentList(getDiaryCommentListParams().toString()), new Observer<HttpResult<HttpResultWithPage<NewsCommentListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsCommentListBean>> httpResult) {
                if (httpResult.getCode() == 0) {
                    if (httpResult.getData().getData() != null && httpResult.getData().getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        beans.addAll(httpResult.getData().getData());
                        adapter.replaceData(beans);
                        tv_title.setText(httpResult.getData().getTotalRow() + "条回复");
                        // Same last-page rule as the article list.
                        if (pageNo == httpResult.getData().getTotalPage()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    finishLoadAnimation(smartRefreshLayout, true);
                } else {
                    ToastUtils.toastShort(httpResult);
                    finishLoadAnimation(smartRefreshLayout, false);
                    if (pageNo > 1) pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                finishLoadAnimation(smartRefreshLayout, false);
                if (pageNo > 1) pageNo--;
                Logutils.e("commentList", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 关注好友请求
     */
    private void getFollowRequest(JSONObject object) {
        // On success the button becomes selected with the followed label, so the next tap takes
        // the confirm-then-unfollow path.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.followFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    ToastUtils.toastShort("关注成功");
                    tb_follow.setSelected(true);
                    tb_follow.setText("已关注");
                } else {
                    ToastUtils.toastShort(httpResult);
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
     * 取消关注好友请求
     */
    private void getUnfollowRequest(JSONObject object) {
        // On success the button is unselected, so the next tap follows again without a dialog.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        netRequest(mApiservice.unFollowFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode() == 0) {
                    ToastUtils.toastShort("取消关注成功");
                    tb_follow.setSelected(false);
                    tb_follow.setText("关注");
                } else {
                    ToastUtils.toastShort(httpResult);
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
     * 好友是否关注过
     */
    private void isAttention(String userId) {
        // Asks the server about the given author and sets tb_follow's selected state and label
        // from the isAttent value. onClick later uses that selected state to choose between follow
        // and unfollow.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.isAttention(object.toString()), new Observer<HttpResult<HashMap<String, Integer>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HashMap<String, Integer>> httpResultHttpResult) {
                if (httpResultHttpResult.getCode() == 0) {
                    if (httpResultHttpResult.getData().get("isAttent") == 1) {
                        tb_follow.setSelected(false);
                        tb_follow.setText("关注");
                    } else {
                        tb_follow.setSelected(true);
                        tb_follow.setText("已关注");
                    }
                } else {
                    ToastUtils.toastShort(httpResultHttpResult);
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
}
