/*
 * Bank picker. It loads the bank list from the server into a plain text list. A tap returns the
 * chosen BankInfo as "bankInfo" inside a "bundle" extra, with result code 14. The back arrow
 * closes the screen without setting a result.
 */
package com.quaralix.czddsj.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.BankInfo;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户银行：列出服务器的银行，点选后以结果码 14 返回 "bundle" 中的 "bankInfo"（MyWithDrawActivity 读取）。
 */
public class ChooseBankActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    ListView bankList;
    ApiRequestHelper apiHelper;
    /**
     * Parallel to the adapter rows. Row N of the list is bankInfos.get(N), because loadBanks
     * replaces both together.
     */
    List<BankInfo> bankInfos = new ArrayList<BankInfo>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        apiHelper = new ApiRequestHelper(this);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
        bankList = (ListView) findViewById(R.id.lv_bank);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        bankList.setAdapter(adapter);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped position indexes bankInfos directly. This only works while the
                // adapter rows and bankInfos hold the same banks in the same order.
                bundle.putSerializable("bankInfo", bankInfos.get(position));
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                // Result code 14 is how the caller recognises a chosen bank.
                setResult(14, intent);
                finish();
            }
        });
        loadBanks();
    }

    private void loadBanks() {
        // The list is requested once, when the screen is created, with these fixed arguments.
        // Nothing here asks for more.
        ApiClient.post("http://service.example/api/banks", apiHelper.getChooseBankParams(1, 50, ""), new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                List<BankInfo> banks = apiHelper.getBankInfos(responseString, null);
                // A reply that cannot be parsed leaves the previous list, empty at first,
                // untouched.
                if (banks != null) {
                    bankInfos = banks;
                    // The adapter is cleared before refilling so the names stay aligned one-to-one
                    // with the new bankInfos.
                    adapter.clear();
                    for (BankInfo bank : banks) {
                        adapter.add(bank.getBankName());
                    }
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
        }
    }
}
