/*
 * Shows a share page in a WebView and shares it to one of five social platforms. initData binds
 * the views, configures the WebView and its JavaScript bridges, creates shareUtils and only then
 * calls getShareData, because the response handler and the click handlers both use shareUtils. The
 * server reply supplies the URL that becomes both the share link and the page to load. When
 * loading finishes, MyWebViewClient copies the page's title, description and image into
 * shareUtils, directly or through JsInteraction. A button tap passes through getPermission before
 * ShareUtils.performShare runs.
 */
package com.belsafen.app.OtherActivitys

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView

import butterknife.BindView

import com.luck.picture.lib.permissions.RxPermissions
import com.belsafen.app.FrameWork.BaseActivity
import com.belsafen.app.FrameWork.BaseTitleBean
import com.belsafen.app.FrameWork.RetrofitNetManager
import com.belsafen.app.Http.ApiService
import com.belsafen.app.Http.HttpResult
import com.belsafen.app.R
import com.belsafen.app.Utils.ShareUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.litepal.util.LogUtil

class ShareActivity : BaseActivity(),View.OnClickListener {

    @BindView(R.id.wv_content)
    internal var mWebView: WebView? = null
    /**
     * Assigned in initData before the request and the click listeners start, so every reader sees
     * it set. Any access before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var shareUtils: ShareUtils
    private var webView: WebView? = null
    private var iconBack: ImageView? = null
    internal var wechat: AppCompatTextView? = null
    internal var sina: AppCompatTextView? = null
    internal var qq: AppCompatTextView? = null
    internal var qzone: AppCompatTextView? = null
    internal var wechatCircle: AppCompatTextView? = null

    /**
     * Each button id maps to one SHARE_MEDIA value, which is passed both to getPermission and on
     * to performShare. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_wechat->getPermission(SHARE_MEDIA.WEIXIN){shareUtils.performShare(SHARE_MEDIA.WEIXIN)}
            R.id.tv_wechat_moment->getPermission(SHARE_MEDIA.WEIXIN_CIRCLE){shareUtils.performShare(SHARE_MEDIA.WEIXIN_CIRCLE)}
            R.id.tv_weibo->getPermission(SHARE_MEDIA.SINA){shareUtils.performShare(SHARE_MEDIA.SINA)}
            R.id.tv_qq->getPermission(SHARE_MEDIA.QQ){shareUtils.performShare(SHARE_MEDIA.QQ)}
            R.id.tv_qzone->getPermission(SHARE_MEDIA.QZONE){shareUtils.performShare(SHARE_MEDIA.QZONE)}
        }
    }


    override fun parseArgumentsFromIntent(argIntent: Intent) {}

    override fun setToolBar(): BaseTitleBean? {
        // Hides the shared title bar; the layout's own iconBack closes the screen instead.
        titleBean.isShow = false
        return titleBean
    }

    @SuppressLint("WrongViewCast")
    override fun initData() {
        webView = findViewById(R.id.wv_content)
        iconBack = findViewById(R.id.iconBack)
        wechat = findViewById(R.id.tv_wechat)
        sina = findViewById(R.id.tv_weibo)
        qq = findViewById(R.id.tv_qq)
        qzone = findViewById(R.id.tv_qzone)
        wechatCircle = findViewById(R.id.tv_wechat_moment)
        iconBack!!.setOnClickListener { finish() }
        // Back is consumed only while there is history to go back to, one page per press (on key
        // down); otherwise it falls through, so the default handling (such as finishing on back)
        // still applies. Other keys always fall through.
        webView?.setOnKeyListener { view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN && webView != null && webView!!.canGoBack()) {
                webView?.goBack()
                true
            } else {
                false
            }
        }
        // JavaScript must be enabled for the evaluateJavascript calls and bridge calls in
        // onPageFinished. The wide viewport together with overview mode scales the page to fit the
        // screen width.
        val settings = webView!!.settings
        settings?.javaScriptEnabled = true
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        webView?.webViewClient = MyWebViewClient()

        // Each name is bound to its own JsInteraction instance. These instances hold no state of
        // their own and all write into the same shareUtils, so a call has the same effect under
        // any of the three names.
        webView?.addJavascriptInterface(JsInteraction(), "devicesMethod")
        webView?.addJavascriptInterface(JsInteraction(), "gameMethod")
        webView?.addJavascriptInterface(JsInteraction(), "favorMethod")
        shareUtils = ShareUtils(this)
        getShareData()
        wechat?.setOnClickListener(this)
        sina?.setOnClickListener(this)
        wechatCircle?.setOnClickListener(this)
        qq?.setOnClickListener(this)
        qzone?.setOnClickListener(this)
    }

    @SuppressLint("CheckResult")
    private fun getShareData() {

        // The request body is the JSON string {"sourceType":"1"}.
        val jsonObject = JSONObject()
        jsonObject.put("sourceType", "1")
        RetrofitNetManager.getInstance().create(ApiService::class.java)
            .getShareData(jsonObject.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<HttpResult<String>> { result ->
                if (result.code == 0) {
                    if (shareUtils != null) {
                        shareUtils.setshreURL(result.data)
                        shareUtils.setShareImgUrl("")
                        shareUtils.setShareTitle(" ")
                        shareUtils.setShareContent(" ")
                    }
                    webView?.loadUrl(result.data)
                } else {
                    // A non-zero code or an error is only logged: the WebView stays blank and no
                    // share link is set.
                    LogUtil.d("", "获取数据失败 + %s")
                }
            }, Consumer<Throwable> { throwable ->
                LogUtil.d("", "error=== $throwable")
            }
            )
    }

    /**
     * If any of the five permissions is missing, all five are requested at once. invokeMethod runs
     * only when the request reports granted; a refusal is logged and the share is dropped. If all
     * five are already granted, the share runs at once with no prompt.
     */
    private fun getPermission(action: SHARE_MEDIA, invokeMethod:(SHARE_MEDIA)->Unit){
        val rxPermission = RxPermissions(this)
        if (!rxPermission.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || !rxPermission.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
            || !rxPermission.isGranted(android.Manifest.permission.READ_PHONE_STATE)
            || !rxPermission.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            || !rxPermission.isGranted(android.Manifest.permission.GET_ACCOUNTS)
        ) {

            CompositeDisposable().add(
                rxPermission
                    .request(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.GET_ACCOUNTS
                    )
                    .subscribe(
                        { granted ->
                            if (granted) {
                                LogUtil.d("", "权限获取成功")
                                invokeMethod(action)
                            } else {
                                LogUtil.d("", "权限获取失败")
                            }
                        },
                        { throwable -> throwable.printStackTrace() })
            )

        } else {
            // All permissions are granted !
            invokeMethod(action)
        }
    }

    private inner class MyWebViewClient : WebViewClient() {


        /**
         * Share details are taken from the page once it has fully loaded. On KitKat and above,
         * evaluateJavascript hands back each value as a JSON string. For example, a title field
         * holding Hello arrives as "Hello" with the quotes included, and replace strips those
         * quotes to give Hello. The replace also removes any quotes inside the value itself.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view?.evaluateJavascript("javascript:document.getElementById('title').value") {
                    shareUtils.setShareTitle(it.replace("\"", ""))
                }
                view?.evaluateJavascript("javascript:document.getElementById('descr').value") {
                    shareUtils.setShareContent(it.replace("\"", ""))
                }
                view?.evaluateJavascript("javascript:document.getElementById('imgVal').value") {
                    shareUtils.setShareImgUrl(it.replace("\"", ""))
                }

            } else {
                // Below KitKat there is no evaluateJavascript, so javascript: URLs pass the values
                // to the devicesMethod bridge instead. This path reads the image from a different
                // element than the KitKat branch does.
                view?.loadUrl("javascript:window.devicesMethod.getTitle(document.getElementById('title').value)")
                view?.loadUrl("javascript:window.devicesMethod.getContent(document.getElementById('descr').value)")
                //document.getElementById('img').src获取的是img标签的src属性，如果不是请注意修改
                view?.loadUrl("javascript:window.devicesMethod.getIMG(document.getElementById('img').src)")
            }

            // The base handling runs after the scripts have been started, and it does not wait for
            // their callbacks.
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {

        }

    }

    inner class JsInteraction {

        @JavascriptInterface
        fun getTitle(title: String) {//设置标题
            if (shareUtils != null) {
                shareUtils.setShareTitle(title)
            }

        }

        @JavascriptInterface
        fun getContent(content: String) {//设置内容
            if (shareUtils != null) {
                shareUtils.setShareContent(content)
            }
        }

        @JavascriptInterface
        fun getIMG(imgUrl: String) {//设置图片
            if (shareUtils != null) {
                shareUtils.setShareImgUrl(imgUrl)
            }
        }

        /**
         * Writes the same content field as getContent, so whichever of the two the page calls last
         * decides the shared text.
         */
        @JavascriptInterface
        fun getSubTitle(str: String) {//设置内容
            if (shareUtils != null) {
                shareUtils.setShareContent(str)
            }
        }
    }


    /**
     * Supplies the layout for BaseActivity; it must contain every id that initData looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_share
    }
}
