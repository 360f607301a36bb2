/*
 * Collects bank card details and an amount so the user can request a withdrawal, and shows the
 * amount they can withdraw. On creation the card fields are prefilled from the "user" preferences
 * and the available amount is fetched. The bank can be set in two ways: a prefix lookup while the
 * card number is typed, or a bank picker screen. Both set bankId and the bank text. The modify
 * button runs validateInput, then the pay-password dialog, then verifyPayPwd, and only after the
 * server accepts the password does confirm() post the withdrawal. On success, confirm() saves the
 * card details back to preferences so they are prefilled next time.
 */
package com.quaralix.czddsj.menuActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.BankInfo;
import com.quaralix.czddsj.dialog.CommonDialog;
import com.quaralix.czddsj.dialog.ToastDialog;
import com.quaralix.czddsj.http.ActivityResponseHandler;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.app.utils.CryptoUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyWithDrawActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    TextView amountText;
    EditText openBankEdit;
    Button modifyButton;
    /**
     * Preferences file "user": it supplies the prefill values in initViews and receives the saved
     * details in confirm().
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    EditText bankNoEdit, bankNameEdit, amountEdit;
    /**
     * These are captured from the fields by validateInput and later sent by confirm(). The server
     * round trip for the password sits between the two, so edits made during it are not picked up.
     */
    String bankNo, holderName, openBank, amount;
    ApiRequestHelper apiHelper;
    /**
     * An empty value means no bank has been resolved, and validateInput rejects that case. It is
     * set from preferences, from searchBank, or from the picker result.
     */
    String bankId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initBackButton();
        initViews();
        // Runs after initViews because its callbacks write to amountText. It also creates
        // apiHelper, which searchBank, verifyPayPwd and confirm all use.
        loadAmount();
    }

    /**
     * resultByJson turns the response into a list of strings. Element 0 is the status and element
     * 1 is the amount. Any non-OK status, empty list or network failure hides the label instead of
     * showing a stale value.
     */
    private void loadAmount() {
        if (apiHelper == null) {
            apiHelper = new ApiRequestHelper(this);
        }
        ApiClient.get("http://service.example/api/tixianjine", new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("BAIDUMAPFORTEST", "onFailure:initMsg: " + responseString);
                amountText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("BAIDUMAPFORTEST", "onSuccess:initMsg: " + responseString);
                List<String> results = apiHelper.resultByJson(responseString, null);
                if (results != null && results.size() != 0) {
                    if (results.get(0).equalsIgnoreCase("OK")) {
                        if (amountText.getVisibility() != View.VISIBLE) {
                            amountText.setVisibility(View.VISIBLE);
                        }
                        // Example: a result list of ["OK", "1500"] displays "可提现额度: 1500元".
                        amountText.setText("可提现额度: " + results.get(1) + "元");
                    } else {
                        amountText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    amountText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initViews() {
        amountText = (TextView) findViewById(R.id.tv_usage_amount);
        openBankEdit = (EditText) findViewById(R.id.edt_khBack);
        bankNoEdit = (EditText) findViewById(R.id.edt_bankNo);
        bankNameEdit = (EditText) findViewById(R.id.edt_bankName);
        amountEdit = (EditText) findViewById(R.id.edt_amount);
        modifyButton = (Button) findViewById(R.id.btn_modify);

        // The saved holder name is read from the "bankName" key. confirm() writes it under the
        // same key.
        bankNoEdit.setText(prefs.getString("bankNo", ""));
        bankNameEdit.setText(prefs.getString("bankName", ""));
        openBankEdit.setText(prefs.getString("khBack", ""));
        bankId = prefs.getString("bankId", "");

        openBankEdit.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        // The watcher is attached after the prefill. Because of that order, restoring a saved card
        // number does not start a lookup before loadAmount has created apiHelper.
        bankNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // A lookup starts only once the text is longer than six characters. Every
                    // later edit fires another request with the same prefix. Example: typing
                    // "6222021" searches for "622202".
                    if (s.length() > 6) {
                        // look up the bank by the first six digits of the card number
                        String bankNo = s.toString().substring(0, 6);
                        // Asks for page 1 with up to five banks, but only the first match is used.
                        searchBank("http://service.example/api/banks", 1, 5, bankNo);
                    }
                }
            }
        });
    }

    private void initBackButton() {
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_modify:
                if (validateInput()) {
                    showPayPwdDialog();
                }
                break;
            case R.id.edt_khBack:
                // Request code 14 opens the bank picker. Its reply is handled in onActivityResult.
                startActivityForResult(new Intent(MyWithDrawActivity.this, ChooseBankActivity.class), 14);
                break;
        }
    }

    /**
     * Posts a paged bank search for the keyword and applies the first returned bank. If the list
     * is empty, the request fails, or the id or name is null, the previous bankId and bank text
     * stay unchanged.
     */
    private void searchBank(String url, int currentPage, int pageSize, String keyword) {
        ApiClient.post(url, apiHelper.getBankParams(currentPage, pageSize, "", keyword)
                , new TextResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        List<BankInfo> bankInfos = apiHelper.getBankInfos(responseString, null);
                        if (bankInfos != null && bankInfos.size() > 0) {
                            BankInfo bankInfo = bankInfos.get(0);
                            if (bankInfo != null) {
                                Log.i("BAIDUMAPFORTEST", "onSuccess:bankInfo: " + bankInfo);
                                if (bankInfo.getId() != null) {
                                    bankId = bankInfo.getId();
                                }
                                if (bankInfo.getBankName() != null) {
                                    openBankEdit.setText(bankInfo.getBankName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }
                });
    }

    private void showPayPwdDialog() {
        // The dialog is opened with action 0. Only a confirmation carrying action 0 and non-null
        // text goes on to password verification.
        new CommonDialog(this).confirmPayPwd(0, new CommonDialog.ActionListener() {
            @Override
            public void chooseDriverCar(int action, int index) {

            }

            @Override
            public void sure(int action, String content) {
                Log.i("BAIDUMAPFORTEST", "sure: " + action);
                if (action == 0) {
                    if (content != null) {
                        verifyPayPwd(content);
                    }
                }
            }

            @Override
            public void sure(int action, Object object) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The switch is on the result code, not the request code. The returned bank is applied
            // only when the picker finishes with result code 14 and puts a BankInfo under
            // "bankInfo" inside the "bundle" extra.
            switch (resultCode) {
                case 14:
                    Bundle bundle = data.getBundleExtra("bundle");
                    if (bundle != null) {
                        BankInfo bankInfo = (BankInfo) bundle.getSerializable("bankInfo");
                        Log.i("BAIDUMAPFORTEST", "onActivityResult: " + bankInfo);
                        if (bankInfo != null) {
                            if (bankInfo.getId() != null) {
                                bankId = bankInfo.getId();
                            }
                            if (bankInfo.getBankName() != null) {
                                openBankEdit.setText(bankInfo.getBankName());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each failure showing its own
     * message: bankId first, then bank text, card number, holder name and amount. The method also
     * copies the field text into the fields that confirm() later sends.
     */
    private boolean validateInput() {
        boolean validate = false;
        bankNo = bankNoEdit.getText().toString();
        holderName = bankNameEdit.getText().toString();
        openBank = openBankEdit.getText().toString();
        amount = amountEdit.getText().toString();
        if (bankId == null || bankId.isEmpty()) {
            ToastDialog.show(this, "银行名称不能为空");
        } else if (openBank == null || openBank.isEmpty()) {
            ToastDialog.show(this, "开户行不能为空");
        } else if (bankNo == null || bankNo.isEmpty()) {
            ToastDialog.show(this, "银行卡号不能为空");
        } else if (holderName == null || holderName.isEmpty()) {
            ToastDialog.show(this, "持卡人姓名不能为空");
        } else if (amount == null || amount.isEmpty() || amount.equalsIgnoreCase("0")) {
            ToastDialog.show(this, "提现金额不能为空");
        } else {
            try {
                Double.parseDouble(amount);
                validate = true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastDialog.show(this, "提现金额应为数字");
            }
        }
        return validate;
    }

    private void verifyPayPwd(String payPwd) {
        // The password is hashed by CryptoUtils before it is posted, so the raw text is never
        // placed in the request parameters.
        String md5Str = CryptoUtils.getMD5Str(payPwd);
        ApiClient.post("https://service.example/api/yanzhengtxmima", apiHelper.getTiXianPwdParams(md5Str), new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("BAIDUMAPFORTEST", "onFailure:confirmPayPwd: " + responseString);
                ToastDialog.show(MyWithDrawActivity.this, "验证支付密码失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("BAIDUMAPFORTEST", "onSuccess:confirmPayPwd: " + responseString);
                List<String> results = apiHelper.resultByJson(responseString, null);
                if (results != null && results.size() != 0) {
                    // On OK the withdrawal is submitted. Otherwise the message returned by the
                    // server in element 1 is shown.
                    if (results.get(0).equalsIgnoreCase("OK")) {
                        confirm();
                    } else {
                        ToastDialog.show(MyWithDrawActivity.this, results.get(1));
                    }
                } else {
                    ToastDialog.show(MyWithDrawActivity.this, "验证支付密码失败！");
                }
            }
        });
    }

    private void confirm() {
        // Sends the values captured by the last validateInput call together with bankId. This
        // request uses ActivityResponseHandler bound to this activity, while the other requests
        // use TextResponseHandler.
        ApiClient.post("https://service.example/api/tixian", apiHelper.getTiXianParams(bankNo, holderName, openBank, bankId, amount), new ActivityResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i("BAIDUMAPFORTEST", "onFailure:confirm: " + responseString);
                ToastDialog.show(MyWithDrawActivity.this, "申请提现失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i("BAIDUMAPFORTEST", "onSuccess:confirm: " + responseString);
                List<String> results = apiHelper.resultByJson(responseString, null);
                if (results != null && results.size() != 0) {
                    if (results.get(0).equalsIgnoreCase("OK")) {
                        // The details are stored only after the server accepts the withdrawal.
                        // commit() writes synchronously before finish() closes the screen.
                        prefsEditor.putString("bankNo", bankNo)
                                .putString("bankName", holderName)
                                .putString("khBack", openBank)
                                .putString("bankId", bankId).commit();
                        Toast.makeText(MyWithDrawActivity.this, results.get(1), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(MyWithDrawActivity.this, results.get(1), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastDialog.show(MyWithDrawActivity.this, "申请提现失败！");
                }
            }
        });
    }
}
