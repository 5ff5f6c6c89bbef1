// Stand-in for Umeng share's com.umeng.socialize.ShareAction: hands the link to the system share sheet (ACTION_SEND) and reports to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** onStart, then onResult once the share sheet is up, or onError when there is no link or no sheet. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        if (web == null || web.toUrl() == null) {
            error = new Throwable("没有可分享的链接");
        } else {
            StringBuilder text = new StringBuilder();
            if (web.getDescription() != null && !web.getDescription().trim().isEmpty()) {
                text.append(web.getDescription().trim()).append('\n');
            }
            text.append(web.toUrl());
            // The platform and the thumbnail are not used here. The system chooser lets the user
            // pick any app, while Umeng sends to the client of the set platform. onCancel is never
            // called.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                activity.startActivity(Intent.createChooser(send, "分享"));
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, error);
        }
    }
}
