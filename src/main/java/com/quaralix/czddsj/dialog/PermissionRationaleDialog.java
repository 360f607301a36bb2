/*
 * Explains why a permission is needed, and lets the user either ask for it again or open the app's
 * settings page. newInstance puts the title and message resource ids and the request code into the
 * fragment's arguments. onCreateDialog reads them back, so the dialog must be created through
 * newInstance. The OK button turns the request code into a permission name and picks the next
 * step. Cancel only closes the dialog.
 */
package com.quaralix.czddsj.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.app.utils.StringUtils;

public class PermissionRationaleDialog extends DialogFragment {
	public static PermissionRationaleDialog newInstance(int title, int msg, int requestCode){
		PermissionRationaleDialog instance = new PermissionRationaleDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("title", title);
		bundle.putInt("message", msg);
		bundle.putInt("request_code", requestCode);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		int msg = getArguments().getInt("message");
		final int requestCode = getArguments().getInt("request_code");
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handlePermissionRequest(getActivity(), requestCode);
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
				.create();
	}
	
	/**
	 * Returns quietly when the request code maps to no permission name. When the system still
	 * allows a rationale, the permission is requested again with the same code, so the result
	 * comes back under that code. Otherwise, for example after the user chose not to be asked
	 * again, the app's details screen in system settings is opened through a package: URI.
	 */
	private void handlePermissionRequest(Activity activity, int requestCode){
		String permission = PermissionUtils.getPermissionString(requestCode);
		if(!StringUtils.IsEmptyOrNullString(permission)){
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
			}else{
				Intent appIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + activity.getPackageName());
				appIntent.setData(uri);
				startActivity(appIntent);
			}
		}
	}
}
