/*
 * Shows a full-screen transparent popup that holds a banner carousel of ad images, and fills it
 * from a list of ad records. The constructor inflates the layout and shows the popup over the
 * given parent right away, which binds the banner view before setAd can use it. setAd builds the
 * page list and makes each image open its link in the in-app web page. The shut button and dismiss
 * both close the same popupWindow field, and showPopupWindow replaces that field on each call.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quaralix.app.utils.ImageLoader;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.banner.BannerView;
import com.quaralix.czddsj.main.bean.ADBean;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdPopup {

    private ImageView shutButton;
    public View popupView = null;
    public PopupWindow popupWindow = null;
    private Context context;
    /**
     * Scratch value reused across setAd's loop. Each image captures its own copy in targetUrl, so
     * later changes to this field leave earlier listeners unchanged.
     */
    String clickUrl = null;
    private Activity activity;
    private BannerView bannerView;


    public AdPopup(Activity con, View parent) {
        this.context=con;
        this.activity= con;
        // Inflated without a parent root, so the layout's own root size is not applied. The popup
        // sizes it to MATCH_PARENT instead.
        popupView = LayoutInflater.from(context).inflate(R.layout.dialog_ad_banner, null);
        showPopupWindow(parent);
    }

    /**
     * Sizes the banner to two thirds of the screen height below the status bar and four fifths of
     * the screen width. It needs bannerView, so it must run after showPopupWindow has bound it.
     */
    private void fitBannerToScreen(){
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 获取屏幕高宽
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;

        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // The integer division happens before the multiply. A 1920-pixel-high screen with a
        // 60-pixel status bar gives (1860/3)*2 = 1240. A 1080-pixel width gives (1080/5)*4 = 864.
        layoutParams.height = ((outMetrics.heightPixels - statusBarHeight)/3)*2;
        layoutParams.width = (outMetrics.widthPixels/5)*4;
        bannerView.setLayoutParams(layoutParams);
    }

    /**
     * 弹出popupwindow
     */
    public void showPopupWindow(View parent) {
        //设置外部的popwindow消失方法
        if(popupWindow!=null&&popupWindow.isShowing()){
            // Closes a popup still showing from an earlier call before the field is overwritten,
            // so the older window is not left on screen.
            popupWindow.dismiss();
        }
        // Looked up from the same popupView on every call, so repeated calls rebind the same
        // banner and button.
        bannerView= (BannerView) popupView.findViewById(R.id.bannerimgview);
        shutButton= (ImageView)popupView.findViewById(R.id.img_shut);
        shutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        // Created with focusable set to false, then switched to focusable below before it is
        // shown.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,false);
        ColorDrawable cd = new ColorDrawable(activity.getResources().getColor(R.color.color_Transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);// 可以点击外面消失
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout显示的位置
        // Banner sizing runs last because it reads the bannerView bound above.
        fitBannerToScreen();
    }

    /**
     * 设置广告信息
     */
    public void setAd(final List<ADBean> datas) {
        // datas must not be null. An empty list leaves the banner untouched.
        if(!datas.isEmpty()) {
            List<String> imageurls=new ArrayList<>();
            List<String> clickUrls=new ArrayList<>();
            if(datas.size()==1){
                String [] url=null;
                // A single record may pack several image URLs separated by ';'. Each URL becomes
                // its own page, but the record still has only one click URL. For example,
                // "a.jpg;b.jpg" gives two pages and one link.
                if(datas.get(0).getPic().contains(";")){
                    url=datas.get(0).getPic().split(";");
                    if(url!=null){
                        for(int i=0;i<url.length;i++){
                            imageurls.add(url[i]);
                        }
                    }
                    clickUrls.add(datas.get(0).getUrl());
                }else {
                    imageurls.add(datas.get(0).getPic());
                    clickUrls.add(datas.get(0).getUrl());
                }
            }else {
                // With several records, each record supplies one image and one click URL, in
                // order.
                for(int i=0;i<datas.size();i++){
                    imageurls.add(datas.get(i).getPic());
                    clickUrls.add(datas.get(i).getUrl());
                }
            }
            // The loop below indexes pageViews by the same position, so it relies on at least
            // imageurls.size() pages existing after this call.
            bannerView.setpageSize(imageurls.size());
            for(int i=0;i<imageurls.size();i++){
                ImageView imageView= (ImageView) bannerView.pageViews.get(i).findViewById(R.id.viewpage1);
                ImageLoader.display(context,imageView,imageurls.get(i));
                // Pages beyond the click list fall back to the first click URL. One record with
                // three pictures gives indexes 1 and 2 the URL at index 0.
                if(i<clickUrls.size()){
                    clickUrl=clickUrls.get(i);
                }else {
                    if(!clickUrls.isEmpty()){
                        clickUrl=clickUrls.get(0);
                    }
                }
                // 每张图片使用各自的跳转地址
                final String targetUrl = clickUrl;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank value, the text "null" in any case, or "#" means there is no
                        // link, so tapping does nothing.
                        if(!TextUtils.isEmpty(targetUrl)&&!targetUrl.equalsIgnoreCase("null")&&!targetUrl.equalsIgnoreCase("#")) {
                            MyWebViewActivity.start(context, "", targetUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * 业务逻辑结束，关闭对话框
     */
    public void dismiss() {
        // Does nothing if no popup has been created.
        if(popupWindow!=null) {
            popupWindow.dismiss();
        }
    }
}
