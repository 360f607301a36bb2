package com.quaralix.czddsj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.app.utils.ToastUtils;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.fragment.RegisterActivity;
import com.quaralix.czddsj.main.NewMainActivity;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.start.MyStartViewPagerActivity;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 登录界面（启动入口）：从桌面启动时先打开启动广告页，返回后已登录（存有token）则直接进入主界面；
 * 否则输入手机号和密码登录，token 和 secret 存入 "user"（键 token、sercet）后进入主界面。
 * 需要重新登录时（未登陆、注销、改密码）各处打开本界面，清除存储的 token、sercet，直接显示登录表单。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_START = 1;
    /** MyStartViewPagerActivity 结束时的返回码 */
    public static final int RESULT_START_DONE = 7;

    private EditText phoneEdit, passwordEdit;
    private Button loginButton;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = getSharedPreferences("user", Context.MODE_MULTI_PROCESS);

        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_register)).setOnClickListener(this);

        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivityForResult(new Intent(this, MyStartViewPagerActivity.class), REQUEST_START);
        } else if (!Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            preferences.edit().remove("token").remove("sercet").commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_START && resultCode == RESULT_START_DONE
                && !TextUtils.isEmpty(preferences.getString("token", null))) {
            toMain();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        loginButton.setEnabled(false);
        final ApiRequestHelper helper = new ApiRequestHelper(this);
        ApiClient.post(Str.URL_LOGIN, helper.geLoginParams(phone, CryptoUtils.getMD5Str(password)), new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                loginButton.setEnabled(true);
                // [status, msg, token, secret]
                List<String> result = helper.resultByJson(responseString, null);
                if (result == null) {
                    ToastUtils.show(LoginActivity.this, "登录失败");
                } else if (result.get(0).equalsIgnoreCase("OK") && result.size() >= 4) {
                    preferences.edit().putString("token", result.get(2)).putString("sercet", result.get(3)).commit();
                    toMain();
                } else {
                    ToastUtils.show(LoginActivity.this, result.get(1));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loginButton.setEnabled(true);
                ToastUtils.show(LoginActivity.this, "网络连接失败，请稍后再试");
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
