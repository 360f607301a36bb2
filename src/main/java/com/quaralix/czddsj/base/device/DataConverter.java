/*
 * Converts data between the forms the app shows and the forms it sends or receives: a flag to a
 * boolean, a real name to a form of address, and a double rounded to two places. Beans have their
 * personal fields decrypted after loading or encrypted before an update. The AES helper is reached
 * through its shared instance on every call, and the URL pair encodes and decodes UTF-8 text with
 * '+' for a space.
 */
package com.quaralix.czddsj.base.device;

import com.quaralix.czddsj.bean.ClientBean;
import com.quaralix.czddsj.bean.UpDateClientParams;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.utils.crypto.AesCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataConverter {

    /**
     * 设备提醒，0代表未开启
     */
    public static boolean isCarRemind(int car_remind) {
       return car_remind != 0;
    }

    /**
     * 真实姓名转为称呼
     */
    public static String realName2callName(String realName) {
        // Only the first character is kept for names of one to three characters; four or more keep
        // two, e.g. a four-character name gives its first two plus the suffix. A null or empty
        // name gives the empty string.
        String call_name = "";
        if (realName == null || realName.isEmpty()) {
            call_name = "";
        } else if (realName.length() == 3) {
            call_name = realName.substring(0, 1) + "师傅";
        } else if (realName.length() == 2) {
            call_name = realName.substring(0, 1) + "师傅";
        } else if (realName.length() == 1) {
            call_name = realName + "师傅";
        } else  {
            call_name = realName.substring(0, 2) + "师傅";
        }
        return call_name;
    }

    /**
     * 保留两位小数点数值
     */
    public static double getDoubleWith2(double d) {
        // Rounds through text, e.g. 3.14159 becomes "3.14" and then 3.14. The symbols are fixed to
        // English so the decimal separator is the point parseDouble reads, whatever the locale.
        DecimalFormat decimalFormat = new DecimalFormat("#####0.00", new DecimalFormatSymbols(Locale.ENGLISH));  //小数点后保留两位
        // DecimalFormat rounds half-even by default, and this pattern always keeps at least one
        // integer digit and exactly two decimals, so 0.5 formats as "0.50" before it is parsed
        // back to 0.5.
        String distanceStr = decimalFormat.format(d);  //返回字符串接收
        d = Double.parseDouble(distanceStr);
        return d;
    }

    /**
     * 解密客户信息
     */
    public static ClientBean decryptClient(ClientBean client) {
        // The bean is changed in place and the same reference is returned; a null bean is returned
        // as null. Each of the four fields is read before any setter runs, then replaced by its
        // decrypted value.
        if (client != null) {
            String encrypPhone = client.getPhone();
            String encrypEmail = client.getEmail();
            String encrypCer = client.getCertificate_no();
            String encrypRealName = client.getReal_name();
            client.setPhone(AesCipher.getInstance().decrypt(encrypPhone));
            client.setEmail(AesCipher.getInstance().decrypt(encrypEmail));
            client.setCertificate_no(AesCipher.getInstance().decrypt(encrypCer));
            client.setReal_name(AesCipher.getInstance().decrypt(encrypRealName));
        }
        return client;
    }

    /**
     * ClientBean -> UpDateClientParams
     */
    public static UpDateClientParams getUpDateClientParams(ClientBean clientBean) {
        if (clientBean != null) {
            // Only the address, email, certificate number and real name are encrypted; the other
            // profile fields go into the parameters as plain values, in the constructor's argument
            // order.
            return new UpDateClientParams(clientBean.getPost_code(), clientBean.getNick_name(),
                    clientBean.getHead_portrait(), clientBean.getCounty(), clientBean.getProvince(),
                    clientBean.getCity(), AesCipher.getInstance().encrypt(clientBean.getAddress()), clientBean.getCompany(),
                    AesCipher.getInstance().encrypt(clientBean.getEmail()), clientBean.getGender(),
                    AesCipher.getInstance().encrypt(clientBean.getCertificate_no()),
                    AesCipher.getInstance().encrypt(clientBean.getReal_name()));
        }
        return null;
    }

    /**
     * 解码 URL 编码的字符串（按 UTF-8）
     */
    public static String urlDecode(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '+':
                    sb.append(' ');
                    break;
                // Each percent escape becomes one char per byte, so "%C3%A9" first yields the two
                // chars 0xC3 and 0xA9. The ISO-8859-1 round trip below turns them back into those
                // bytes and decodes them as UTF-8, giving "é". A non-hex escape raises
                // IllegalArgumentException.
                case '%':
                    try {
                        sb.append((char) Integer.parseInt(
                                str.substring(i+1,i+3),16));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException();
                    }
                    // Skips the two hex digits just consumed, so the loop's i++ lands on the
                    // character after the escape.
                    i += 2;
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
// Undo conversion to external encoding
        String result = sb.toString();
        String res = null;
        try{
            byte[] inputBytes = result.getBytes("8859_1");
            res = new String(inputBytes,"UTF-8");
        }
        catch(Exception e){}
        return res;
    }


    /**
     * 按 UTF-8 进行 URL 编码
     */
    public static String urlEncode(String param) {
        String encodedParam = "";
        try {
            // URLEncoder writes a space as '+', the form that urlDecode turns back into a space.
            // On UnsupportedEncodingException the empty string is returned.
            encodedParam = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedParam;
    }

    /**
     * 解密驾驶员基本信息
     */
    public static DriverBean decriptDriverBean(DriverBean driverBean) {
        // This applies the same in-place decryption as decryptClient to the driver's phone, email,
        // certificate number and real name; a null bean passes through.
        if (driverBean != null) {
            String encrypPhone = driverBean.getPhone();
            String encrypEmail = driverBean.getEmail();
            String encrypCer = driverBean.getCertificate_no();
            String encrypRealName = driverBean.getReal_name();
            driverBean.setPhone(AesCipher.getInstance().decrypt(encrypPhone));
            driverBean.setEmail(AesCipher.getInstance().decrypt(encrypEmail));
            driverBean.setCertificate_no(AesCipher.getInstance().decrypt(encrypCer));
            driverBean.setReal_name(AesCipher.getInstance().decrypt(encrypRealName));
        }
        return driverBean;
    }

}
