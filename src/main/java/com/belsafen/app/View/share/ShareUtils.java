/*
 * Builds and sends a web-link share through the Umeng social SDK. Callers fill title, description,
 * image and link with the chained setters, then call performShare with a platform; values stay on
 * the instance between shares until overwritten. Results reach one shared listener that toasts on
 * success or cancel, logs errors, and posts the string "1" on the default EventBus after each
 * result.
 */
package com.belsafen.app.View.share;

import android.app.Activity;
import android.text.TextUtils;

import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.R;
import com.belsafen.app.Utils.Logutils;
import com.belsafen.app.Utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareUtils {

    private Activity mContext;
    private String share_title;
    private String share_content;
    private String share_img_url;
    private String shareUrl;
    private Map<String, String> authData;
    private UMShareAPI umShareAPI;
    private UMImage umImage;

    /**
     * Private so an instance can't be made without an Activity.
     */
    private ShareUtils() {
    }

    public ShareUtils(Activity context) {

        this.mContext = context;
        umShareAPI = UMShareAPI.get(mContext);
        authData = new HashMap<String, String>();
    }

    /**
     * 分享内容
     */
    public void performShare(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(mContext);

        UMWeb shareWeb = new UMWeb(shareUrl);
        shareWeb.setTitle(share_title);
        // Without an image URL the launcher icon is used, so the link card always carries a
        // thumbnail.
        if (!TextUtils.isEmpty(share_img_url)) {
            shareWeb.setThumb(new UMImage(mContext, share_img_url));
        } else {
            shareWeb.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
        }
        shareWeb.setDescription(share_content);
        // Outcomes are reported through umShareListener rather than returned from this method.
        shareAction.setPlatform(platform).withMedia(shareWeb).setCallback(umShareListener).share();

    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // SMS shares skip the success toast, but the EventBus post below still runs for them.
            if (SHARE_MEDIA.SMS != platform) {
                ToastUtils.toastShort("分享成功啦");
            }

            // Posted after every reported result, whatever the platform.
            EventBus.getDefault().post("1");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The throwable may be null, so only a present one is logged.
            if (t != null) {
                Logutils.e("share", "Error:---" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.toastShort("分享取消了");
        }
    };


    public ShareUtils setShareTitle(String share_title) {
        this.share_title = share_title;
        return this;
    }

    public ShareUtils setShareContent(String share_content) {
        this.share_content = share_content;
        return this;
    }

    public ShareUtils setShareImgUrl(String share_img_url) {
        // Null or empty input is stored as-is; a value starting with "http" (which also covers
        // https) is kept, and anything else gets fileDownloadUrl prepended, e.g. "img/a.jpg"
        // becomes fileDownloadUrl + "img/a.jpg".
        if(!TextUtils.isEmpty(share_img_url)){
            if(share_img_url.startsWith("http")){
                this.share_img_url = share_img_url;
            }else{
                // relative paths are resolved against the file server
                this.share_img_url = RequestUrlMap.fileDownloadUrl + share_img_url;
            }
        }else{
            this.share_img_url = share_img_url;
        }
        return this;
    }

    public ShareUtils setshreURL(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public Map<String, String> getAuthData() {
        return authData;
    }
}
