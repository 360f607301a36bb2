package com.quaralix.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.quaralix.czddsj.traver.bean.SystemContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备标识和通讯录联系人.
 */
public class ContactUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 设备序列号，作为请求头 deviceno.
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 通讯录选择界面返回的联系人：姓名及其全部电话号码.
     */
    public static SystemContact getContact(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String id = null, name = null;
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
            name = cursor.getString(1);
        }
        cursor.close();
        if (id == null) {
            return null;
        }
        List<String> phones = new ArrayList<>();
        Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                phones.add(phoneCursor.getString(0).replace(" ", "").replace("-", ""));
            }
            phoneCursor.close();
        }
        return new SystemContact(name, phones);
    }
}
