/*
 * Settings screen that inflates its own layout, restores four on/off switches from the private
 * "user" preferences and writes each change back at once. Voice and vibrate changes stay on the
 * device, apart from a spoken or vibrating confirmation. The traver and zhuanxian switches also
 * send "1" or "0" to the server through presenters built on first use. Each onActivityStart
 * requests the driver's car list, and the traver and zhuanxian rows appear only when that list
 * comes back non-empty. Row clicks open car management, the offline map or an update check, and
 * server success messages show in snackbars, except the car-list reply.
 */
package com.quaralix.czddsj.function.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.device.SnackbarUtils;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.base.view.DataView;
import com.quaralix.czddsj.base.params.BaseParams;
import com.quaralix.czddsj.fragment.AppUpdater;
import com.quaralix.czddsj.function.addcar.carmanager.CarManagerActivity;
import com.quaralix.czddsj.function.setting.presenter.AllowRequest;
import com.quaralix.czddsj.function.setting.presenter.Allow2Request;
import com.quaralix.czddsj.function.setting.presenter.CarListRequest;
import com.quaralix.czddsj.function.setting.view.CarListView;
import com.quaralix.czddsj.update.AppInfo;
import com.quaralix.czddsj.menuActivity.OfflineMapActivity;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.NetworkUtils;
import com.quaralix.app.utils.Speaker;
import com.quaralix.app.utils.ToastUtils;
import com.quaralix.czddsj.view.WiperSwitch;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 新的设置Activity
 */
public class NewFunSettingActivity extends MBaseActivity implements View.OnClickListener, DataView, CarListView, WiperSwitch.OnSlipperChangedListener {

    /**
     * Built on the first car-list request and reused after that, so every onActivityStart sends
     * through the same presenter.
     */
    private CarListRequest carListRequest;
    /**
     * Private "user" preferences opened in initMsg; they hold the switch states under "voice",
     * "vibrate", "traver" and "zhuanxian".
     */
    SharedPreferences prefs;
    AppUpdater updateChecker;
    Speaker speaker;
    WiperSwitch voiceButton;
    WiperSwitch vibrateButton;
    WiperSwitch traverButton;
    WiperSwitch zhuanxianButton;
    RelativeLayout rl_add_car;
    RelativeLayout rl_updateApp;
    RelativeLayout rl_offlineMap;
    RelativeLayout rl_traver;
    RelativeLayout rl_zhuanxian;
    TextView tv_update_version;
    View line1;
    View line2;
    ImageView arrow_back;
    /**
     * Package version read in restoreSwitches; it stays null if the package lookup fails.
     */
    AppInfo localAppInfo;
    /**
     * Created on the first traver toggle and reused afterwards; allow2Request does the same for
     * zhuanxian.
     */
    private AllowRequest allowRequest;
    private Allow2Request allow2Request;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // No title view is supplied, and onActivityStart also hides the toolbar.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fun_setting_new, null);
        initBackButton(view);
        // initMsg must run before initViews, because initViews reads updateChecker and
        // restoreSwitches reads prefs; reversing the order would leave prefs null when it is read.
        initMsg();
        initViews(view);
        return view;
    }

    private void initBackButton(View view) {
        arrow_back = (ImageView) view.findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onActivityStart() {
        getToolbar().setVisibility(View.GONE);
        // Sent each time onActivityStart runs; the result comes back through showdriverCarList.
        requestCarList();
    }

    public void initMsg() {
        // 初始化参数管理器(用于获取某个固定的参数)
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        // 初始化更新检查类
        updateChecker = new AppUpdater(context);
        // 初始化语音播报
        speaker = new Speaker(context);
    }

    private void initViews(View view) {
        voiceButton = (WiperSwitch) view.findViewById(R.id.wiper_voice);
        vibrateButton = (WiperSwitch) view.findViewById(R.id.wiper_vibrate);
        traverButton = (WiperSwitch) view.findViewById(R.id.wiper_traver);
        zhuanxianButton = (WiperSwitch) view.findViewById(R.id.wiper_zhuanxian);
        rl_add_car = (RelativeLayout) view.findViewById(R.id.rl_add_car);
        rl_offlineMap = (RelativeLayout) view.findViewById(R.id.rl_offlineMap);
        rl_updateApp = (RelativeLayout) view.findViewById(R.id.rl_updateApp);
        rl_traver = (RelativeLayout) view.findViewById(R.id.rl_traver);
        rl_zhuanxian = (RelativeLayout) view.findViewById(R.id.rl_zhuanxian);
        tv_update_version = (TextView) view.findViewById(R.id.tv_update_version);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        // Splitting on dots and keeping the first piece makes versionText "app"; with version name
        // "1.2" the label becomes "app1.2".
        String versionText = "app.ride.example/".split("\\.")[0];
        // A missing updater, app info or version name leaves the label as it is in the layout.
        if (updateChecker != null && updateChecker.getLocalAppInfo() != null && updateChecker.getLocalAppInfo().getVersionName() != null) {
            Log.i("BAIDUMAPFORTEST", "initView: " + versionText);
            versionText += updateChecker.getLocalAppInfo().getVersionName();
            Log.i("BAIDUMAPFORTEST", "initView: " + versionText);
            tv_update_version.setText(versionText);
        }

        voiceButton.setOnSlipperChangedListener(this);
        vibrateButton.setOnSlipperChangedListener(this);
        traverButton.setOnSlipperChangedListener(this);
        zhuanxianButton.setOnSlipperChangedListener(this);
        rl_add_car.setOnClickListener(this);
        rl_offlineMap.setOnClickListener(this);
        rl_updateApp.setOnClickListener(this);
        // restoreSwitches sets the version label again from the package info, replacing the
        // "app"-prefixed text whenever that lookup succeeds.
        restoreSwitches();
    }

    private void restoreSwitches() {
        // 初始化按钮为上一次的状态
        boolean switchStateVoice = prefs.getBoolean("voice", true);
        boolean switchStateVibrate = prefs.getBoolean("vibrate", true);
        boolean traverState = prefs.getBoolean("traver", true);
        boolean zhuanxianState = prefs.getBoolean("zhuanxian", true);
        voiceButton.setChecked(switchStateVoice);
        vibrateButton.setChecked(switchStateVibrate);
        traverButton.setChecked(traverState);
        zhuanxianButton.setChecked(zhuanxianState);
        localAppInfo = getLocalAppInfo();
        if (localAppInfo != null) {
            tv_update_version.setText(localAppInfo.getVersionName());
        }
    }

    private void requestCarList() {
        if (carListRequest == null) {
            // CarBean.class is passed as the element type for the list presenter.
            carListRequest = new CarListRequest(this, CarBean.class);
        }
        carListRequest.accessServer(new BaseParams());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.rl_add_car:
                startActivity(new Intent(this, CarManagerActivity.class));
                break;
            case R.id.rl_offlineMap:
                startActivity(new Intent(this, OfflineMapActivity.class));
                break;
            case R.id.rl_updateApp:
                // With no connection, only a toast is shown and no update check starts.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.show(MyApp.getInstance(), "未连接网络,请检查网络");
                } else {
                    updateChecker.setShowToast(true);
                    updateChecker.checkUpdate();
                }
                break;
        }
    }

    @Override
    public void OnChanged(WiperSwitch view, boolean checkState) {
        switch (view.getId()) {
            case R.id.wiper_voice:
                // Each case saves with commit(), which writes before returning; only switching
                // voice or vibrate on gives the spoken or 500 ms vibration confirmation.
                prefs.edit().putBoolean("voice", checkState).commit();
                if (checkState) {
                    speaker.speak("语音已开启");
                }
                break;
            case R.id.wiper_vibrate:
                prefs.edit().putBoolean("vibrate", checkState).commit();
                if (checkState) {
                    speaker.Vibrate(500L);
                }
                break;
            case R.id.wiper_traver:
                prefs.edit().putBoolean("traver", checkState).commit();
                if (allowRequest == null) {
                    allowRequest = new AllowRequest(this);
                }
                // The server gets "1" when the switch is on and "0" when it is off, matching the
                // saved boolean.
                allowRequest.accessServer(new AllowParams(checkState ? "1" : "0"));
                break;
            case R.id.wiper_zhuanxian:
                prefs.edit().putBoolean("zhuanxian", checkState).commit();
                if (allow2Request == null) {
                    allow2Request = new Allow2Request(this);
                }
                // Same "1"/"0" encoding as traver, sent through the allow2 presenter.
                allow2Request.accessServer(new AllowParams(checkState ? "1" : "0"));
                break;
        }
    }

    public AppInfo getLocalAppInfo() {
        // Starts from the default AppInfo (code 0, name "0"), then takes this package's
        // versionCode and versionName.
        AppInfo appInfo = new AppInfo();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appInfo.setVersionCode(packageInfo.versionCode);
            appInfo.setVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup returns null rather than the default object, so callers must check
            // for null.
            appInfo = null;
        }
        return appInfo;
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // The car-list URL checked below is the one CarListRequest uses, so replies such as the
        // allow and allow2 toggles reach the snackbar.
        super.showSucceed(msg);
        // The car-list response is silenced; any other success shows its message in a snackbar.
        if (msg.getApi().equalsIgnoreCase("http://app.ride.example/api/driver/cars")) {
        } else {
            SnackbarUtils.LongSnackbar(rootView, msg.getMsg()).show();
        }

    }

    @Override
    public void showdriverCarList(List<CarBean> carBeanList) {
        // Rows are only ever made visible here; a null or empty list leaves them as laid out, and
        // nothing in this class hides them again.
        if (carBeanList != null && carBeanList.size() > 0) {
            rl_traver.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            rl_zhuanxian.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes BaseHttpMsg events on the main thread and reacts only to the car save-or-update API,
     * anchoring the snackbar on the add-car row.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void addCarResultEvent(BaseHttpMsg msg) {
        if (msg.getApi().equalsIgnoreCase("http://api.example/api/driver/car/saveOrUpdate")) {
            SnackbarUtils.LongSnackbar(rl_add_car, msg.getMsg()).show();
        }
    }

    /**
     * Paging hook from PagingView, with no action on this screen.
     */
    @Override
    public void isNextPage(int next) {

    }
}
