/*
 * Lets the signed-in user change their password on a screen that blocks screenshots. One onClick
 * handles the visibility toggle, the back button and submit. On submit the entries are checked
 * locally, passwords that SecurityChecks rates as weak are refused, and then MD5 digests of the
 * old, new and repeated passwords are posted to the server. A response with status OK opens
 * LoginActivity and closes this screen; any other status shows the server's message.
 */
package com.quaralix.czddsj.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.ModifyPwdParams;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.HttpListResult;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.utils.crypto.SecurityChecks;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.app.utils.LogUtils;
import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ModifyActivity extends BaseActivity implements View.OnClickListener
{
	SharedPreferences preferences;
	
	ImageButton backButton;
	EditText oldPwdEdit,newPwdEdit,rePwdEdit;
	ImageView showPwdImage;
	Button modifyButton;
	
	/**
	 * Digests are recomputed from the fields on every click and passed to ModifyPwdParams; the
	 * request carries only these digests, not the typed text.
	 */
	private String oldPwdMd5,newPwdMd5,rePwdMd5;
	
    /**
     * Starts false; togglePwdVisibility treats false as masked and flips the flag after each tap.
     */
    private boolean pwdVisible;
    
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//开启之后禁止截屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		getSupportActionBar().hide();
		setContentView(R.layout.frag_modify);
		
		findViews();

		preferences = getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
	}

	private void findViews()
	{
		backButton = (ImageButton) findViewById(R.id.btn_back);
		oldPwdEdit = (EditText) findViewById(R.id.edt_pwd);
		newPwdEdit = (EditText) findViewById(R.id.edt_newPwd);
		rePwdEdit = (EditText) findViewById(R.id.edt_rePwd);
		
		showPwdImage = (ImageView) findViewById(R.id.img_showPwd1);
		modifyButton = (Button) findViewById(R.id.btn_modify);
		
		showPwdImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// All three fields are read and hashed before the switch, so the toggle and back taps also
		// compute digests.
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String rePwd = rePwdEdit.getText().toString();
		oldPwdMd5 = CryptoUtils.getMD5Str(oldPwd);
		newPwdMd5 = CryptoUtils.getMD5Str(newPwd);
		rePwdMd5 = CryptoUtils.getMD5Str(rePwd);
		switch (v.getId())
		{
			case R.id.img_showPwd1:
				togglePwdVisibility();
				break;
			case R.id.btn_modify:
				// The checks run in order and only the first failure is reported: mismatch, then
				// fewer than 6 characters, then old equal to new. For example, new "abc12" with
				// the same repeat fails on length. rePwd already equals newPwd at the third check,
				// so comparing with rePwd compares old against new.
				if (!newPwd.equals(rePwd))
					Toast.makeText(this, "请确认密码一致", Toast.LENGTH_SHORT).show();
				else if (newPwd.length() < 6)
					Toast.makeText(this, "请输入6位以上密码", Toast.LENGTH_SHORT).show();
				else if (oldPwd.equals(rePwd))
					Toast.makeText(this, "新密码不能与原密码一样", Toast.LENGTH_SHORT).show();
				else
				{
					// An empty new password is already stopped by the length check, so in practice
					// this branch catches an empty old password.
					if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd))
						ToastUtils.show(this, "密码不能为空");
					else
					{
						//检查弱密码
						String strong = SecurityChecks.passwordStrong(newPwd);
						LogUtils.i(strong);
						// Only the rating 弱 blocks submission; any other rating goes on to the
						// request.
						if (strong.equalsIgnoreCase("弱"))
							Toast.makeText(this,"密码强度过弱,请使用数字与字母组合密码",Toast.LENGTH_SHORT).show();
						else
						{
							// Posts the three MD5 digests as the parameters built by
							// ModifyPwdParams.
							ApiClient.post("https://service.example/api/member/update/password", new ModifyPwdParams(oldPwdMd5, newPwdMd5, rePwdMd5).getParams(), new TextResponseHandler()
							{
								@Override
								public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
								{
									// Failures are left to TextResponseHandler; no toast is shown
									// here.
									super.onFailure(statusCode, headers, responseString, throwable);
								}

								@Override
								public void onSuccess(int statusCode, Header[] headers, String responseString)
								{
									super.onSuccess(statusCode, headers, responseString);
									
									// A null result means the body could not be parsed, and the
									// user sees a generic failure toast.
									HttpListResult result = JsonUtils.getHttpResult(responseString,null);
									
									if (result == null)
										Toast.makeText(ModifyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
									else
									{
										if (result.getStatus().equalsIgnoreCase("OK"))
										{
											Toast.makeText(ModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
											// Opens LoginActivity and then finishes, so back does
											// not return to this form.
											ModifyActivity.this.startActivity(new Intent(ModifyActivity.this,LoginActivity.class));
											ModifyActivity.this.finish();
										}
										else
											Toast.makeText(ModifyActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}
				}
				break;
			case R.id.btn_back:
				finish();
				break;
		}
	}

	/**
	 * Switches only the new and repeat fields between masked and plain text; the old password
	 * field is not changed. The icon is show_open while the fields are masked and show_close while
	 * they are visible.
	 */
	private void togglePwdVisibility()
	{
		if (pwdVisible)
		{
			// TYPE_CLASS_TEXT is combined with the password variation so the field masks its text.
			newPwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
			rePwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
			showPwdImage.setImageResource(R.drawable.show_open);
		}
		else
		{
			newPwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			rePwdEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			showPwdImage.setImageResource(R.drawable.show_close);
		}
		pwdVisible = !pwdVisible;
	}
}
