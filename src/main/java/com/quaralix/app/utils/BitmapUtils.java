/*
 * Obtains and shrinks bitmaps from several sources: a camera result intent, a gallery pick that
 * MediaStore resolves to a file path, an input stream, and an existing bitmap that is rescaled.
 * Gallery picks go through getSmallBitmap, which decodes the file twice so large photos load
 * subsampled. Every method is static and keeps no state between calls.
 */
package com.quaralix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lidroid.xutils.bitmap.core.BitmapDecoder;

import java.io.InputStream;

/**
 * Bitmap相关的方法：
 * 1.相机获取图片
 * 2 相册获取图片
 * 3 InputStream 转化成 bitmap
 * 4 根据图片的宽 高 对比例缩放
 * 5根据图片所在地址转成 bitmap
 */

public class BitmapUtils {

    /**
     * 相机获取图像，SD卡不可用时返回 null
     */
    public static Bitmap getCamera(Intent intent, Bitmap mPortraitHead) {
        // When external storage is not mounted the result is null. The incoming bitmap argument is
        // ignored on both paths.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.i("BAIDUMAPFORTEST", "SD card is not avaiable/writeable right now.");
            mPortraitHead = null;
        } else {
            Bundle extras = intent.getExtras();
            // Reads the bitmap that the camera result carries under the "data" extra.
            mPortraitHead = (Bitmap) extras.get("data");
        }
        return mPortraitHead;
    }

    /**
     * 相册获取图片
     */
    public static Bitmap getAlbum(Intent intent, Bitmap mPortraitHead) {
        Uri chosenImageUri = intent.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the file-path column of the picked URI, so that the file
        // can be decoded from disk with subsampling.
        Cursor cursor = MyApp.getInstance().getContentResolver().query(
                chosenImageUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imagePath = cursor.getString(columnIndex);
        // Reads the first row's path before closing the cursor, then decodes it through the
        // two-pass thumbnail loader.
        mPortraitHead = getSmallBitmap(imagePath);
        cursor.close();
        return mPortraitHead;
    }

    public static Bitmap getBitMapFormInputStream(Context context,InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. BitmapFactory returns
        // null if the stream cannot be decoded.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * 压缩二维码尺寸（仅当高度大于500时缩放到 w x h）
     */
    public static Bitmap resizeBitmap(Bitmap mBitmap, int w, int h) {
        // Bitmaps 500 pixels tall or shorter are returned unchanged.
        if (mBitmap.getHeight() > 500) {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) w) / width;
            float scaleHeight = ((float) h) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // The scaling is non-uniform. For example, a 1000x1000 image with w=400 and h=400 gets
            // 0.4 on both axes and becomes 400x400.
            matrix.postScale(scaleWidth, scaleHeight);
            Log.i("BAIDUMAPFORTEST", "createQRCode: " + width + height);
            // 得到新的图片
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height,
                    matrix, true);
        }
        return mBitmap;
    }

    /**
     * 根据图像所在的路径来获取缩略图
     */
    public static Bitmap getSmallBitmap(String imgPath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels. The
        // sample-size calculation needs these values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        // Gets a subsample factor from xUtils' BitmapDecoder against a 480x800 bound.
        options.inSampleSize = BitmapDecoder.calculateInSampleSize(options,
                480, 800);
        // Must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imgPath, options);
    }
}
