/*
 * Application subclass that sets up process-wide services once at startup. It exposes itself
 * through a static getter, which code without a Context uses, such as CityDataManager's
 * no-argument constructor. attachBaseContext installs multidex first. onCreate then records the
 * instance, initialises speech, push, the HTTP header and crash handling, and finally configures
 * TinkerPatch and starts its periodic patch fetching.
 */
package com.quaralix.app.utils;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.utils.crash.CrashHandler;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.entry.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.server.callback.TinkerPatchRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;
import com.tinkerpatch.sdk.tinker.service.TinkerServerResultService;

import java.util.HashMap;

public class MyApp extends MultiDexApplication{

	private static final String TAG = "BaidumapfortestMyApp";

	public static final String SPEECH_APPID = "YOUR_SPEECH_APPID";

	/**
	 * Assigned in onCreate, so getInstance returns null before then.
	 */
	private static MyApp myApp;

	public static MyApp getInstance(){
		return myApp;
	}


	private ApplicationLike tinkerApplicationLike;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run here, before onCreate, so that classes in secondary dex files can be loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code reached from the initialisations below can already call
		// getInstance.
		myApp=this;
		// The parameters go as one comma-separated string: the app id and force_login=true.
		SpeechUtility.createUtility(this, "appid="+ SPEECH_APPID + ",force_login=true" );
		JPushInterface.init(this);
		Log.i(TAG, "onCreate:JPushInterface.getRegistrationID: "+JPushInterface.getRegistrationID(this));
		Log.i(TAG, "Str.URL_LOGIN: http://service.example/api/login");
		// The header is built once at startup from getAsyncHttpHeader and passed to setHeader.
		ApiClient.setHeader(ApiClient.getAsyncHttpHeader());

		CrashHandler.getInstance().init(this);

		initTinkerPatch();
	}

	/**
	 * 初始化TinkerPatch并定时拉取补丁
	 */
	private void initTinkerPatch() {
		tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();

		// The configuration must be done before TinkerPatch.with() is used below. Rollback and
		// restart are deferred until the screen is off, and both callbacks only log.
		TinkerPatch.init(tinkerApplicationLike)
				.reflectPatchLibrary()
				.setPatchRollbackOnScreenOff(true)//锁屏时回滚补丁
				.setPatchRestartOnSrceenOff(true)// 锁屏重启应用
				.setFetchPatchIntervalByHours(3)//请求补丁时间间隔
				.setPatchResultCallback(new ResultCallBack() {
					@Override
					public void onPatchResult(PatchResult patchResult) {
						Log.i(TAG, "onPatchResult callback here" + patchResult);
					}
				})
				.setPatchRollBackCallback(new RollbackCallBack() {
					@Override
					public void onPatchRollback() {
						Log.i(TAG, "RollbackCallBack callback here");
					}
				});
		Log.d(TAG, "Current patch version is " + TinkerPatch.with().getPatchVersion());

		// Starts fetching patch updates using the 3-hour interval set above.
		TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
	}


	private void useSample() {
		TinkerPatch.init(tinkerApplicationLike)
				.reflectPatchLibrary()
				.fetchPatchUpdate(false)
				.setFetchPatchIntervalByHours(3)
				.fetchDynamicConfig(new ConfigRequestCallback() {
					@Override
					public void onSuccess(HashMap<String, String> hashMap) {
					}

					@Override
					public void onFail(Exception e) {
					}
				},false)
				.setFetchDynamicConfigIntervalByHours(3)
				.setAppChannel("default")
				.addIgnoreAppChannel("googleplay")
				.setPatchCondition("test", "1")
				.setPatchRestartOnSrceenOff(true)
				.setPatchResultCallback(new ResultCallBack() {
					@Override
					public void onPatchResult(PatchResult patchResult) {
						Log.i(TAG, "onPatchResult callback here");
					}
				})
				.setPatchRollbackOnScreenOff(true)
				.setPatchRollBackCallback(new RollbackCallBack() {
					@Override
					public void onPatchRollback() {
						Log.i(TAG, "onPatchRollback callback here");
					}
				});
	}

	private void complexSample() {
		TinkerPatch.init(new TinkerPatch.Builder(tinkerApplicationLike)
				.listener(new DefaultPatchListener(this))
				.loadReporter(new DefaultLoadReporter(this))
				.patchReporter(new DefaultPatchReporter(this))
				.resultServiceClass(TinkerServerResultService.class)
				.upgradePatch(new UpgradePatch())//用于自定义补丁的合成选项
				.patchRequestCallback(new TinkerPatchRequestCallback())//用于自定义网络库
				.build());
	}
}
