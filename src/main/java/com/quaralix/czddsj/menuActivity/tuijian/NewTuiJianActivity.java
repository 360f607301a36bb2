/*
 * Screen for the referral reward: on start it requests the driver's profile once, stores the
 * decrypted result and downloads the driver's head portrait into a shared avatar bitmap. Each
 * click builds a share link from the driver's phone, or a fixed fallback phone until the profile
 * arrives, encrypted with AesCipher. Tapping the share layout or the share button sends that link
 * as text, while the QR button shows it as a QR code with the avatar in a reusable dialog. The
 * options menu opens the list of referred people.
 */
package com.quaralix.czddsj.menuActivity.tuijian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.device.DataConverter;
import com.quaralix.czddsj.base.device.PermissionUtils;
import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ResponseHandler;
import com.quaralix.czddsj.main.bean.DriverBean;
import com.quaralix.czddsj.menuActivity.MyWebViewActivity;
import com.quaralix.czddsj.menuActivity.tuijian.presenter.DriverInfoRequest;
import com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;
import com.quaralix.czddsj.menuActivity.tuijian.view.DriverView;
import com.quaralix.app.utils.BitmapUtils;
import com.quaralix.czddsj.utils.crypto.AesCipher;
import com.quaralix.czddsj.utils.share.ShareUtils;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;

/**
 * description：推荐有奖
 */
public class NewTuiJianActivity extends MBaseActivity implements View.OnClickListener, DriverView {

    /**
     * Inflates the layout without attaching it to the container; the base activity takes the
     * returned view as the content, and the listeners are wired before it is shown.
     */
    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tuijian_new2, null);
        bindViews(view);
        return view;
    }

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the title area to the base activity's default; the title text is
        // set in onActivityStart.
        return null;
    }

    Button shareFriendButton;
    LinearLayout shareLayout;
    Button qrCodeButton;
    TextView tipView;

    /**
     * The share layout, the share button, the QR button and the rules tip get this activity as
     * their click listener.
     */
    private void bindViews(View view) {
        shareLayout = (LinearLayout) view.findViewById(R.id.ly_share);

        shareFriendButton = (Button) view.findViewById(R.id.btn_sharefriend);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        qrCodeButton = (Button) view.findViewById(R.id.btn_qrCode);


        shareLayout.setOnClickListener(this);
        shareFriendButton.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        tipView.setOnClickListener(this);
    }



    @Override
    public void onActivityStart() {
        setTitle("推荐有奖");
        // The null check makes the profile request run once per activity instance, even if
        // onActivityStart is called again.
        if (presenter==null) {
            presenter = new DriverInfoRequest(this, DriverBean.class);
            presenter.accessServer(null);
        }

    }

    /**
     * Loads the driver profile and reports it back through driverBean.
     */
    DriverInfoRequest presenter;

    /**
     * Null until driverBean runs; onClick reads it to pick the phone used in the link.
     */
    DriverBean driver;

    /**
     * The link is rebuilt on every click, so a click after the profile has loaded uses the
     * driver's own phone instead of the fallback.
     */
    @Override
    public void onClick(View v) {
        // fallback phone while the driver info has not been loaded yet
        String phone = "13900000000";
        if (driver!=null) {
            phone = driver.getPhone();
        }

        String url =  "http://app.example/share?phone="+
                DataConverter.urlEncode(AesCipher.getInstance().encrypt(phone))+
                "&type=1";

        switch (v.getId()) {
            case R.id.ly_share:
            case R.id.btn_sharefriend:
                ShareUtils.shareText(this,"\"示例专车司机\"：推荐有奖，点开链接注册吧！"+url,"推荐有奖，快点推荐给朋友吧！");
                break;
            // Uses the downloaded avatar when driverBean has finished fetching it, otherwise the
            // app logo drawable.
            case R.id.btn_qrCode:
                PermissionUtils.checkStoragePermission(activity);
                if (avatar==null){
                    Log.i("BAIDUMAPFORTEST", "onClick: ");
                    avatar = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                }
                // Scales the bitmap to 360 by 360 before it is passed to the QR dialog.
                avatar =BitmapUtils.resizeBitmap(avatar,360,360);
                // The dialog is created lazily and kept in qrDialog, so later clicks reuse the
                // same instance.
                if (qrDialog==null){
                    qrDialog = new QrCodeDialog(activity);
                }
                // Skips showing when the dialog is already visible, so repeated taps do not call
                // show again.
                if (qrDialog!=null&&!qrDialog.isShowing()){
                    qrDialog.showQRCode(url,avatar,null);
                }
                break;
            case R.id.tv_tip:
                if (url!=null&&!url.isEmpty()) {
                    MyWebViewActivity.start(activity,"","http://h.eqxiu.com/s/FlzTQ2vH");
                }
                break;
            default:
                break;
        }
    }

    QrCodeDialog qrDialog;
    Bitmap avatar;

    /**
     * Called by DriverInfoRequest when the profile response succeeds.
     */
    @Override
    public void driverBean(DriverBean bean) {
        // The bean arrives with encrypted fields; it is decrypted before the phone or portrait
        // path is read.
        bean = DataConverter.decriptDriverBean(bean);
        driver = bean;
        String head = bean.getHead_portrait();
        // Skips the download when the portrait path is null, empty or the literal string "null" in
        // any letter case.
        if (head !=null && !head.equalsIgnoreCase("null")&&!head.isEmpty()){
            // The portrait path is appended to the server base to form the download address.
            ApiClient.get("http://app.example/"+head, new ResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    // The response bytes are decoded into avatar, which replaces the logo on the
                    // next QR click; on failure avatar keeps its old value.
                    ByteArrayInputStream bais = new ByteArrayInputStream(responseBody);
                    avatar = BitmapUtils.getBitMapFormInputStream(activity,bais);
                    Log.i("BAIDUMAPFORTEST", "onSuccess: "+responseBody.length);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tuijian,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item_tuijian is handled; after starting the list screen the call still falls
        // through to super.
        switch (item.getItemId()) {
            case R.id.item_tuijian:
                Intent intent = new Intent(this, TuiJianPeopleActivity.class);
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
