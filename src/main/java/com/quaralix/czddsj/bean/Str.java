/*
 * Holds fixed strings: a login endpoint and two folders under the app's directory on external
 * storage.
 */
package com.quaralix.czddsj.bean;

import android.os.Environment;

/**
 * 登录地址和应用存储目录。
 */
public class Str {

    public static final String URL_LOGIN = "http://service.example/api/login";

    /**
     * Computed once when the class loads. FILEPATH ends with a slash while ADIMAGEPATH_START does
     * not, so callers must add the separator for the start folder.
     */
    private static final String APP_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/com.quaralix.czddsj/files/";

    /**
     * 启动页广告图片目录.
     */
    public static final String ADIMAGEPATH_START = APP_PATH + "start";

    /**
     * 下载文件目录（安装包）.
     */
    public static final String FILEPATH = APP_PATH + "download/";
}
