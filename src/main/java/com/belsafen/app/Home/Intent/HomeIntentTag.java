/*
 * String keys shared by the screens that pass home-tab, search and article data through intents.
 * Each value equals its field name. The fields are public and not final, so sender and receiver
 * must read the same field for a key to match.
 */
package com.belsafen.app.Home.Intent;

public class HomeIntentTag {

    /**记录TAB位置*/
    public static String HOME_SELECTION_POSITION = "HOME_SELECTION_POSITION";
    public static String HOME_CHILD_TITLE = "HOME_CHILD_TITLE";
    /**搜索页面来源判定*/
    public static String SEARCH_WHERE = "SEARCH_WHERE";
    /**搜索关键字*/
    public static String KEY_WORD = "KEY_WORD";
    /**搜索暖场*/
    public static String SEARCH_HISTORY_TAG = "SEARCH_HISTORY_TAG";
    /**搜索页来源从频道而来时需要频道页内容*/
    public static String CHANNEL_ITEM = "CHANNEL_ITEM";
    /**搜索页来源标记*/
    public static String FROM_WHERE = "FROM_WHERE";
    /**HomeTitle*/
    public static String TITLE_HOME = "TITLE_HOME";
    /**文章id*/
    public static String ARTICLEID = "ARTICLEID";
    /**用户头像*/
    public static String USERPHOTO = "USERPHOTO";
}
