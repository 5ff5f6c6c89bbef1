/*
 * Holds the server addresses and request settings as public static fields. When the class first
 * loads, a static initializer picks the release or test hosts from MyApplication.isReleaseVersion
 * and then builds the H5 page URLs from the chosen H5_HOST.
 */
package com.belsafen.app.Http;

import com.belsafen.app.FrameWork.MyApplication;

public class RequestUrlMap {

    public static String H5_HOST = "";
    /**Header*/
    public static String Referer = "http://www.app.example";
    public static String SERVICE_IP = "";

    public static int TIMEOUT = 20;
    public static String deviceType = "BELSAFEN_ANDROID";

    // 文件资源域名
    public static String fileDownloadUrl = "http://192.168.1.200:81/";
    // 上传服务器地址
    public static String fileUploadUrl = "http://192.168.1.205:10087";
    /**
     * Null until the static block runs, which happens before any outside code can read the field.
     */
    public static String msgCenterUrl;
    public static String msgProblem;
    public static String detailUrl;
    public static String gameMoreUrl;
    static {

        // The flag is read only once, at class load, so changing it later does not switch hosts.
        if(MyApplication.isReleaseVersion) {
            SERVICE_IP = "https://api.app.example";
            H5_HOST = "https://h5.app.example";
            fileDownloadUrl = "https://file.app.example/";
            fileUploadUrl = " https://upload.app.example";
        } else {
            SERVICE_IP = "http://192.168.1.205:10084";
            H5_HOST = "http://192.168.1.205:10090";
            fileDownloadUrl = "http://192.168.1.200:81/";
            fileUploadUrl = " http://192.168.1.205:10087";
        }
        msgCenterUrl = H5_HOST+"/message/messageList";
        msgProblem = H5_HOST + "/problem/index";
        detailUrl = H5_HOST + "/article/";
        gameMoreUrl = H5_HOST + "/game/more";
    }
}
