/*
 * Saves a list of strings under a key as JSON text and reads it back. Each call opens the same
 * private preferences file, and writes use commit, so they finish before the call returns.
 */
package com.belsafen.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表存于 SharedPreferences（Gson 转成 JSON），key 如搜索历史、首页频道
 */
public class SPUtils {
    private static final String SP_NAME = "SP_STR_LIST";

    public static void putStrListValue(Context context, String key, List<String> list) {
        sp(context).edit().putString(key, new Gson().toJson(list)).commit();
    }

    /**
     * 没有存过时返回空列表
     */
    public static ArrayList<String> getStrListValue(Context context, String key) {
        String json = sp(context).getString(key, null);
        // The TypeToken subclass passes ArrayList<String> to Gson, so elements come back as
        // strings.
        ArrayList<String> list = json == null ? null
                : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // A missing key, or JSON that Gson reads as null, gives an empty list, never null.
        return list == null ? new ArrayList<String>() : list;
    }

    public static void removeStrList(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
