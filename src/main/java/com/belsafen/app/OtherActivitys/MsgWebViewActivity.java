/*
 * Shows a message page in a WebView and lets the page call back into the activity. The URL and
 * title come from the launching intent, and the first load sends the user's session id as a
 * request header. Page script reaches a JsInteraction object under three names. Through it the
 * page can retitle the screen, set the right-button text, open a news or diary detail after
 * fetching it, or post a ReadMsgEvent. The system back, and the back image until a page retitles
 * the screen, post a GetReadMsgEvent before the activity closes.
 */
package com.belsafen.app.OtherActivitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belsafen.app.Entity.NewsDetailBean;
import com.belsafen.app.FrameWork.BaseActivity;
import com.belsafen.app.FrameWork.BaseTitleBean;
import com.belsafen.app.Home.Activity.NewsDetailActivity;
import com.belsafen.app.Home.Intent.HomeIntentTag;
import com.belsafen.app.Http.HttpResult;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.OtherEvent.GetReadMsgEvent;
import com.belsafen.app.OtherEvent.ReadMsgEvent;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.UserInfoUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgWebViewActivity extends BaseActivity {


    @BindView(R.id.wv_msg_webview)
    WebView mWebView;
    @BindView(R.id.common_title_text)
    TextView mTitle;
    @BindView(R.id.common_back_Img)
    ImageView mBackImg;
    @BindView(R.id.common_rightTitle_text)
    TextView mRight;
    @BindView(R.id.common_leftTitle_text)
    TextView mLeftTitle;

    /**
     * Both are read from the intent extras; setToolBar uses title, and url is the first page
     * loaded.
     */
    private String url;
    private String title;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        url = intent.getStringExtra(MineIntentTag.MSG_WEB_URL);
        title = intent.getStringExtra(MineIntentTag.MSG_WEB_TITLE);

    }

    @Override
    protected BaseTitleBean setToolBar() {
        titleBean.setTitle(title);
        return titleBean;
    }

    @Override
    protected void initData() {
        initWebView();
    }

    private void initWebView() {
        mLeftTitle.setVisibility(View.GONE);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebView.getSettings().setUseWideViewPort(true); //让webowser支持网页中的标签，如<meta标签，link <以拉伸页面在手机上的操作;
        mWebView.getSettings().setLoadWithOverviewMode(true); //如果网页有缩略图，让页面充满你手机的宽度
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));

        mWebView.setBackgroundResource(R.color.white);
        // The same bridge type is exposed under three names so pages using any of them reach the
        // same methods. The instances hold no state of their own and act only on the activity's
        // fields.
        mWebView.addJavascriptInterface(new JsInteraction(), "devicesMethod");
        mWebView.addJavascriptInterface(new JsInteraction(), "gameMethod");
        mWebView.addJavascriptInterface(new JsInteraction(), "favorMethod");


        // Links followed here are loaded with a plain loadUrl, so they go out without the
        // sessionId header map used for the first page.
        mWebView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //  如果不需要其他对点击链接事件的处理返回true，否则返回false
                webView.loadUrl(s);
                return true;
            }

        });
        // Passed as extra HTTP headers on the first request, so the page's server receives the
        // session id as a header named sessionId.
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoUtils.getSessionId());
        mWebView.loadUrl(url, map);

        //监听返回键
        mWebView.setOnKeyListener(new View.OnKeyListener() {// web back
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one back press steps history once. When there is
                // no history the method returns false, and the key falls through to onBackPressed,
                // which posts the event and closes.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 返回键退回
                        mWebView.goBack();
                        mWebView.reload();
                        return true;
                    }
                }
                return false;
            }
        });
        // This first back-image listener posts GetReadMsgEvent and finishes without stepping back
        // in web history. updateTitle replaces it.
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetReadMsgEvent event = new GetReadMsgEvent();
                event.setGet(true);
                EventBus.getDefault().post(event);
                finish();
            }
        });

    }

    /**
     * Each method runs when page script calls it through a bridge name. Work that touches views is
     * posted with runOnUiThread.
     */
    class JsInteraction {

        /**
         * 更改标题
         */
        @JavascriptInterface
        public void updateTitle(final String title) {
            // Besides setting the title, this swaps the back image's listener. From then on a tap
            // steps back in web history and finishes only when there is none, without posting
            // GetReadMsgEvent.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(title);
                    mBackImg.setImageResource(R.mipmap.icon_back);
                    mBackImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                    });
                }
            });
        }

        /**
         * 变更右按钮标题
         * title 整改按钮标题
         */
        @JavascriptInterface
        public void changeRightBtnTitle(final String title) {
            // Only the text changes; no click handling is attached to the right title here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRight.setText(title);
                }
            });
        }


        @JavascriptInterface
        public void showDiary(String diaryId) {
        }

        @JavascriptInterface
        public void articleDetail(String articleId) {
        }

        @JavascriptInterface
        public void userDetail(String userId) {

        }

        @JavascriptInterface
        public void diaryDetail(String diaryId) {

        }

        @JavascriptInterface
        public void favorDetail(String type,String articleId) {
            // Type "2" fetches and opens a news article and type "1" opens a diary; any other type
            // does nothing. getNewsDetail is called directly on the bridge thread.
            if (TextUtils.equals("2",type)) {
                getNewsDetail(articleId);
            }
            if (TextUtils.equals("1",type)) {
                // Page calls come on a background thread; the loading dialog needs the UI thread.
                runOnUiThread(() -> getDiaryInfo(articleId));
            }


        }


        @JavascriptInterface
        public void showPersonal(String userId) {

        }
        @JavascriptInterface
        public void cellClick() {
            // Posts a ReadMsgEvent with updata set to true on the default EventBus, and changes
            // nothing on this screen.
            ReadMsgEvent event = new ReadMsgEvent();
            event.setUpdata(true);
            EventBus.getDefault().post(event);
        }


    }

    /**
     * The article is fetched only to read its photo, which is passed on with the article id to
     * NewsDetailActivity. A non-zero code opens nothing, and errors are only logged.
     */
    private void getNewsDetail(final String articleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("articleId", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getNewsDetail(jsonObject.toString()), new Observer<HttpResult<NewsDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NewsDetailBean> o) {
                if (o.getCode() == 0) {
                    startActivity(new Intent(MsgWebViewActivity.this, NewsDetailActivity.class)
                            .putExtra(HomeIntentTag.ARTICLEID, articleId)
                            .putExtra(HomeIntentTag.USERPHOTO, o.getData().getPhoto()));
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

    /**
     * Shows the loading dialog first, so this must run on the UI thread. The dialog is dismissed
     * in onError or onComplete. On code 0 it opens NoteDetailActivity with the diary id, FROMWHERE
     * 6 and ISCOMMENT false; any other code opens nothing.
     */
    private void getDiaryInfo(String diaryId) {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("diaryId", diaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest(mApiservice.getDiaryInfo(jsonObject.toString()), new Observer<HttpResult<NoteBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<NoteBean> noteBeanHttpResult) {
                int code = noteBeanHttpResult.getCode();
                switch (code) {
                    case 0:
                        startActivity(new Intent(MsgWebViewActivity.this, NoteDetailActivity.class)
                                .putExtra("DIARYID", diaryId)
                                .putExtra("FROMWHERE", 6)
                                .putExtra("ISCOMMENT", false));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Logutils.i("noteDetail", Logutils.getStackTraceString(e));
                loadingDialog.onDismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.onDismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Posts the event before super.onBackPressed, so it goes out before the activity closes.
        GetReadMsgEvent event = new GetReadMsgEvent();
        event.setGet(true);
        EventBus.getDefault().post(event);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_web_view;
    }
}
