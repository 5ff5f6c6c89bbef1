/*
 * Builds and sends a web-link share through the Umeng share SDK from an Activity. Callers set the
 * link, title, description and image with chained setters, then call performShare with a target
 * platform. performShare reads those fields at that moment, so the setters must run first. Every
 * share reports back to one shared listener, which shows a toast on success or cancel and posts an
 * event on success.
 */
package com.belsafen.app.Utils;

import android.app.Activity;
import android.text.TextUtils;

import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.util.LogUtil;

public class ShareUtils {
    private Activity mContext;
    private UMShareAPI umShareAPI;
    /**
     * Filled by the chained setters and read only when performShare builds the web media, so any
     * value left unset is passed on as null.
     */
    private String shareUrl, share_title, share_content, share_img_url;
    private Map<String, String> authData;
    private UMImage umImage;

    private ShareUtils() {
    }

    public ShareUtils(Activity mContext) {
        this.mContext = mContext;
        umShareAPI = UMShareAPI.get(this.mContext);
        authData = new HashMap<>();
    }

    public void performShare(SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(mContext);

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(share_title);
        // When no image URL was set, the app launcher icon is used as the thumbnail instead.
        if (!TextUtils.isEmpty(share_img_url)) {
            web.setThumb(new UMImage(mContext, share_img_url));
        } else {
            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
        }
        web.setDescription(share_content);
        shareAction.setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * One listener is shared by every share started from this instance. Start and error callbacks
     * do nothing, so a failed share shows no message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.d("plat", "platform" + platform);
            // Text-message shares skip the success toast but still post the event below.
            if (SHARE_MEDIA.SMS != platform) {
                ToastUtils.toastShort("分享成功啦");
            }
            // Posts the plain string "1" on the default EventBus after each successful share, so
            // subscribers taking String events are told of it.
            EventBus.getDefault().post("1");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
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

    /**
     * An empty or null value is stored as given, which later selects the launcher icon as
     * thumbnail. A value starting with "http" (which includes "https") is kept unchanged. Anything
     * else is treated as a server path, so "img/a.png" becomes fileDownloadUrl + "img/a.png".
     */
    public ShareUtils setShareImgUrl(String share_img_url) {
        if (!TextUtils.isEmpty(share_img_url)) {
            if (share_img_url.substring(0, 4).equals("http")) {
                this.share_img_url = share_img_url;
            } else {
                this.share_img_url = RequestUrlMap.fileDownloadUrl + share_img_url;
            }
        } else {
            this.share_img_url = share_img_url;
        }
        return this;
    }

    public ShareUtils setshreURL(String shareurl) {
        this.shareUrl = shareurl;
        return this;
    }

    public Map<String, String> getAuthData() {
        return authData;
    }
}
