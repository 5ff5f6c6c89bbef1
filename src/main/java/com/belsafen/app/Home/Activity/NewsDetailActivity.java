/*
 * Shows one article, chosen by the ARTICLEID intent extra, and lets the user like, collect, share,
 * follow its author and comment on it. initData binds the included title bar and points the X5 web
 * view at the article page. It then sets up the comment list and its listeners and starts two
 * requests, one for the first comment page and one for the article detail. Each server action is a
 * JSON request through the inherited netRequest. On code 0 it updates mDetailBean or mCommentList
 * in place and redraws, through updateView for the bean and adapter notify calls for the list. The
 * screen registers with EventBus in onStart and unregisters in onDestroy; in between it receives
 * edited comments and reply-count updates from the comment detail screen.
 */
package com.belsafen.app.Home.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.Entity.NewsDetailBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Adapter.NewsCommentAdapter;
import com.belsafen.app.Home.Event.UpdateNewCommonEvent;
import com.belsafen.app.Home.Event.UpdateNewsLikeEven;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.HttpResultWithPage;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.CommentDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToActivityUtils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen: a web view of the article, like/collect/share bar, author title bar with
 * follow, and a paged list of top-level comments. mDetailBean stays null until the detail request
 * succeeds; until then the click handlers ignore every tap but back, so the comment input and the
 * reply paths that read it stay closed too.
 */
public class NewsDetailActivity extends BaseActivity {

    /**
     * X5 web view from com.tencent.smtt.sdk, set up in initWeb and destroyed in onDestroy.
     */
    @BindView(R.id.wv_news_detail)
    WebView mWebView;
    @BindView(R.id.tv_like_count_news_detail)
    AppCompatTextView mNewsLikeCount;
    @BindView(R.id.tv_collect_count)
    AppCompatTextView mCollectCount;
    @BindView(R.id.tv_comment_input_news_detail)
    AppCompatTextView mCommentInput;
    @BindView(R.id.iv_share_news_detail)
    AppCompatImageView mNewsShare;
    @BindView(R.id.iv_collection_news_detail)
    AppCompatCheckedTextView mCollection;
    @BindView(R.id.tv_like_bottom_news_detail)
    AppCompatCheckedTextView mNewsLike;
    @BindView(R.id.sl_news_detail)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_comment_count_news_detail)
    AppCompatTextView mCommentCount;
    @BindView(R.id.rv_comment_news_detail)
    RecyclerView mCommentRecy;
    @BindView(R.id.view_no_data)
    View mNoData;
    /**
     * This input panel and clNormal are swapped as a pair: every path in this class that shows one
     * hides the other.
     */
    @BindView(R.id.rl_input_comment)
    RelativeLayout mRlImputComment;
    @BindView(R.id.et_input)
    AppCompatEditText mInput;
    @BindView(R.id.tv_comment_reply)
    AppCompatTextView mReply;
    @BindView(R.id.cl_normal)
    ConstraintLayout clNormal;
    @BindView(R.id.view_title)
    View mTitle;
    /**
     * Holder for the included title bar, created and bound in initData. Every title-bar access
     * (head image, name, follow button) goes through it.
     */
    private IncludeLayout includeLayout;
    private NewsDetailBean mDetailBean;
    private String articleId;
    private LinearLayoutManager manager;
    /**
     * The same list instance is handed to the adapter, so changes made here appear on screen once
     * a notify or replaceData call follows.
     */
    private List<NewsCommentListBean> mCommentList = new ArrayList<>();
    private NewsCommentAdapter mAdapter;
    private String userPhoto;
    /**
     * Index of the comment row last opened in the comment detail screen; onEvent writes the
     * returned comment back to this index.
     */
    private int commentPos = 0;
    /**
     * Copied into the where field of the like event, so listeners can tell which screen opened
     * this article.
     */
    private String from;
    /**
     * This key and the four after it name the extras put on the CommentDetailActivity intent by
     * the row click handler.
     */
    public static final String COMMENTBEAN = "COMMENTBEAN";
    public static final String ISNOTE = "ISNOTE";
    public static final String DEPTH = "DEPTH";
    public static final String GROUPID = "GROUPID";
    public static final String ID = "ID";

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // Any of these extras can be null. articleId is used in every request and in the page URL.
        articleId = intent.getStringExtra(HomeIntentTag.ARTICLEID);
        userPhoto = intent.getStringExtra(HomeIntentTag.USERPHOTO);
        from = intent.getStringExtra(HomeIntentTag.FROM_WHERE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        // The toolbar from the base class is hidden because this layout has its own title bar,
        // bound into includeLayout.
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        includeLayout = new IncludeLayout();
        // Binding must come before the next lines and before any response reaches updateView,
        // because they read the includeLayout fields.
        ButterKnife.bind(includeLayout, mTitle);
        initWeb();
        // Shows the author photo passed in the intent, with the default profile icon as fallback.
        ImageUtils.loadImgCircle(userPhoto, includeLayout.mHeadImg, R.mipmap.icon_profile_default);
        mInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of an Enter press sends, so one press posts one
                // comment; the ACTION_UP half falls through.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (KeyEvent.ACTION_DOWN == event.getAction()) {
                        String content = mInput.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            mRlImputComment.setVisibility(View.GONE);
                            clNormal.setVisibility(View.VISIBLE);
                            hintKbTwo(NewsDetailActivity.this);
                            // Posts a top-level comment: sourceId is the article id, groupId is
                            // null, depth is 0, and the article author is the commented user.
                            replyArticleComment(buildArticleCommentParam(articleId, content, articleId, null, 0,mDetailBean.getUserId()));
                        } else {
                            ToastUtils.toastShort("评论不能为空");
                        }

                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone drives the panel swap and the keyboard, so requestFocus and
                // clearFocus elsewhere in the class open and close the input panel.
                if (hasFocus) {
                    mRlImputComment.setVisibility(View.VISIBLE);
                    clNormal.setVisibility(View.GONE);
                    showKeyboard(mInput, 0);
                } else {
                    hintKbTwo(NewsDetailActivity.this);
                    mRlImputComment.setVisibility(View.GONE);
                    clNormal.setVisibility(View.VISIBLE);
                }
            }
        });
        manager = new LinearLayoutManager(this);
        mCommentRecy.setLayoutManager(manager);
        // The cast works with RecyclerView's default DefaultItemAnimator. Turning off change
        // animations lets notifyItemChanged in onEvent redraw a row without the cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mCommentRecy.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setChangeDuration(0);
        mAdapter = new NewsCommentAdapter(R.layout.layout_item_comment, mCommentList);
        mAdapter.bindToRecyclerView(mCommentRecy);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_comment_like://点赞
                        // The row's current isPraise goes out as the request's type. position is
                        // kept so the success handler toggles the same row.
                        commentLike(buildLikeParam(articleId, mCommentList.get(position).getUserId(), mCommentList.get(position).getCommentId(), mCommentList.get(position).getIsPraise()), position);
                        break;
                    case R.id.iv_comment_profile: {
                        Intent intent = new Intent(NewsDetailActivity.this, UserCenterActivity.class);
                        intent.putExtra(MineIntentTag.USER_ID, mCommentList.get(position).getUserId());
                        intent.putExtra(MineIntentTag.USER_NAME, mCommentList.get(position).getNickName());
                        intent.putExtra(MineIntentTag.USER_PHOTO, mCommentList.get(position).getUserPhoto());
                        startActivity(intent);
                    }
                    break;
                }
            }
        });
        // A row tap saves its index in commentPos, then opens the comment thread at depth 2 with
        // the comment itself and its id as group id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                commentPos = position;
                Intent intent = new Intent(NewsDetailActivity.this, CommentDetailActivity.class);
                intent.putExtra(ID, articleId);
                intent.putExtra(DEPTH, 2);
                intent.putExtra(ISNOTE, false);
                intent.putExtra(COMMENTBEAN, mCommentList.get(position));
                intent.putExtra(GROUPID, mCommentList.get(position).getCommentId());
                startActivity(intent);
            }
        });
        // The two requests run independently and either may finish first. The comment total from
        // the list response and the count from the detail response both write mCommentCount, and
        // the later one wins.
        getCommentList();
        getNewsDetail();
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is an inherited field. It is raised before the request, and
                // getCommentList's onError lowers it again if the load fails.
                pageNo++;
                getCommentList();
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            mWebView.getSettings().setPluginsEnabled(true);
        } else {
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        //webview设置
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setMixedContentMode(1) call below runs later on every device, so its value stays.
            mWebView.getSettings().setMixedContentMode(0);
        }
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//能显示缩放按钮
        settings.setUseWideViewPort(true);//支持各种分辨率
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//DOM Storage
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size effectively unbounded.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with MODE_PRIVATE creates or returns a directory private to the app.
        settings.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each page load go to the network, even though the app cache is
        // enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(1);
        // Cookies are synced before loadUrl so the page request can carry them.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // The URL is detailUrl with articleId appended; a null articleId becomes the text "null"
        // through string concatenation.
        mWebView.loadUrl(RequestUrlMap.detailUrl + articleId);
    }

    @OnClick({R.id.iv_back_toolbar, R.id.tb_follow_toolbar, R.id.iv_more_toolbar, R.id.tv_comment_input_news_detail, R.id.iv_share_news_detail, R.id.tv_like_bottom_news_detail, R.id.iv_head_img_toolbar, R.id.tv_comment_reply, R.id.iv_collection_news_detail})
    public void onViewClicked(View view) {
        // Everything but back needs the article's detail (its author, like and collect state).
        if (mDetailBean == null && view.getId() != R.id.iv_back_toolbar) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_toolbar:
                onBackPressed();
                break;
            // The author sees the share dialog without the report option; any other logged-in user
            // gets report (true).
            case R.id.iv_more_toolbar:
                if (UserInfoUtils.isLogin()) {
                    if (mDetailBean.getUserId().equals(UserInfoUtils.getUserId())) {
                        getShareUrl(false);
                    } else {
                        getShareUrl(true);
                    }
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }
                break;
            case R.id.iv_collection_news_detail:
                if (UserInfoUtils.isLogin()) {
                    // The current isCollect value is sent as the request type; newsCollect decides
                    // which way to update from the checkbox.
                    newsCollect(mDetailBean.getIsCollect());
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }
                break;
            case R.id.iv_head_img_toolbar:
                if (UserInfoUtils.isLogin()) {
                    Intent intent = new Intent(NewsDetailActivity.this, UserCenterActivity.class);
                    intent.putExtra(MineIntentTag.USER_ID, mDetailBean.getUserId());
                    intent.putExtra(MineIntentTag.USER_NAME, mDetailBean.getNickName());
                    // Uses the photo from the intent, not one from mDetailBean.
                    intent.putExtra(MineIntentTag.USER_PHOTO, userPhoto);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                }

                break;
            case R.id.tv_comment_reply:
                if (UserInfoUtils.isLogin()) {
                    if (!TextUtils.isEmpty(mInput.getText().toString())) {
                        // Clearing focus runs the focus listener, which hides the keyboard and
                        // restores the normal bar. The text is read again on the next lines,
                        // because it is only cleared after the server accepts the comment.
                        mInput.clearFocus();
                        mRlImputComment.setVisibility(View.GONE);
                        clNormal.setVisibility(View.VISIBLE);
                        replyArticleComment(buildArticleCommentParam(articleId, mInput.getText().toString(), articleId, null, 0,mDetailBean.getUserId()));
                    } else {
                        ToastUtils.toastShort("评论不能为空");
                    }
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }
                break;
            case R.id.tb_follow_toolbar://关注

                if (UserInfoUtils.isLogin()) {
                    // Selected means the author is already followed, so the tap asks for
                    // confirmation before unfollowing; cancelling does nothing.
                    if (includeLayout.mTbFollow.isSelected()) {
                        DialogUtils.showDialogTwoBtn(this, getString(R.string.str_unfollow), getString(R.string.str_confirm), getString(R.string.str_cancel), true, new DialogUtils.DialogClick() {
                            @Override
                            public void sured() {
                                unFollowUser(mDetailBean.getUserId());
                            }

                            @Override
                            public void cancled() {

                            }
                        });
                    } else {
                        followUser(mDetailBean.getUserId());
                    }
                } else {
                    startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_comment_input_news_detail:

                if (UserInfoUtils.isLogin()) {
                    mRlImputComment.setVisibility(View.VISIBLE);
                    clNormal.setVisibility(View.GONE);
                    // requestFocus runs the focus listener, which shows the keyboard. The cursor
                    // is then moved to the end of any draft left from before.
                    mInput.requestFocus();
                    mInput.setSelection(mInput.getText().length());
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }

                break;
            case R.id.iv_share_news_detail:
                if (UserInfoUtils.isLogin()) {
                    getShareUrl(false);
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }
                break;
            case R.id.tv_like_bottom_news_detail://资讯点赞
                if (UserInfoUtils.isLogin()) {
                    if (UserInfoUtils.isLogin()) {
                        // Same endpoint and parameters as a comment like, but commentId is null
                        // and the praised user is the article author.
                        newsLike(buildLikeParam(articleId, mDetailBean.getUserId(), null, mDetailBean.getIsPraise()));
                    } else {
                        startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                    }
                } else {
                    ToActivityUtils.toLoginActivity(NewsDetailActivity.this);
                }

                break;
        }
    }

    /**
     * Redraws the article's like and collect state and counts, the comment count, the author name
     * and follow-button visibility from one bean. It runs after the detail loads and after every
     * local like or collect change.
     */
    private void updateView(NewsDetailBean bean) {
        // An isPraise or isCollect of 1 checks the button; any other value unchecks it.
        if (bean.getIsPraise() == 1) {
            mNewsLike.setChecked(true);
        } else {
            mNewsLike.setChecked(false);
        }
        if (bean.getIsCollect() == 1) {
            mCollection.setChecked(true);
        } else {
            mCollection.setChecked(false);
        }
        mCommentCount.setText(getResources().getString(R.string.str_comment) + "(" + bean.getCommentCount() + ")");
        // The follow button is hidden when the viewer is the author. Nothing in this class shows
        // it again.
        if (bean.getUserId().equals(UserInfoUtils.getUserId())) {
            includeLayout.mTbFollow.setVisibility(View.GONE);
        }
        // Plain counts are set first, so the branches below only replace them where they apply.
        mNewsLikeCount.setText(String.valueOf(bean.getPraiseCount()));
        mCollectCount.setText(String.valueOf(bean.getCollectCount()));
        includeLayout.mUerName.setText(bean.getNickName());
        // Counts of 10000 and up are shown in units of ten thousand with one decimal, e.g. 12345
        // gives "1.2w". Exactly 10000 or a negative count matches neither branch and keeps the
        // plain text set above.
        if (bean.getPraiseCount() >= 0 && bean.getPraiseCount() < 10000) {
            mNewsLikeCount.setText(String.valueOf(bean.getPraiseCount()));
        } else if (bean.getPraiseCount() > 10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            // DecimalFormat rounds half-even by default, so the one decimal shown is rounded, not
            // truncated.
            String count = df.format(Float.valueOf(bean.getPraiseCount()) / 10000);
            mNewsLikeCount.setText(count + "w");
        }
        if (bean.getCollectCount() >= 0 && bean.getCollectCount() < 10000) {
            mCollectCount.setText(String.valueOf(bean.getCollectCount()));
        } else if (bean.getCollectCount() > 10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String count = df.format(Float.valueOf(bean.getCollectCount()) / 10000);
            mCollectCount.setText(count + "w");
        }

    }

    @Override
    public void onBackPressed() {
        // Clearing focus first lets the focus listener hide the keyboard and input panel before
        // the screen goes back.
        mInput.clearFocus();
        super.onBackPressed();

    }

    /**
     * Holds the included title bar's views. The fields are package-private so the generated
     * binding class can assign them.
     */
    static class IncludeLayout {
        @BindView(R.id.iv_back_toolbar)
        AppCompatImageView mBack;
        @BindView(R.id.iv_head_img_toolbar)
        AppCompatImageView mHeadImg;
        @BindView(R.id.tv_user_name_toolbar)
        TextView mUerName;
        @BindView(R.id.tb_follow_toolbar)
        AppCompatTextView mTbFollow;
        @BindView(R.id.iv_more_toolbar)
        ImageView mMore;
    }

    //获取最新资讯详情
    private void getNewsDetail() {
        JSONObject params = new JSONObject();
        try {
            // On Android's org.json, put with a null value removes the key, so a null articleId
            // sends no articleId at all.
            params.put("articleId", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNewsDetail(params.toString()), new Observer<HttpResult<NewsDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NewsDetailBean> value) {
                // Only code 0 fills mDetailBean. On any other code, or on error, it stays null and
                // every button but back stays inert.
                if (value.getCode() == 0) {
                    mDetailBean = value.getData();
                    updateView(value.getData());
                    // The follow state is requested only once the author's id is known from this
                    // response.
                    isAttention(value.getData().getUserId());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.d("资讯详情", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //判断用户是否关注
    private void isAttention(String uId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", uId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.isAttention(params.toString()), new Observer<HttpResult<HashMap<String, Integer>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HashMap<String, Integer>> value) {
                if (value.getCode() == 0) {
                    // An isAttent of 1 unselects the button and labels it "关注"; any other value
                    // selects it and labels it "已关注". That selected state is what the follow click
                    // handler reads.
                    if (value.getData().get("isAttent") == 1) {
                        includeLayout.mTbFollow.setSelected(false);
                        includeLayout.mTbFollow.setText("关注");
                    } else {
                        includeLayout.mTbFollow.setSelected(true);
                        includeLayout.mTbFollow.setText("已关注");
                    }
                } else {
                    ToastUtils.toastShort(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.d("是否关注", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取评论列表
    private void getCommentList() {
        JSONObject params = new JSONObject();
        try {
            params.put("articleId", articleId);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            // commentLevel 0 asks for top-level comments. The null groupId removes that key, so
            // groupId is never sent.
            params.put("commentLevel", 0);
            params.put("groupId", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNewsCommentList(params.toString()), new Observer<HttpResult<HttpResultWithPage<NewsCommentListBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<HttpResultWithPage<NewsCommentListBean>> value) {
                if (value.getCode() == 0) {
                    // Each page is appended. The list is cleared only in replyArticleComment,
                    // before page 1 is fetched again.
                    mCommentList.addAll(value.getData().getData());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // With totalPage 3: page 3 shows the no-more-data footer, pages 1 and 2 reset
                    // that flag, and a page past 3 changes neither.
                    if (pageNo == value.getData().getTotalPage()) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else if (pageNo < value.getData().getTotalPage()) {
                        mRefresh.setNoMoreData(false);
                    }
                    // totalRow from the list response replaces the count updateView wrote from the
                    // detail bean.
                    mCommentCount.setText(getResources().getText(R.string.str_comment) + "(" + value.getData().getTotalRow() + ")");
                    // An empty list swaps the RecyclerView for the no-data view; a non-empty one
                    // swaps back.
                    if (mCommentList.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                        mCommentRecy.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mCommentRecy.setVisibility(View.VISIBLE);
                    }
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.d("资讯评论列表", e.toString());
                mRefresh.finishLoadMore();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (pageNo > 1) pageNo--;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //资讯点赞参数包装
    private JSONObject buildLikeParam(String articleId, String praisedUserId, String commentId, int isPraise) {
        // Shared by article and comment likes. type carries the caller's current isPraise, and a
        // null commentId removes that key.
        JSONObject json = new JSONObject();
        try {
            json.put("articleId", articleId);
            json.put("praisedUserId", praisedUserId);
            json.put("commentId", commentId);
            json.put("type", isPraise);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //资讯点赞
    private void newsLike(JSONObject params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.newsLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                // Success flips the local state using the pre-request isPraise. For example,
                // isPraise 1 with 10 likes becomes 0 with 9, and the event carries isLike 0 and
                // count 9.
                if (value.getCode() == 0) {
                    UpdateNewsLikeEven even = new UpdateNewsLikeEven();
                    even.setWhere(from);
                    even.setSelect(true);
                    even.setArticleId(articleId);
                    if (mDetailBean.getIsPraise() == 1) {
                        even.setIsLike(0);
                        even.setPriceCount(mDetailBean.getPraiseCount() - 1);
                        mDetailBean.setIsPraise(0);
                        mDetailBean.setPraiseCount(mDetailBean.getPraiseCount() - 1);
                        mNewsLike.setChecked(false);
                    } else {
                        even.setIsLike(1);
                        even.setPriceCount(mDetailBean.getPraiseCount() + 1);
                        mDetailBean.setIsPraise(1);
                        mDetailBean.setPraiseCount(mDetailBean.getPraiseCount() + 1);
                        mNewsLike.setChecked(true);
                    }
                    // The event is posted before the redraw so other screens holding this article
                    // can update their own copies.
                    EventBus.getDefault().post(even);
                    updateView(mDetailBean);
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

    //评论点赞
    private void commentLike(JSONObject params, int position) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.newsLike(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    // Toggles the row that was tapped the same way: its praise count goes down by
                    // one when liked and up by one otherwise. replaceData with the same list then
                    // redraws it.
                    if (mCommentList.get(position).getIsPraise() == 1) {
                        mCommentList.get(position).setIsPraise(0);
                        mCommentList.get(position).setPraiseCount(mCommentList.get(position).getPraiseCount() - 1);
                    } else {
                        mCommentList.get(position).setIsPraise(1);
                        mCommentList.get(position).setPraiseCount(mCommentList.get(position).getPraiseCount() + 1);
                    }
                    mAdapter.replaceData(mCommentList);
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

    //关注用户
    private void followUser(String attentId) {
        JSONObject params = new JSONObject();
        try {
            // Follow and unfollow send the same body, attentType 1 and the author id, to different
            // endpoints. Only success changes the button; failures are silent.
            params.put("attentType", 1);
            params.put("attentId", attentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.followFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    includeLayout.mTbFollow.setSelected(true);
                    includeLayout.mTbFollow.setText("已关注");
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

    //取消关注
    private void unFollowUser(String attentId) {
        JSONObject params = new JSONObject();
        try {
            params.put("attentType", 1);
            params.put("attentId", attentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.unFollowFriend(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    includeLayout.mTbFollow.setSelected(false);
                    includeLayout.mTbFollow.setText("关注");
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

    //资讯收藏
    private void newsCollect(int type) {
        // type is the isCollect value read before the request.
        JSONObject params = new JSONObject();
        try {
            params.put("articleId", articleId);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.newsCollect(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    // The checkbox that updateView set from isCollect picks the direction. For
                    // example, unchecked with 4 collects becomes isCollect 1 with 5, and
                    // updateView then checks it.
                    if (!mCollection.isChecked()) {
                        mDetailBean.setIsCollect(1);
                        mDetailBean.setCollectCount(mDetailBean.getCollectCount() + 1);
                        updateView(mDetailBean);
                    } else {
                        mDetailBean.setIsCollect(0);
                        mDetailBean.setCollectCount(mDetailBean.getCollectCount() - 1);
                        updateView(mDetailBean);
                    }
                } else {
                    ToastUtils.toastShort(value);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //咨询评论参数包装
    private JSONObject buildArticleCommentParam(String articleId, String commentContent, String sourceId, String groupId, int depth, String commendUserId) {
        // Builds the body for a new comment; a null groupId removes that key. Both callers in this
        // class pass articleId as articleId and sourceId, depth 0, and the article author's id.
        JSONObject params = new JSONObject();
        try {
            params.put("articleId", articleId);
            params.put("content", commentContent);
            params.put("sourceId", sourceId);
            params.put("groupId", groupId);
            params.put("depth", depth);
            params.put("commendUserId", commendUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    //资讯评论
    private void replyArticleComment(JSONObject params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        netRequest(mApiservice.newsComment(body), new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getCode() == 0) {
                    // After a successful post the list is emptied and page 1 is requested again,
                    // so the new comment shows in server order. The input is cleared only on
                    // success, so a failed post keeps the draft.
                    mCommentList.clear();
                    pageNo = 1;
                    getCommentList();
                    mInput.setText("");
                } else {
                    ToastUtils.toastShort(value);
                }
            }

            @Override
            public void onComplete() {


            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Asks the server for the article's share link and opens the share dialog with it. sourceType
     * 4 is sent as is, and articleId goes in as both sourceId and data.
     */
    private void getShareUrl(boolean isShowReport) {
        JSONObject params = new JSONObject();
        try {
            params.put("sourceType", 4);
            params.put("sourceId", articleId);
            params.put("data", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(params.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> value) {
                if (value.getCode() == 0) {
                    ShareDialog dialog = new ShareDialog(mContext);
                    // Empty article content falls back to a fixed title and description. Otherwise
                    // the regex strips tags from the content, so "<p>Hi</p>" becomes "Hi".
                    if (TextUtils.isEmpty(mDetailBean.getContent())) {
                        dialog.setTitle("爱宠日记");
                        dialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        dialog.setTitle(mDetailBean.getTitle());
                        String content = mDetailBean.getContent().replaceAll("</?[^>]+>", "");
                        dialog.setDesc(content);
                    }
                    dialog.setH5Url(value.getData());
                    dialog.setShowReport(isShowReport);
                    dialog.setType("2");
                    dialog.setTargetId(mDetailBean.getUserId());
                    dialog.setSourceId(articleId);
                    // The first photo becomes the share image; with no photos an empty string is
                    // passed.
                    if (mDetailBean.getPhotos() != null && mDetailBean.getPhotos().size() > 0) {
                        dialog.setImageUrl(mDetailBean.getPhotos().get(0));
                    } else {
                        dialog.setImageUrl("");
                    }
                    dialog.show();
                } else {
                    ToastUtils.toastShort(value);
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
    protected void onDestroy() {
        // The WebView is destroyed here, before super's unbind clears mWebView; no page load
        // continues after the screen is gone.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
        // Unregistering here pairs with the registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. The row at commentPos is
     * replaced in place; commentPos is 0 until a row has been opened. The event is removed once
     * handled, so a later article screen does not get it again at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewsCommentListBean listBean) {
        EventBus.getDefault().removeStickyEvent(listBean);
        // An event whose commentPos is past the end of the list, for example after a new comment
        // cleared it, is dropped.
        if (commentPos < mCommentList.size()) {
            mCommentList.set(commentPos, listBean);
            mAdapter.notifyItemChanged(commentPos);
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Events with isUpdate
     * false are ignored; otherwise every row whose comment id matches gets one more reply counted.
     */
    @Subscribe
    public void updateCommentReply(UpdateNewCommonEvent event) {
        if (event.isUpdate()) {
            for (int i = 0; i < mCommentList.size(); i++) {
                if (mCommentList.get(i).getCommentId().equals(event.getCommentId())) {
                    mCommentList.get(i).setReplyCount(mCommentList.get(i).getReplyCount() + 1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
