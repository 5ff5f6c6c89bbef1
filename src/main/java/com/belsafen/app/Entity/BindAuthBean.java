package com.belsafen.app.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * Third-party links of the account, keyed "1" (QQ), "2" (WeChat) and "3" (Weibo) in the JSON;
 * 0 means not linked, any other value linked.
 */
public class BindAuthBean {

    @SerializedName("1")
    private int qq;
    @SerializedName("2")
    private int weChat;
    @SerializedName("3")
    private int weibo;

    public int getQq() {
        return qq;
    }

    public int getWeChat() {
        return weChat;
    }

    public int getWeibo() {
        return weibo;
    }
}
