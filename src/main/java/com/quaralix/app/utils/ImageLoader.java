package com.quaralix.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaralix.czddsj.R;

/**
 * 获取图片工具类
 *
 */
public class ImageLoader {

    /**
     * The context argument is ignored and Glide is always bound to the application instance, so
     * the load is not tied to an activity lifecycle. Despite the name, no circular crop is applied
     * here.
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
        // The same defaults are used as in display(context, view, url).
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
        // Binding to the application instance means requests continue after the calling screen
        // goes away.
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


    public static void pauseRequests(Context context) {
        // The isPaused check avoids pausing twice; requests started on the application instance
        // are the ones affected.
        if (!Glide.with(context.getApplicationContext()).isPaused())  {
            Glide.with(context.getApplicationContext()).pauseRequests();
        }
    }
}
