/*
 * Holds public static keys shared across the app: string constants whose values equal their own
 * names in all but two cases, two int codes, and two enums that declare only constants.
 */
package com.belsafen.app.Mine.IntentTag;

public class MineIntentTag {
    /**
     * Each value here matches its field name, so plain string equality tells any of these keys
     * apart from every other key in the class.
     */
    public static String USER_NAME = "USER_NAME";
    public static String USER_ID = "USER_ID";
    public static String USER_PHOTO = "USER_PHOTO";
    public static String MINE_IS_COLLECT = "MINE_IS_COLLECT";
    public static String USER_CENTER_TAG_KEY = "USER_CENTER_TAG_KEY";
    public static String STATISTICS_TITLE = "STATISTICS_TITLE";
    public static String STATISTICS_TYPE = "STATISTICS_TYPE";
    /**
     * TYPE_DATE and TYPE_TIME hold different values, so code comparing against them can tell the
     * two apart.
     */
    public static int TYPE_DATE = 201;
    public static int TYPE_TIME = 102;
    public static String SUBJECT_ID = "SUBJECT_ID";
    public static String TITLE_NAME = "TITLE_NAME";
    public static String GALLERY_ID = "GALLERY_ID";
    public static String WEB_URL = "WEB_URL";
    public static String WEB_TITLE = "WEB_TITLE";
    public static String MSG_WEB_TITLE = "MSG_WEB_TITLE";
    public static String MSG_WEB_URL = "MSG_WEB_URL";
    /**
     * COMMEND and PRAISE are lowercase, so code matching these values must use the lowercase text,
     * not the field name.
     */
    public static String COMMEND = "commend";
    public static String PRAISE = "praise";

    public static String ID = "ID";
    public static String NAME = "NAME";
    public static String CITYID = "CITYID";
    public static String PROVINCEID = "PROVINCEID";
    public static String BREED_ID = "BREED_ID";
    public static String BREEDS = "BREEDS";

    //个人信息 签名
    public static String SIGNATURE_DESC = "SIGNATURE_DESC";
    public static String SIGNATURE_ALLERGEN = "SIGNATURE_ALLERGEN";
    public static String ACCOUNTID = "ACCOUNTID";
    //宠物圈
    public static String PET_NAME = "PET_NAME";
    public static String PET_ID = "PET_ID";
    public static String ARGS_LIST = "ARGS_LIST";
    public static String ARGS_VALUE = "ARGS_VALUE";

    public static String PROVIDE_NAME = "PROVIDE_NAME";

    public static String NAME_DESC = "NAME_DESC";
    public static String NAME_WHERE = "NAME_WHERE";


    //用户中心文件KEY
    public enum USER_CENTER_TAG {NOTE, PET, RANK}

    /**
     * Ordinals follow declaration order, FOLLOW 0 through INVERT 3, so inserting or reordering
     * constants shifts any value built from ordinal().
     */
    public enum STATISTICS_TYPE_VALUE {FOLLOW, FANS, LIKE, INVERT}
}
