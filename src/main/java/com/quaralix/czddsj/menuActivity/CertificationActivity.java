/*
 * Real-name screen. On opening it reads the saved withdrawal bank card from the "user" preferences
 * and fetches the driver from the member API to show the name and a masked ID number. The commit
 * button checks the ID number and a six-digit pay password typed twice. It then posts both
 * password entries, each passed through CryptoUtils.getMD5Str, to the pay-password endpoint. A
 * server reply of "OK" shows its message and closes the screen; any other reply shows the message
 * and keeps the form open.
 */
package com.quaralix.czddsj.menuActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralix.app.utils.CryptoUtils;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.Driver;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 实名认证：显示服务器上司机的姓名、身份证号和提现银行卡；凭身份证号设置提现支付密码。
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    TextView realNameText, certificateNoText, bankCardText;
    EditText idCardEdit, payPwdEdit, payPwd2Edit;
    Button commitButton;
    ApiRequestHelper apiHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        apiHelper = new ApiRequestHelper(this);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        certificateNoText = (TextView) findViewById(R.id.tv_certificate_no);
        bankCardText = (TextView) findViewById(R.id.tv_bank_card);
        idCardEdit = (EditText) findViewById(R.id.edt_idCard);
        payPwdEdit = (EditText) findViewById(R.id.edt_payPwd);
        payPwd2Edit = (EditText) findViewById(R.id.edt_payPwd2);
        commitButton = (Button) findViewById(R.id.btn_commit);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // 提现时保存的银行卡
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        // An empty default means a missing card falls into the "未绑定" branch. Any value shorter
        // than four characters does too, which keeps the substring below from going out of range.
        String bankNo = prefs.getString("bankNo", "");
        // Only the last four characters of the card are shown, after the bank name stored under
        // "khBack". For example, "12345678" is shown as "尾号5678".
        bankCardText.setText(bankNo.length() < 4 ? "银行卡：未绑定"
                : "银行卡：" + prefs.getString("khBack", "") + " 尾号" + bankNo.substring(bankNo.length() - 4));
        loadDriver();
    }

    private void loadDriver() {
        ApiClient.get("http://service.example/api/member", new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // When the reply cannot be read as a driver this returns null, and the labels keep
                // their layout text.
                Driver driver = apiHelper.getDriverByJson(responseString, null);
                if (driver != null) {
                    realNameText.setText("姓名：" + driver.getReal_name());
                    String no = driver.getCertificate_no();
                    // Numbers longer than eight characters keep their first four and last four
                    // characters, with ten asterisks between them. An 18-character ID is therefore
                    // shown as 4 + 10 + 4 = 18 characters. Shorter values are shown unmasked.
                    if (no != null && no.length() > 8) {
                        no = no.substring(0, 4) + "**********" + no.substring(no.length() - 4);
                    }
                    certificateNoText.setText("身份证号：" + no);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_commit:
                setPayPwd();
                break;
        }
    }

    private void setPayPwd() {
        // Only the ID number is trimmed. The passwords are compared exactly as typed, so a stray
        // space makes the six-digit check fail.
        String idCard = idCardEdit.getText().toString().trim();
        String payPwd = payPwdEdit.getText().toString();
        String payPwd2 = payPwd2Edit.getText().toString();
        if (idCard.isEmpty()) {
            ToastDialog.show(this, "请输入身份证号");
        } else if (!payPwd.matches("\\d{6}")) {
            ToastDialog.show(this, "支付密码为6位数字");
        } else if (!payPwd.equals(payPwd2)) {
            ToastDialog.show(this, "两次输入的密码不一致");
        } else {
            ApiClient.post("http://service.example/api/xiugaitxmima", apiHelper.getModifyPayPwdParams(idCard,
                    CryptoUtils.getMD5Str(payPwd), CryptoUtils.getMD5Str(payPwd2)), new TextResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    List<String> results = apiHelper.resultByJson(responseString, null);
                    // The first element is the status and the second is the server's message,
                    // which is shown on both success and failure.
                    if (results != null && results.get(0).equalsIgnoreCase("OK")) {
                        Toast.makeText(CertificationActivity.this, results.get(1), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        ToastDialog.show(CertificationActivity.this, results == null ? "设置支付密码失败！" : results.get(1));
                    }
                }
            });
        }
    }
}
