/*
 * Shows a full-screen, transparent popup holding an image banner carousel with a close button. The
 * constructor inflates the layout and shows the popup at once, so the banner view is looked up
 * before any caller can reach setAd. showPopupWindow builds the window and then sizes the banner
 * from the screen. setAd fills one banner page per ad and opens the ad's link on tap. The close
 * button and dismiss both hide the window.
 */
package com.quaralix.czddsj.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.banner.BannerView;
import com.quaralix.czddsj.bean.ADBean;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.app.utils.ImageLoader;

import java.util.List;

public class AdBannerPopup {
	/** 上下文内容 */
	private Context context;
	/** 广告预览界面 */
	public View adView = null;
	public PopupWindow popupWindow = null;
	//广告页面控件
	private BannerView banner;
	private ImageView closeButton;

	private Activity activity;

	@SuppressLint("InflateParams")
	public AdBannerPopup(Activity context, View view) {
		this.context = context;
		this.activity = context;
		this.adView = LayoutInflater.from(this.context).inflate(R.layout.dialog_ad_banner, null);
		showPopupWindow(view);
	}

	/**
	 * Sizes the banner to two thirds of the height below the window's visible top and four fifths
	 * of the screen width. Integer division happens first, so a 1920 px screen with frame top 72
	 * gives 1848/3 = 616, times 2 = 1232 px, and a 1080 px width gives 216 × 4 = 864 px. It reads
	 * banner, so it must run after showPopupWindow has looked it up.
	 */
	private void resizeToScreen(){
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		ViewGroup.LayoutParams lp = banner.getLayoutParams();
		lp.height = (dm.heightPixels - frame.top)/3*2;
		lp.width = dm.widthPixels/5*4;
		banner.setLayoutParams(lp);
	}

	/**
	 *
	 * @param parent 父级View
	 */
	public void showPopupWindow(View parent) {

		// Hides any popup already open before a new one replaces the field, so a repeat call
		// leaves no popup showing that nothing still refers to.
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
		this.banner = (BannerView)this.adView.findViewById(R.id.bannerimgview);
		this.closeButton = (ImageView)this.adView.findViewById(R.id.img_shut);
		this.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-checks the field on each tap, because showPopupWindow may have swapped in a
				// newer window by then.
				if(AdBannerPopup.this.popupWindow!=null&&AdBannerPopup.this.popupWindow.isShowing()){
					AdBannerPopup.this.popupWindow.dismiss();
				}
			}
		});
		this.popupWindow = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// A background drawable is set, and outside touches and focus are enabled, so taps outside
		// the content and the back key can close the popup.
		ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.color_Transparent));
		    // 设置弹出窗体的背景
		this.popupWindow.setBackgroundDrawable(dw);
		    // 设置弹出窗体可点击
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.update();
		// 显示PopupWindow
		this.popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		resizeToScreen();
	}

	/**
	 * The banner is given one page per ad before pageViews is indexed, so index i lines up with
	 * adInfos.get(i). An empty list makes zero pages and binds nothing.
	 */
	public void setAd(List<ADBean.ADInfo> adInfos){
		banner.setpageSize(adInfos.size());
		for(int i = 0; i < adInfos.size(); i++){
			ImageView imageView = (ImageView) banner.pageViews.get(i)
					.findViewById(R.id.viewpage1);
			ImageLoader.display(context,imageView,adInfos.get(i).getPics());
			final String url = adInfos.get(i).getUrl();
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Treats null, empty, "null" or "#" (case-insensitive) as no link, so tapping
					// that image does nothing. Any other value opens the web page activity,
					// passing an empty string as its second argument.
					if(url==null||url.isEmpty()||url.equalsIgnoreCase("null")||url.equalsIgnoreCase("#"))return;
					else {
						MyWebViewActivity.start(context,"",url);
					}
				}
			});
		}
	}

	public void dismiss(){
		if(popupWindow!=null) {
			popupWindow.dismiss();
		}
	}
}
