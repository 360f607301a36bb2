/*
 * Wraps one reusable Dialog that collects a single car detail at a time: colour, mileage, plate
 * number, vin, or a camera/album choice. Each show method stores the caller's InputListener, shows
 * the dialog, then swaps in its own layout and rebinds the view fields, so only the form shown
 * last is live. Confirm checks the input is non-empty, passes it to sure and dismisses. The cancel
 * views go to onClick, which only dismisses the dialog.
 */
package com.quaralix.czddsj.function;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.app.utils.ToastUtils;

public class CarInfoDialog implements View.OnClickListener {

	// Views
	Dialog dialog;

	TextView cameraText;
	TextView albumText;
	Button cancelButton;

	ImageView cancelImage;
	Button confirmButton;
	EditText colorEdit;
	EditText plateNumberEdit;
	EditText vinEdit;
	EditText distanceEdit;

	InputListener listener;

	Context context;

	/**
	 * The dialog has no title bar and can be dismissed with the back key; that path never calls
	 * the listener.
	 */
	public CarInfoDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
	}

	/**
	 * If the dialog is null it is recreated here, but without the no-title feature set in the
	 * constructor.
	 */
	public boolean isShowing() {
		if (dialog == null) {
			dialog = new Dialog(context);
		}
		return dialog.isShowing();
	}

	public void showAddColor(InputListener listener) {
		this.listener = listener;
		// show comes before setContentView, so the window already exists when its layout is
		// replaced.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_car_color);
		cancelImage = (ImageView) window.findViewById(R.id.img_cancel);
		colorEdit = (EditText) window.findViewById(R.id.edt_color);
		confirmButton = (Button) window.findViewById(R.id.btn_confirm);
		cancelImage.setOnClickListener(this);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(colorEdit.getText())) {
					ToastUtils.show(context, "\u8bf7\u5148\u586b\u5199\u8f66\u8eab\u989c\u8272");
				} else {
					// The text is passed exactly as typed, with no trimming.
					CarInfoDialog.this.listener.sure(colorEdit.getText()
							.toString());
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Accepts only whole numbers. Input is re-emitted as the parsed int, so "0120" becomes "120".
	 */
	public void showAddDistance(InputListener listener) {
		this.listener = listener;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_car_distance);
		cancelImage = (ImageView) window.findViewById(R.id.img_cancel);
		distanceEdit = (EditText) window.findViewById(R.id.edt_distance);
		confirmButton = (Button) window.findViewById(R.id.btn_confirm);
		cancelImage.setOnClickListener(this);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(distanceEdit.getText())) {
					ToastUtils.show(context, "\u8bf7\u5148\u586b\u5199\u8f66\u8f86\u884c\u9a76\u91cc\u7a0b");
				} else {
					// Decimals such as "12.5", letters, or values beyond int range throw and land
					// in the catch block. A toast is then shown and the dialog stays open.
					try {
						int distance = Integer.parseInt(distanceEdit.getText()
								.toString());
						CarInfoDialog.this.listener.sure(distance + "");
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.show(context, "\u8bf7\u586b\u5199\u6574\u6570\u91cc\u7a0b");
					}
				}
			}
		});
	}

	public void showAddPlateNumber(InputListener listener) {
		this.listener = listener;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_car_platenumber);
		cancelImage = (ImageView) window.findViewById(R.id.img_cancel);
		plateNumberEdit = (EditText) window.findViewById(R.id.edt_plateNumber);
		confirmButton = (Button) window.findViewById(R.id.btn_confirm);
		cancelImage.setOnClickListener(this);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(plateNumberEdit.getText())) {
					ToastUtils.show(context, "\u8bf7\u5148\u586b\u5199\u8f66\u724c\u53f7");
				} else {
					CarInfoDialog.this.listener.sure(plateNumberEdit.getText()
							.toString());
					dialog.dismiss();
				}
			}
		});
	}

	public void showAddVin(InputListener listener) {
		this.listener = listener;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_car_vin);
		cancelImage = (ImageView) window.findViewById(R.id.img_cancel);
		vinEdit = (EditText) window.findViewById(R.id.edt_vin);
		confirmButton = (Button) window.findViewById(R.id.btn_confirm);
		cancelImage.setOnClickListener(this);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(vinEdit.getText())) {
					ToastUtils.show(context, "\u8bf7\u5148\u586b\u5199\u8f66\u67b6\u53f7");
				} else {
					CarInfoDialog.this.listener.sure(vinEdit.getText()
							.toString());
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * The listener receives one of two fixed strings, "camera" or "album", and callers must
	 * compare against them.
	 */
	public void showAddPicture(InputListener listener) {
		this.listener = listener;
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_car_picture);
		cameraText = (TextView) window.findViewById(R.id.tv_camera);
		albumText = (TextView) window.findViewById(R.id.tv_album);
		cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		cameraText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarInfoDialog.this.listener.sure("camera");
				dialog.dismiss();
			}
		});

		albumText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarInfoDialog.this.listener.sure("album");
				dialog.dismiss();
			}
		});
	}

	/**
	 * Both ids are handled because the picture layout uses btn_cancel and the input layouts use
	 * img_cancel.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
		case R.id.img_cancel:
			dialog.dismiss();
			break;
		}
	}

	/**
	 * sure receives the value as a string and is called only on a successful confirm or pick,
	 * never on cancel.
	 */
	public interface InputListener {
		void sure(String value);
	}
}
