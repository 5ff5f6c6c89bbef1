/*
 * Shows a web page in a WebView inside an activity and lets the page call back into native code.
 * parseArgumentsFromIntent reads the URL, the title and a collect flag; setToolBar uses them for
 * the title bar; initData enables JavaScript, registers the bridges and loads the URL, adding a
 * sessionId header only for logged-in users on the app's H5 host. Page scripts call JsInteraction
 * methods to retitle the bar, open diary, news, report or complaint screens, or start sharing,
 * which chains getDiaryInfo, then getShareUrl, then a ShareDialog. The right title button drives
 * the page the other way by running its changeView or deleteItem function.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsafen.app.Entity.NewsDetailBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.belsafen.app.View.share.ShareDialog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWebViewActivity extends BaseActivity {
    @BindView(R.id.wv_mine)
    WebView mWebView;
    @BindView(R.id.common_title_text)
    AppCompatTextView mTitle;
    @BindView(R.id.common_rightTitle_text)
    AppCompatTextView mRightTv;
    /**
     * Both start empty, but parseArgumentsFromIntent overwrites them with getStringExtra, which
     * yields null when the extra is absent; isH5HostUrl returns false for a null URL.
     */
    private String url = "";
    private String title = "";
    /**
     * Extra keys under which complain passes the game and report ids to ComplainActivity.
     */
    private static String GAMEID = "GAMEID";
    private static String REPORTID = "REPORTID";
    /**
     * Defaults to false when MINE_IS_COLLECT is absent; when true, the right title is given the 选择
     * label.
     */
    private boolean isCollect;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_web_view;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        url = intent.getStringExtra(MineIntentTag.WEB_URL);
        title = intent.getStringExtra(MineIntentTag.WEB_TITLE);
        isCollect = intent.getBooleanExtra(MineIntentTag.MINE_IS_COLLECT, false);

    }

    @Override
    protected BaseTitleBean setToolBar() {
        // Only the collect view gets the 选择 label, and minWeb later compares the right title
        // against that exact text.
        if (isCollect) {
            titleBean.setRightTitle("选择");
        }
        titleBean.setTitle(title);
        return titleBean;
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to reach the bridges registered below.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Four names are exposed to page script: android maps to this activity itself, while
        // devicesMethod, gameMethod and favorMethod each get their own JsInteraction, so the page
        // can call the same bridge methods under any of those three names.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.addJavascriptInterface(new JsInteraction(), "devicesMethod");
        mWebView.addJavascriptInterface(new JsInteraction(), "gameMethod");
        mWebView.addJavascriptInterface(new JsInteraction(), "favorMethod");
        // The sessionId header goes only to the app's H5 host while a user is logged in; any other
        // URL, or a logged-out user, loads with no extra headers. Links followed later through
        // shouldOverrideUrlLoading use plain loadUrl, so they do not carry this header.
        if (UserInfoUtils.isLogin() && isH5HostUrl(url)) {
            Map<String, String> map = new HashMap<>();
            map.put("sessionId", UserInfoUtils.getSessionId());
            mWebView.loadUrl(url, map);
        } else {
            mWebView.loadUrl(url);

        }
    }

    /**
     * Accepts the host exactly, or the host followed by / or ?. With host H, the values H, H/page
     * and H?x=1 pass, while Hother.com fails because the character after H is neither; null yields
     * false.
     */
    private static boolean isH5HostUrl(String target) {
        if (target == null) {
            return false;
        }
        String host = RequestUrlMap.H5_HOST;
        return target.equals(host) || target.startsWith(host + "/") || target.startsWith(host + "?");
    }

    @OnClick(R.id.common_rightTitle_text)
    public void minWeb() {
        // The page can replace this label through changeRightBtnTitle, and after that a tap calls
        // deleteItem instead of changeView.
        if (mRightTv.getText().toString().equals("选择")) {
            mWebView.loadUrl("javascript:changeView()");
        } else {
            mWebView.loadUrl("javascript:deleteItem()");
        }
    }

    // 监听手机的back 键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history, and the activity closes only when there is
        // none. For this key the super call is skipped, so the activity's own back handling is not
        // started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    WebViewClient webClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            // Any certificate error cancels the load, so the page is not shown over a connection
            // that failed validation.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's own pages open here, with the bridges; other hosts go to the system.
            if (isH5HostUrl(url)) {
                view.loadUrl(url);
            } else {
                // Non-host URLs, including other schemes, go to whatever app handles ACTION_VIEW
                // for the parsed URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // true tells the WebView the URL is handled, so it does not load it a second time
            // after either branch.
            return true;
        }
    };

    /**
     * Ignores the page's document title, so the bar keeps the intent title unless the page calls
     * updateTitle.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    };

    /**
     * Methods the page can call by name. Those that change views post their work through
     * runOnUiThread, because views may only be changed on the UI thread.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void updateTitle(String name) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(name);
                }
            });

        }

        @JavascriptInterface
        public void showDiary(String diaryId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // FROMWHERE 6 and ISCOMMENT false are the same extras favorDetail sends for
                    // type 1, so both routes open the diary screen the same way.
                    startActivity(new Intent(MineWebViewActivity.this, NoteDetailActivity.class)
                            .putExtra("DIARYID", diaryId)
                            .putExtra("FROMWHERE", 6)
                            .putExtra("ISCOMMENT", false));
                }
            });

        }


        /**
         * 显示赛事规则
         */
        @JavascriptInterface
        public void showGameRule() {
            // Opens a new instance of this same activity on the rule page. The URL is under the H5
            // host, so it also gets the sessionId header when a user is logged in; isCollect stays
            // false there.
            Intent intent = new Intent(MineWebViewActivity.this, MineWebViewActivity.class);
            intent.putExtra(MineIntentTag.WEB_TITLE, "赛事规则");
            intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/h5/rule");
            startActivity(intent);
        }

        /**
         * 修改右上按钮标题
         */
        @JavascriptInterface
        public void changeRightBtnTitle(String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRightTv.setText(title);
                }
            });

        }

        @JavascriptInterface
        public void diaryDetail(String diaryId) {

        }

        @JavascriptInterface
        public void showPersonal(String personalId) {

        }

        @JavascriptInterface
        public void articleDetail(String articleId) {

        }

        @JavascriptInterface
        public void userDetail(String gameIdd) {

        }

        /**
         * 收藏话题
         * 1  进入详情的类型  1、爱宠日记、2、爱宠头条
         */
        @JavascriptInterface
        public void favorDetail(String type, String cardId) {
            // Type 2 needs a network round trip for the article's photo before opening, type 1
            // opens the diary directly, and any other type does nothing.
            if (TextUtils.equals("2", type)) {
                getNewsDetailRequest(cardId);
            }
            if (TextUtils.equals("1", type)) {
                startActivity(new Intent(MineWebViewActivity.this, NoteDetailActivity.class)
                        .putExtra("DIARYID", cardId)
                        .putExtra("FROMWHERE", 6)
                        .putExtra("ISCOMMENT", false));
            }
        }

        @JavascriptInterface
        public void cellClick() {
        }

        @JavascriptInterface
        public void share(String gameId, String sourceType, String data) {
            // The page's data argument is the diary id; getDiaryInfo fetches that diary to build
            // the share text and image.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDiaryInfo(gameId, sourceType, data);
                }
            });

        }

        @JavascriptInterface
        public void showReportList(String gameId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MineWebViewActivity.this, MineWebViewActivity.class);
                    intent.putExtra(MineIntentTag.WEB_TITLE, getString(R.string.str_mine_mycompete_reports));
                    // The resulting URL is under the H5 host, so the child page also loads with
                    // the session header when logged in.
                    intent.putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/personal/game/reports?gameId=" + gameId);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void complain(String reportId, String gameId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page passes reportId before gameId; each goes under its own key, so the
                    // order matters only at the script call site.
                    Intent intent = new Intent(MineWebViewActivity.this, ComplainActivity.class);
                    intent.putExtra(GAMEID, gameId);
                    intent.putExtra(REPORTID, reportId);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * 点击查看文章详情
     */
    private void getNewsDetailRequest(final String articleId) {
        // The request body is a JSON string holding only articleId.
        JSONObject object = new JSONObject();
        try {
            object.put("articleId", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNewsDetail(object.toString()), new Observer<HttpResult<NewsDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NewsDetailBean> value) {
                // Only code 0 opens the article, carrying the returned photo; any other code, and
                // any error, is dropped without a message to the user.
                if (value.getCode() == 0) {
                    startActivity(new Intent(MineWebViewActivity.this, NewsDetailActivity.class)
                            .putExtra(HomeIntentTag.ARTICLEID, articleId)
                            .putExtra(HomeIntentTag.USERPHOTO, value.getData().getPhoto())
                            .putExtra(HomeIntentTag.FROM_WHERE, "我的收藏"));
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
     * 获取日记信息
     */
    private void getDiaryInfo(final String gameId, final String sourceType, final String diaryId) {
        // The dialog is dismissed in onError or onComplete, so it stays up until the request
        // stream ends one way or the other.
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("diaryId", diaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getDiaryInfo(object.toString()), new Observer<HttpResult<NoteBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NoteBean> value) {
                if (value.getCode() == 0) {
                    // With code 0 but no data, nothing further happens and no share dialog
                    // appears.
                    if (value.getData() != null) {
                        // The first photo's thumbnail becomes the share image; with a null or
                        // empty photo list an empty string is passed instead.
                        if (value.getData().getPhotos() != null && value.getData().getPhotos().size() != 0) {
                            // Argument order matters: gameId becomes getShareUrl's sourceId, and
                            // diaryId becomes its data field.
                            getShareUrl(gameId, sourceType, diaryId, value.getData().getContent(), value.getData().getPhotos().get(0).getThumbnail());
                        } else {
                            getShareUrl(gameId, sourceType, diaryId, value.getData().getContent(), "");
                        }

                    }
                } else {
                    // For a non-zero code the result is handed to ToastUtils, and no share URL is
                    // requested.
                    ToastUtils.toastShort(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.i("MineCompeteShare", Logutils.getStackTraceString(e));
                loadingDialog.onDismiss();

            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * 获取分享日记地址
     */
    private void getShareUrl(final String sourceId, final String sourceType, final String data, final String content, final String thumb) {
        JSONObject object = new JSONObject();
        try {
            // When called from share, sourceId is the game id and data is the diary id.
            object.put("sourceType", sourceType);
            object.put("sourceId", sourceId);
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(object.toString()), new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> value) {
                if (value.getCode() == 0) {
                    ShareDialog dialog = new ShareDialog(mContext);
                    // With no diary text the dialog uses a fixed title and description; otherwise
                    // the diary content serves as both.
                    if (TextUtils.isEmpty(content)) {
                        dialog.setTitle("爱宠日记");
                        dialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        dialog.setTitle(content);
                        dialog.setDesc(content);
                    }
                    // The response's data string is the page link the dialog shares; the report
                    // option is hidden for this share.
                    dialog.setH5Url(value.getData());
                    dialog.setShowReport(false);
                    // An empty thumb still sets an explicit empty image URL rather than leaving it
                    // unset.
                    if (!TextUtils.isEmpty(thumb)) {
                        dialog.setImageUrl(thumb);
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
                // A failed share-URL request is only logged; the user sees no dialog or message.
                Logutils.e("share", Logutils.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
