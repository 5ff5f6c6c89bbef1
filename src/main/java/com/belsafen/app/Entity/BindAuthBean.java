package com.belsafen.app.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * Third-party links of the account, keyed "1" (QQ), "2" (WeChat) and "3" (Weibo) in the JSON;
 * 0 means not linked, any other value linked.
 */
public class BindAuthBean {

    @SerializedName("1")
    private int _$1;
    @SerializedName("2")
    private int _$2;
    @SerializedName("3")
    private int _$3;

    public int get_$1() {
        return _$1;
    }

    public int get_$2() {
        return _$2;
    }

    public int get_$3() {
        return _$3;
    }
}
