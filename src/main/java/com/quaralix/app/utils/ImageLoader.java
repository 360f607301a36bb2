/*
 * Loads remote images into ImageViews through Glide with loading and failure placeholders, and
 * draws QR codes with ZXing. Every Glide load is bound to MyApp.getInstance() rather than the
 * context argument, so requests follow the application's lifetime instead of a screen's.
 * showThreadImage builds a code off the main thread through createQRCode, optionally with a
 * centred image, and posts the result to the Activity's UI thread.
 */
package com.quaralix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quaralix.czddsj.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 获取图片工具类
 *
 */
public class ImageLoader {

    /**
     * Sets the placeholder, the error drawable or the loaded drawable on the view as each callback
     * fires; no crop or transform is applied here. The no-argument SimpleTarget asks Glide for the
     * image at its original size, and glideAnimation is never run, so the cross-fade does not
     * show.
     */
    public static void displayCircleImage(Context context, final ImageView imageView, String url, int loadingResId, int loadingFailResId) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(MyApp.getInstance())
                .load(url)
                .placeholder(loadingResId)
                .error(loadingFailResId)
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * 加载图片，使用默认占位图片
     */
    public static void displayCircleImage(Context context,  final ImageView imageView,String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Supplies the shared loading and failure drawables; the callee does not use the context
        // either.
        displayCircleImage(MyApp.getInstance(), imageView, url, R.drawable.ic_image_loading,R.drawable.ic_image_loadfail);
    }

    /**
     * 加载图片
     * @param context Context
     * @param imageView ImageView
     * @param url String
     * @param load 加载中显示的图片
     * @param loadFail 加载失败时显示的图片
     */
    public static void display(Context context, ImageView imageView, String url, int load, int loadFail){
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Loading into the view directly lets Glide size the request to the view and play the
        // cross-fade.
        Glide.with(MyApp.getInstance()).load(url).placeholder(load).error(loadFail).crossFade().into(imageView);
    }
    /**
     * 加载图片，使用默认占位图片
     */
    public static void display(Context context,ImageView imageView, String url) {
        if (imageView==null)  {
            throw new IllegalArgumentException("argument error");
        }
        display(MyApp.getInstance(), imageView, url, R.drawable.ic_image_loading, R.drawable.ic_image_loadfail);
    }


    /**
     * Skips the call when requests are already paused; the manager used is the one for the
     * application context of the given context.
     */
    public static void pauseRequests(Context context) {
        if (!Glide.with(context.getApplicationContext()).isPaused())  {
            Glide.with(context.getApplicationContext()).pauseRequests();
        }
    }

    /**
     * 在子线程生成 url 的二维码（中间放头像 avatar，没有时用 logo 路径的图片），生成后在界面线程显示到 imageView。
     */
    public static void showThreadImage(final Activity activity, final String url, final ImageView imageView, final Bitmap avatar, final String logo) {
        // If the avatar is null, the logo file is decoded instead. A null or unreadable logo
        // leaves the code without a centre image. A WriterException ends the thread, and the view
        // keeps its old image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap center = avatar;
                if (center == null && logo != null) {
                    center = BitmapFactory.decodeFile(logo);
                }
                final Bitmap qrCode;
                try {
                    qrCode = createQRCode(url, 480, center);
                } catch (WriterException e) {
                    e.printStackTrace();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(qrCode);
                    }
                });
            }
        }).start();
    }

    /**
     * Renders text as a size-by-size QR bitmap. Example: size 480 gives 230,400 pixels filled row
     * by row at index y * 480 + x. A centre image is scaled to 96 by 96, stretched to a square
     * whatever its shape, and drawn at offset 192 on both axes.
     */
    private static Bitmap createQRCode(String text, int size, Bitmap center) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text encode.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高容错，中间的头像遮住的部分仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The quiet zone around the code is one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (center != null) {
            int centerSize = size / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(center, centerSize, centerSize, true);
            new Canvas(bitmap).drawBitmap(scaled, (size - centerSize) / 2f, (size - centerSize) / 2f, null);
        }
        return bitmap;
    }
}
