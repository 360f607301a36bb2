/*
 * Settings menu screen: onCreate hides the action bar, binds the back arrow and the menu buttons
 * to this activity's single click handler, and prepares the fragment manager and a
 * ModifyPwdFragment. onClick acts on the tapped view's id: the back arrow finishes the activity,
 * modify-password shows the fragment inside this screen, and common-address opens
 * CommonAddressActivity.
 */
package com.quaralix.czddsj.menuActivity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.fragment.AppUpdater;
import com.quaralix.czddsj.fragment.ModifyPwdFragment;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    Button modifyPwdButton;//修改密码
    Button commonAddressButton;//常用地址
    Button clauseButton;//条款
    Button versionUpdateButton;//版本更新
    Button aboutUsButton;//关于我们
    ImageButton backButton;//返回

    /**
     * One instance, created in onCreate, is reused every time the modify-password button is
     * tapped.
     */
    ModifyPwdFragment modifyPwdFragment;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setting);

        initBackButton();
        initButtons();
        initFragments();
    }

    private void initFragments() {
        fragmentManager = getFragmentManager();
        modifyPwdFragment = new ModifyPwdFragment();
    }

    private void initButtons() {
        modifyPwdButton = findViewById(R.id.btn_modifyPwd);
        commonAddressButton = findViewById(R.id.btn_commonAddress);
        clauseButton = findViewById(R.id.btn_clause);
        versionUpdateButton = findViewById(R.id.btn_versionUpdate);
        aboutUsButton = findViewById(R.id.btn_aboutUs);

        modifyPwdButton.setOnClickListener(this);
        commonAddressButton.setOnClickListener(this);
        clauseButton.setOnClickListener(this);
        versionUpdateButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
    }

    private void initBackButton() {
        backButton = findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.arrow_back:
                this.finish();
                break;

            case R.id.btn_modifyPwd:
                replaceFragment(modifyPwdFragment);
                break;

            case R.id.btn_commonAddress:
                // Forwards the Bundle stored under the "bundle" extra of the intent that opened
                // this screen, so CommonAddressActivity receives the same data this activity was
                // started with.
                intentActivityWithBundle(this, CommonAddressActivity.class, getIntent().getBundleExtra("bundle"));
                break;

            case R.id.btn_clause:
                MyWebViewActivity.start(this, "服务条款", "http://service.example/app/provision?appType=1&provisionType=1");
                break;

            case R.id.btn_versionUpdate:
                AppUpdater updater = new AppUpdater(this);
                updater.setShowToast(true);
                updater.checkUpdate();
                break;

            case R.id.btn_aboutUs:
                MyWebViewActivity.start(this, "关于我们", "http://service.example/app/provision?appType=1&provisionType=4");
                break;

            default:
                break;
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Swaps the given fragment into the R.id.frag container, tagged with its class name;
        // adding the transaction to the back stack makes a back press pop the fragment instead of
        // finishing the activity.
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frag, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commit();
    }
}
