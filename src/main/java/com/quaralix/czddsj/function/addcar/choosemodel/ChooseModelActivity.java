/*
 * Shows the model search screen for a brand chosen earlier. The brand arrives as a sticky EventBus
 * event with request code 9 and is stored in brand. addCreateView inflates the layout, binds the
 * views, and then calls loadLogo, which shows the brand name and fetches the logo bytes over HTTP
 * to decode into a bitmap. Because loadLogo reads brand with no null check, the code-9 event must
 * be delivered before the view is created. The search button posts the edit box's text with code
 * 133, which ChooseModelFragment.searchModelEvent uses to reload its list.
 */
package com.quaralix.czddsj.function.addcar.choosemodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;
import com.quaralix.czddsj.http.ApiClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayInputStream;

public class ChooseModelActivity extends MBaseActivity implements TextWatcher, View.OnClickListener {

    /*品牌与型号*/
    LinearLayout brandLayout;
    ImageView logoView;
    TextView brandName;

    /*搜索*/
    TextView searchButton;
    EditText modelEdit;
    /**
     * Set only by getCarBrandEvent; it stays null until a code-9 event is received.
     */
    ChooseBrandBean brand;

    @Override public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_choose_model_new, null);
        initViews(view);
        // Must follow initViews, because loadLogo writes into brandName and logoView, which
        // initViews looks up.
        loadLogo();
        return view;
    }

    private void loadLogo() {
        brandName.setText(brand.getName());
        // A null or empty logo skips the request, leaving the image view as the layout defines it.
        if (brand.getLogo() != null && !brand.getLogo().isEmpty()) {
            // The logo value is treated as a relative path and appended to the service host.
            ApiClient.get("http://carservice.example/" + brand.getLogo(), new BinaryHttpResponseHandler() {
                @Override public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(binaryData);
                    if (inputStream != null) {
                        // decodeStream returns null when the bytes are not a decodable image, so
                        // the bitmap is checked before it is shown.
                        Bitmap bm = BitmapFactory.decodeStream(inputStream);
                        if (bm != null) {
                            logoView.setImageBitmap(bm);
                            if (bm.isRecycled()) {
                                bm.recycle();
                            }
                        }
                    }
                }

                // A failed download is ignored; the name is already shown and the logo view keeps
                // whatever it had.
                @Override public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                }
            });
        }

    }

    private void initViews(View view) {
        brandLayout = (LinearLayout) view.findViewById(R.id.ly_brand);
        logoView = (ImageView) view.findViewById(R.id.img_brand);
        brandName = (TextView) view.findViewById(R.id.tv_brand);
        searchButton = (TextView) view.findViewById(R.id.tv_searchModel);
        modelEdit = (EditText) view.findViewById(R.id.edt_model);
        modelEdit.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
    }


    @Override public void onActivityStart() {
        String nameTitle = "添加型号";
        setTitle(nameTitle);

    }

    @Override public void onClick(View view) {
        // As on the brand screen, the text is read before the id check, so an empty box posts an
        // empty keyword.
        String keyword = modelEdit.getText().toString();
        switch (view.getId()) {
            case R.id.tv_searchModel: {
                // 133: search keyword for the model list
                EventBus.getDefault().post(new BaseEvent<>(133, keyword));
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            String keyword = s.toString();

        }
    }

    /**
     * Being sticky, this method also receives the last code-9 event posted before this subscriber
     * existed, which is how the brand reaches a freshly opened screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getCarBrandEvent(final BaseEvent<ChooseBrandBean> brandBeanBaseEvent) {
        // Any BaseEvent post reaches this method whatever its content type, so only code 9 is
        // treated as a brand.
        if (brandBeanBaseEvent.getRequestCode() == 9) {
            brand = brandBeanBaseEvent.getContent();
            Log.i("BAIDUMAPFORTEST", "getCarBrand: " + brand);
        }
    }

}
