/*
 * Encrypts and decrypts strings with one AES key shared by the app and its server. encrypt turns
 * UTF-8 text into Base64 ciphertext and decrypt reverses it. Both return null for null input or
 * any failure and log the exception, so null means either no value or could not convert.
 */
package com.quaralix.czddsj.utils.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器交换的敏感字段（手机号、身份证、银行信息、姓名、下载地址）的加解密：
 * AES/ECB/PKCS5Padding，密文为 Base64 文本。服务器使用同一密钥。
 */
public class AesCipher {

    private static final String KEY = "czddsj2017driver";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static AesCipher instance;

    /**
     * Built once from the UTF-8 bytes of KEY and shared by both directions.
     */
    private final SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(UTF8), "AES");

    private AesCipher() {
    }

    public static synchronized AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A new Cipher is taken on each call because a Cipher keeps state between init and
            // doFinal and is not safe to share across threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.i("BAIDUMAPFORTEST", "AesCipher encrypt: " + e);
            return null;
        }
    }

    /**
     * 不是本密钥加密的文本无法解密，返回null。
     */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Decoding with Base64.DEFAULT also accepts the NO_WRAP text that encrypt produces.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            Log.i("BAIDUMAPFORTEST", "AesCipher decrypt: " + e);
            return null;
        }
    }
}
