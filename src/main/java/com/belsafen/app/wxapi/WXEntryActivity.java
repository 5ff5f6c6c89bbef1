/*
 * Empty subclass of Umeng's WXCallbackActivity, inheriting all its callback handling.
 */
package com.belsafen.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
