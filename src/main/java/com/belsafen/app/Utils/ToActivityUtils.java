/*
 * Starts the login screen or the main screen with a plain explicit Intent and no extras or flags,
 * so the Context passed in should normally be an Activity.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.content.Intent;

import com.belsafen.app.Mine.Activity.LoginActivity;
import com.belsafen.app.OtherActivitys.MainActivity;

public class ToActivityUtils {
    public static void toLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void toMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
