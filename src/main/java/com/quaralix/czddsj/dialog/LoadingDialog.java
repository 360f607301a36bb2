/*
 * Shows a translucent, untitled progress dialog whose layout holds an image that spins for as long
 * as the dialog is on screen. The content view and the zero dim amount are set in onCreate. The
 * rotation is started from a show listener, so it begins only once the dialog is actually
 * displayed.
 */
package com.quaralix.czddsj.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quaralix.czddsj.R;

public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingDialog(Context context) {
		// Without an explicit theme, the translucent no-title style from resources is used.
		super(context, R.style.Dialog_Translucent_NoTitle);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_progress);
		dimBackground();
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// This lookup runs at show time, after setContentView in onCreate has inflated the
				// layout that contains loading_img.
				ImageView imageView = (ImageView)LoadingDialog.this.findViewById(R.id.loading_img);
				// Both pivots are 0.5 relative to the image itself, so it turns about its own
				// centre. That is one full turn per 1000 ms, repeated without end, at constant
				// speed because of the linear interpolator.
				Animation animation = new RotateAnimation(0.0f, 360.0f,
                       Animation.RELATIVE_TO_SELF, 0.5f,
                       Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setDuration(1000);
				animation.setInterpolator(new LinearInterpolator());
				imageView.startAnimation(animation);
			}

		});
	}

	// Sets the window's dim amount to zero so the background is not darkened
	private void dimBackground() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.0f;
		window.setAttributes(params);
	}
}
