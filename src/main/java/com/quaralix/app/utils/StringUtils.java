package com.quaralix.app.utils;

/**
 * 字符串、时长、距离和地址的显示.
 */
public class StringUtils {

    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 秒数转为"x小时y分钟"，不足一分钟为"1分钟".
     */
    public static String getFriendlyTime(int seconds) {
        int minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return Math.max(minutes, 1) + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }

    /**
     * 米转千米，保留两位小数.
     */
    public static double getKiloLength(float meters) {
        return Math.round(meters / 10.0) / 100.0;
    }

    /**
     * 去掉地址开头的省、市部分，只留区县以下.
     */
    public static String getAddressStr(String address) {
        if (address == null) {
            return "";
        }
        int index = Math.max(address.lastIndexOf("市"), address.lastIndexOf("省"));
        if (index >= 0 && index < address.length() - 1) {
            return address.substring(index + 1);
        }
        return address;
    }
}
