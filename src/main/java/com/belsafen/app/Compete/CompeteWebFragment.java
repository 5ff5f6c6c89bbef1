/*
 * Runs one game page in an X5 WebView. The page is loaded from the URL passed in the arguments
 * with a sessionId header, and JsInteraction is exposed to page script as "gameMethod" so the page
 * can open native screens and start a share. Links on the page's own host stay in the view, while
 * links to any other host open WebViewActivity without a session. initEvent reads the URL and
 * builds the view, and initData sets isCreated. After that, each time the page becomes visible the
 * page's own refreshData() script is called. A share request goes from the bridge to the UI
 * thread, fetches a share link from the server and shows a ShareDialog.
 */
package com.belsafen.app.Compete;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.belsafen.app.Compete.Activity.CompeteMoreActivity;
import com.belsafen.app.FrameWork.BaseFragment;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.Note.NoteReleaseSelectActivity;
import com.belsafen.app.OtherActivitys.WebViewActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事发现用到
 * 宠物赛事
 */
public class CompeteWebFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Argument key under which CompeteFragment puts the page address.
     */
    public static final String URL = "URL";
    /**
     * Empty until initEvent runs. While it is empty, isPageHost returns false for every link.
     */
    private String url = "";
    /**
     * setUserVisibleHint can arrive before the view exists, so the JS refresh is only sent once
     * initData has set this flag.
     */
    private boolean isCreated = false;

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_web_compete;
    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setShow(false);
        return titleBean;
    }

    @Override
    protected void initEvent() {
        // Needs arguments that contain URL, which CompeteFragment always supplies.
        url = getArguments().getString(URL);
        initWebView();
    }

    @Override
    protected void initData() {
        isCreated = true;
    }

    public void initWebView() {
        HashMap<String, String> extraHeaders = new HashMap<>();
        // The session id is read at load time, so pages rebuilt after a login send the new id.
        extraHeaders.put("sessionId", UserInfoUtils.getSessionId());
        webView.loadUrl(url, extraHeaders);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放,图片自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network and never to the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script calls these methods through the object named here, for example
        // gameMethod.showDiary(id).
        webView.addJavascriptInterface(new JsInteraction(), "gameMethod");
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        // Back steps through the web history first, one page per press (on key down). The key
        // passes on only when there is no history left.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 刷新Fragment状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshData is a function defined by the page. Any exception thrown while calling it is
        // logged and not passed on.
        if (isVisibleToUser) {
            try {
                //如果加载完成设置
                if (isCreated) {
                    Logutils.i("url", url);
                    webView.loadUrl("javascript:refreshData()");
                }
            } catch (Exception e) {
                Logutils.e("compete", Logutils.getStackTraceString(e));
            }
        }
    }

    /**
     * WebView calls these methods off the UI thread. That is why share hops to the UI thread
     * before it builds a dialog, while the other methods only start activities from context.
     */
    class JsInteraction {
        @JavascriptInterface
        public void writeDiary() {
            Intent intent = new Intent(context, NoteReleaseSelectActivity.class);
            context.startActivity(intent);
        }


        @JavascriptInterface
        public void showGameRule() {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The rule page opens without the sessionId header.
            intent.putExtra("URL", RequestUrlMap.H5_HOST + "/h5/rule");
            intent.putExtra("NEEDSESSIONID", false);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void showDiary(String diaryId) {
            Intent intent = new Intent(context, NoteDetailActivity.class);
            intent.putExtra("DIARYID", diaryId);
            intent.putExtra("FROMWHERE", 6);
            intent.putExtra("ISCOMMENT", false);
            context.startActivity(intent);
        }


        @JavascriptInterface
        public void articleDetail(String articleId) {

        }

        @JavascriptInterface
        public void diaryDetail(String diaryId) {

        }

        @JavascriptInterface
        public void userDetail(String userId) {
        }

        @JavascriptInterface
        public void share(final String gameId, final String sourceType, final String diaryId, final String title, final String content, final String thumb) {
            // The share dialog has to be built on the UI thread, so the request starts there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getShareUrl(gameId, sourceType, diaryId, title, content, thumb);
                }
            });
        }

        @JavascriptInterface
        public void showPersonal(String userId) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra(MineIntentTag.USER_ID, userId);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void moreOpus(String competeStatus) {
            Intent intent = new Intent(context, CompeteMoreActivity.class);
            intent.putExtra("COMPETESTATUS", competeStatus);
            context.startActivity(intent);
        }


        @JavascriptInterface
        public void open(String url, String title) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("NEEDSESSIONID", false);
            context.startActivity(intent);
        }
    }

    WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            if (isPageHost(s)) {
                view.loadUrl(s);
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("URL", s);
                intent.putExtra("NEEDSESSIONID", false);
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Reject pages whose certificate cannot be verified
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(final WebView webView, int i, String s, String s1) {
            // After a load error, tapping the web view reloads the original url with a freshly
            // read session header. The listener remains in place after a successful reload.
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("sessionId", UserInfoUtils.getSessionId());
                    webView.loadUrl(url, extraHeaders);
                }
            });
        }
    };
    /**
     * Compares hosts without regard to case. An empty string, or an address with no host such as a
     * relative or "javascript:" link, gives false.
     */
    private boolean isPageHost(String target) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        String pageHost = Uri.parse(url).getHost();
        return host != null && pageHost != null && host.equalsIgnoreCase(pageHost);
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
        }
    };

    /**
     * The request body is JSON with sourceType, sourceId taken from gameId, and data taken from
     * diaryId. A JSONException is only logged, and the request still goes out with whatever fields
     * were set.
     */
    private void getShareUrl(String gameId, String sourceType, String diaryId, final String title, final String content, final String thumb) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sourceType", sourceType);
            obj.put("sourceId", gameId);
            obj.put("data", diaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getShareData(obj.toString()), new Observer<HttpResult<String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                // Code 0 means the server returned a share link in data. Any other code is shown
                // to the user as a toast.
                if (stringHttpResult.getCode() == 0) {
                    ShareDialog dialog = new ShareDialog(getActivity());

                    // With no content, a fixed title and description are used. Otherwise content
                    // fills both the title and the description, and title is not used.
                    if (TextUtils.isEmpty(content)) {
                        dialog.setTitle("爱宠日记");
                        dialog.setDesc("这里的小姐姐和宠物都好好看耶，要一起来看嘛？");
                    } else {
                        dialog.setTitle(content);
                        dialog.setDesc(content);
                    }
                    dialog.setH5Url(stringHttpResult.getData());
                    dialog.setShowReport(false);
                    // An empty thumb is passed on explicitly as "", so the dialog always receives
                    // an image value.
                    if (!TextUtils.isEmpty(thumb)) {
                        dialog.setImageUrl(thumb);
                    } else {
                        dialog.setImageUrl("");
                    }
                    dialog.show();
                } else {
                    ToastUtils.toastShort(stringHttpResult);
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
}
