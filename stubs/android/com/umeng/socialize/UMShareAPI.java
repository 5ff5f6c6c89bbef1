// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: third-party sign-in answers with the account set for the platform by setPlatformAccount, or with onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action number handed to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /**
     * The account a sign-in on this platform answers with: the keys the callers read, e.g. uid,
     * name, iconurl, gender, accessToken. null removes it, so sign-in fails again.
     */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** onStart, then onComplete with a copy of the platform's account, or onError while none is set. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = ACCOUNTS.containsKey(platform) ? new HashMap<>(ACCOUNTS.get(platform)) : null;
        }
        listener.onStart(platform);
        if (account != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, account);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("授权失败：没有可用的" + platform + "账号"));
        }
    }

    /** No platform app returns here; nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
