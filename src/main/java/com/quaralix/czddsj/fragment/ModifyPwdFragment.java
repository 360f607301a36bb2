/*
 * Changes the login password from a fragment. onCreateView binds three password inputs and two
 * buttons, and onClick either pops the back stack or hands the three typed strings to modify.
 * modify runs local checks in a fixed order and stops with a toast at the first one that fails. If
 * all pass, it posts ModifyPwdParams built from the CryptoUtils.getMD5Str output of each string.
 * The text reply is parsed with JsonUtils: status OK shows success, opens LoginActivity and
 * finishes the host activity, and any other status shows the server's msg.
 */
package com.quaralix.czddsj.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.app.utils.JsonUtils;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.ModifyPwdParams;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.HttpListResult;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.utils.crypto.SecurityChecks;

import cz.msebera.android.httpclient.Header;

/**
 * 设置界面里的修改登录密码（与 ModifyActivity 相同的表单和请求）；修改成功后重新登录。
 */
public class ModifyPwdFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and read only when the modify button is clicked, so they are set by
     * the time modify reads them.
     */
    EditText oldPwdEdit, newPwdEdit, rePwdEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_modify, container, false);
        oldPwdEdit = (EditText) view.findViewById(R.id.edt_pwd);
        newPwdEdit = (EditText) view.findViewById(R.id.edt_newPwd);
        rePwdEdit = (EditText) view.findViewById(R.id.edt_rePwd);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_modify).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Removes the top back-stack entry of the host's fragment manager, returning to
                // whatever screen was shown before.
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_modify:
                modify(oldPwdEdit.getText().toString(), newPwdEdit.getText().toString(), rePwdEdit.getText().toString());
                break;
        }
    }

    /**
     * Checks run in this order: mismatch, then length, then old equal to repeat, then empty old,
     * then strength. Example: new "abc" and repeat "abc" pass the first check and fail the second,
     * since 3 < 6. Because new equals repeat once the first check passes, comparing old with
     * repeat is the same as comparing old with new.
     */
    private void modify(String oldPwd, String newPwd, String rePwd) {
        if (!newPwd.equals(rePwd)) {
            Toast.makeText(getActivity(), "请确认密码一致", Toast.LENGTH_SHORT).show();
        } else if (newPwd.length() < 6) {
            Toast.makeText(getActivity(), "请输入6位以上密码", Toast.LENGTH_SHORT).show();
        } else if (oldPwd.equals(rePwd)) {
            Toast.makeText(getActivity(), "新密码不能与原密码一样", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (SecurityChecks.passwordStrong(newPwd).equalsIgnoreCase("弱")) {
            Toast.makeText(getActivity(), "密码强度过弱,请使用数字与字母组合密码", Toast.LENGTH_SHORT).show();
        } else {
            // The request body carries the CryptoUtils.getMD5Str results for the old, new and
            // repeated passwords, not the typed text.
            ApiClient.post("https://service.example/api/member/update/password", new ModifyPwdParams(CryptoUtils.getMD5Str(oldPwd),
                    CryptoUtils.getMD5Str(newPwd), CryptoUtils.getMD5Str(rePwd)).getParams(), new TextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    // The reply can arrive after the fragment is detached. getActivity() is then
                    // null, and the toasts and startActivity below would fail, so the reply is
                    // dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    HttpListResult result = JsonUtils.getHttpResult(responseString, null);
                    // A reply JsonUtils cannot turn into a result gives a generic failure toast.
                    // The status match ignores case, so "ok" also counts as success.
                    if (result == null) {
                        Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                    } else if (result.getStatus().equalsIgnoreCase("OK")) {
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        // Opening the login screen and finishing the host makes the user sign in
                        // again with the new password.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        // Any non-OK status shows the server's msg text as is.
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
