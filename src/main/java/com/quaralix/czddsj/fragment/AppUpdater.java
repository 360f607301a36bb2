/*
 * Checks a server for a newer build of the running app, downloads the package and hands it to the
 * system installer. checkUpdate reads the local version through getLocalAppInfo, then
 * fetchUpdateInfo asks the server and compares version codes in an asynchronous callback. Optional
 * updates download at once on WiFi or prompt the user first; forced updates show a dialog the user
 * cannot dismiss. downloadApk shows a progress dialog during the download and then installs or
 * asks, and installApk refuses any package whose signer set differs from the installed app's. The
 * callbacks share remoteAppInfo and progressDialog, and localAppInfo must be set before the server
 * response arrives.
 */
package com.quaralix.czddsj.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.Str;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ApiRequestHelper;
import com.quaralix.czddsj.http.TextResponseHandler;
import com.quaralix.czddsj.update.AppInfo;
import com.quaralix.app.utils.LogUtils;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.NetworkUtils;
import com.quaralix.app.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
    /**
     * Version of the running package, set by initVariables; null if the package lookup fails.
     */
    private AppInfo localAppInfo;
    /**
     * Parsed server result, set in the response callback and read later by the dialogs and
     * download callbacks.
     */
    private AppInfo remoteAppInfo;
    /**
     * When false, the "already latest" and "version info error" toasts are suppressed; download
     * and install toasts show regardless.
     */
    private boolean showToast;
    private Context context;
    Activity activity;
    /**
     * Created on the first progress callback and set back to null whenever dismissed, so the next
     * download builds a new one.
     */
    ProgressDialog progressDialog;
    /**
     * Recomputed on every progress callback, but applied to the dialog only when the dialog is
     * created.
     */
    String loadingMessage = "";

    SharedPreferences prefs;

    /**
     * The activity serves both as the dialog context and as the caller of startActivityForResult
     * for the installer.
     */
    public AppUpdater(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void initVariables() {
        localAppInfo = getLocalAppInfo();
        Log.i("BAIDUMAPFORTEST", "当前版本信息--->" + localAppInfo.toJson());
    }

    public void checkUpdate() {

        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Each check bumps a stored counter; with fresh prefs the default 3 is read and 4 is
        // written.
        int updateTime = prefs.getInt("updatetime", 3);
        prefs.edit().putInt("updatetime", updateTime + 1).commit();

            // The request is asynchronous, so the local version must be loaded here, before the
            // callback compares against it.
            initVariables();
            try {
                // This catch covers only failures raised while issuing the request; network and
                // server errors arrive in onFailure instead.
                fetchUpdateInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Reads versionCode and versionName of this app's own package; returns null if the lookup
     * throws NameNotFoundException.
     */
    public AppInfo getLocalAppInfo() {
        AppInfo localAppInfo = new AppInfo();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            localAppInfo.setVersionCode(packageInfo.versionCode);
            localAppInfo.setVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            localAppInfo = null;
        }
        return localAppInfo;
    }

    private void fetchUpdateInfo() {

        ApiClient.get("http://app-server.example/api/update", new TextResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i(responseString);

                ApiRequestHelper helper = new ApiRequestHelper(context);
                // A null parse result, or a missing local version, falls through to the error
                // branch below.
                remoteAppInfo = helper.getAPPInfoByJson(responseString, null);
                if (remoteAppInfo != null && localAppInfo != null) {
                    // Only a strictly greater code triggers an update: remote 12 against local 12
                    // reports "already latest".
                    if (remoteAppInfo.getVersionCode() > localAppInfo.getVersionCode()) {
                        // A force value of 0 marks an optional update; any other value takes the
                        // forced path.
                        if (remoteAppInfo.getForce()==0){
                            //获取当前网络
                            if (NetworkUtils.isWifiConnected(activity)) {
                                if (!remoteAppInfo.getDownloadUrl().equals("")) {
                                    downloadApk(remoteAppInfo.getDownloadUrl());
                                }
                            }else{
                                showOptionalUpdateDialog();
                            }

                        } else {
                            showForceUpdateDialog();
                        }
                    } else {
                        if (showToast) {
                            ToastUtils.show(MyApp.getInstance(), "已是最新版本");
                        }
                    }
                } else{
                    if (showToast){
                    ToastUtils.show(MyApp.getInstance(), "获取版本信息异常");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

        });
    }

    /**
     * Cancelable dialog that falls back to a default message when the description is null or
     * empty; "later" and cancel do nothing, so the prompt returns on the next check.
     */
    private void showOptionalUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_update);
        if (remoteAppInfo.getDescription() == null || remoteAppInfo.getDescription().equals("")) {
            builder.setMessage("新版本更流畅，赶紧下载吧！");
        } else {
            builder.setMessage(remoteAppInfo.getDescription());
        }
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!remoteAppInfo.getDownloadUrl().equals("")) {
                    downloadApk(remoteAppInfo.getDownloadUrl());
                }
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
            }
        });

        // The built dialog is discarded; show() creates and shows a dialog of its own.
        builder.create();
        builder.show();
    }

    private void showForceUpdateDialog() {

        // Not cancelable, so the back key cannot close it and the only way out is the download
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_update);
        builder.setMessage(remoteAppInfo.getDescription());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(remoteAppInfo.getDownloadUrl());
            }
        });

        builder.create();
        builder.show();
    }

    private void downloadApk(String apkUrl) {
        //判断SD卡是否存在,并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            HttpUtils httpUtils = new HttpUtils();
            // Every download targets the same file name under Str.FILEPATH.
            httpUtils.download(apkUrl, Str.FILEPATH + "czddsj.apk", new RequestCallBack<File>() {
                @Override
                public void onSuccess(final ResponseInfo<File> responseInfo) {
                    Log.i("BAIDUMAPFORTEST", "下载成功--->" + responseInfo.result.getAbsolutePath());
                    // Clears any progress dialog still showing, for example if the last progress
                    // callback stopped short of 100.
                    if (progressDialog!=null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // On WiFi the user never agreed to the download, so they are asked before
                    // installing; off WiFi they already agreed in the optional dialog, so install
                    // starts directly.
                    if (NetworkUtils.isWifiConnected(activity)) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);//指定下形参的View的上下文环境
                            builder.setTitle("安装新版本").setCancelable(false)
                                    .setMessage("已在WiFi环境下为您免流量下载最新版安装包，现在安装？")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            installApk(responseInfo.result.getAbsolutePath());
                                        }
                                    });
                            // Only optional updates get a cancel button; a forced update leaves
                            // install as the sole choice in a non-cancelable dialog.
                            if (remoteAppInfo!=null && remoteAppInfo.getForce() == 0) {
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            }
                            builder.create().show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        installApk(responseInfo.result.getAbsolutePath());
                    }
                }


                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(MyApp.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
                    Log.i("BAIDUMAPFORTEST", "下载失败--->" + msg);
                    if (progressDialog!=null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    Log.i("BAIDUMAPFORTEST", "total--->" + total + ",current--->" + current);
                    // Percentage of bytes received, computed in long so current*100 does not
                    // overflow int: 2,500,000 of 10,000,000 gives 25.
                    int progress = (int) ((current*100)/total);

                    if (NetworkUtils.isWifiConnected(activity)) {
                        loadingMessage = "WiFi环境下为您自动下载更新包，请稍候...";
                    }else{
                        loadingMessage = "正在下载更新包，请稍候...";
                    }

                    // The message is set only at creation, so it reflects the network state at the
                    // first progress callback.
                    if (progressDialog==null){
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage(loadingMessage);
                    }
                    progressDialog.setProgress(progress);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    Log.i("BAIDUMAPFORTEST", "onLoading: " + progress);
                    // At 100 the dialog is dismissed and nulled, so the success callback's
                    // dismissal check then finds nothing to close.
                    if (progress == 100){
                        if (progressDialog!=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                }
            });
        } else {
            Toast.makeText(MyApp.getInstance(), "没有找到sdcard", Toast.LENGTH_SHORT).show();
        }
    }


    private void installApk(String localFile) {
        Log.d("BAIDUMAPFORTEST", "安装apk");
        // A file that fails the signature check is deleted before any install is attempted.
        if (!isSignedLikeInstalledApp(localFile)) {
            Log.i("BAIDUMAPFORTEST", "安装包签名不一致--->" + localFile);
            new File(localFile).delete();
            Toast.makeText(MyApp.getInstance(), "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // ACTION_VIEW with a file URI and the package-archive MIME type opens the system
        // installer; request code 0 goes to the hosting activity.
        intent.setDataAndType(Uri.fromFile(new File(localFile)), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent,0);
    }

    /**
     * Returns true only if the archive parses, carries signatures, has this app's package name and
     * has exactly the installed app's signature set. An archive for another package fails even if
     * it has the same signer.
     */
    private boolean isSignedLikeInstalledApp(String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // HashSet comparison ignores order, so signer lists that differ only in order still
            // match.
            return new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


}
