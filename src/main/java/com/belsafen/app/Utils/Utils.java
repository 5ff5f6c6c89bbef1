/*
 * Returns the build's versionCode, read from the generated BuildConfig class.
 */
package com.belsafen.app.Utils;

import com.belsafen.app.BuildConfig;

/**
 * 应用信息
 */
public class Utils {

    /**
     * 当前版本号（versionCode），检查更新时上传
     */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
