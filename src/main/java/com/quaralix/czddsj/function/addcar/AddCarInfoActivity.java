/*
 * Drives a form that creates or edits one car, keeping all entered data in the AddCarBean field
 * car and mirroring it in text views. onActivityStart prefills car from a ShowCarBean in the
 * intent's bundle when present, and requests the driver type once. Brand and model come back from
 * picker screens as EventBus events, text values from CarInfoDialog callbacks, and the picture
 * from a camera or gallery result. Saving checks four required fields, sends car through
 * SaveCarPresenter, and on the matching success posts the server message on the bus and closes.
 */
package com.quaralix.czddsj.function.addcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.app.utils.ToastUtils;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.base.bean.BaseEvent;
import com.quaralix.czddsj.base.bean.BaseHttpMsg;
import com.quaralix.czddsj.function.CarInfoDialog;
import com.quaralix.czddsj.function.addcar.carmanager.bean.ShowCarBean;
import com.quaralix.czddsj.function.addcar.carmanager.carpresenter.SaveCarPresenter;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandActivity;
import com.quaralix.czddsj.function.addcar.choosebrand.ChooseBrandBean;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelActivity;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelBean;
import com.quaralix.czddsj.function.addcar.drivertype.DriverTypePresenter;
import com.quaralix.czddsj.function.addcar.drivertypeview.DriverTypeView;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 添加车辆，或带 "bundle"/"showCarBean" 修改一辆车：品牌(130) -> 型号(粘性 9 交给型号页，132 返回)，
 * 颜色、里程、车牌、车架号、照片由 CarInfoDialog 填写，车辆类型来自司机类型，保存后把结果发给车辆列表
 */
public class AddCarInfoActivity extends MBaseActivity implements View.OnClickListener, DriverTypeView {

    /**
     * These codes tell camera results from gallery results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * typeText gets no click listener; its text comes only from the loaded car or the driver-type
     * reply.
     */
    TextView brandText, modelText, colorText, distanceText, plateText, vinText, pictureText, typeText;
    CarInfoDialog infoDialog;
    SaveCarPresenter savePresenter;
    DriverTypePresenter typePresenter;
    AddCarBean car = new AddCarBean();
    /**
     * Holds the chosen brand object so it can be handed to the model picker. It stays empty in add
     * mode until event 130 arrives.
     */
    ChooseBrandBean brand = new ChooseBrandBean();

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_add_car_info, null);
        brandText = (TextView) view.findViewById(R.id.tv_brand);
        modelText = (TextView) view.findViewById(R.id.tv_model);
        colorText = (TextView) view.findViewById(R.id.tv_color);
        distanceText = (TextView) view.findViewById(R.id.tv_distance);
        plateText = (TextView) view.findViewById(R.id.tv_plate_no);
        vinText = (TextView) view.findViewById(R.id.tv_vin);
        pictureText = (TextView) view.findViewById(R.id.tv_picture);
        typeText = (TextView) view.findViewById(R.id.tv_type);
        for (TextView row : new TextView[]{brandText, modelText, colorText, distanceText, plateText, vinText, pictureText}) {
            row.setOnClickListener(this);
        }
        ((Button) view.findViewById(R.id.btn_save)).setOnClickListener(this);
        infoDialog = new CarInfoDialog(this);
        return view;
    }

    @Override
    public void onActivityStart() {
        // A missing bundle or a missing "showCarBean" entry both lead to add mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ShowCarBean showCar = bundle == null ? null : (ShowCarBean) bundle.getSerializable("showCarBean");
        if (showCar != null) {
            setTitle("修改车辆");
            // A non-null id marks the save as an edit of an existing car.
            car.setId(String.valueOf(showCar.getId()));
            car.setBrand(showCar.getBrandId());
            // Filling brand here lets the model row open the model picker while editing without
            // choosing the brand again.
            brand.setId(showCar.getBrandId());
            brand.setName(showCar.getBrandName());
            // Model and carType ids are copied, but the picture is not, so an edit sends a null
            // picture unless a new one is chosen.
            car.setModel(showCar.getModelId());
            car.setColor(showCar.getColor());
            car.setDistance(showCar.getDistance());
            car.setPlateNumber(showCar.getPlateNumber());
            car.setVin(showCar.getVin());
            car.setCarType(showCar.getCarType());
            brandText.setText(showCar.getBrandName());
            modelText.setText(showCar.getModelName());
            colorText.setText(showCar.getColor());
            distanceText.setText(showCar.getDistance());
            plateText.setText(showCar.getPlateNumber());
            vinText.setText(showCar.getVin());
            typeText.setText(showCar.getTypeName());
        } else {
            setTitle("添加车辆");
        }
        // The null check creates the presenter and sends the driver-type request only the first
        // time this hook runs.
        if (typePresenter == null) {
            typePresenter = new DriverTypePresenter(this, DriverTypeBean.class);
            typePresenter.accessServer(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_brand:
                startActivity(new Intent(this, ChooseBrandActivity.class));
                break;
            case R.id.tv_model:
                // Only a null brand is caught here. That holds until a brand is picked or loaded
                // from an existing car.
                if (car.getBrand() == null) {
                    ToastUtils.show(this, "请先选择品牌");
                } else {
                    // Posted sticky under code 9 so ChooseModelActivity still receives the brand
                    // even though it subscribes after this post.
                    EventBus.getDefault().postSticky(new BaseEvent<ChooseBrandBean>(9, brand));
                    startActivity(new Intent(this, ChooseModelActivity.class));
                }
                break;
            case R.id.tv_color:
                infoDialog.showAddColor(new CarInfoDialog.InputListener() {
                    @Override
                    public void sure(String value) {
                        car.setColor(value);
                        colorText.setText(value);
                    }
                });
                break;
            case R.id.tv_distance:
                infoDialog.showAddDistance(new CarInfoDialog.InputListener() {
                    @Override
                    public void sure(String value) {
                        car.setDistance(value);
                        distanceText.setText(value);
                    }
                });
                break;
            case R.id.tv_plate_no:
                infoDialog.showAddPlateNumber(new CarInfoDialog.InputListener() {
                    @Override
                    public void sure(String value) {
                        car.setPlateNumber(value);
                        plateText.setText(value);
                    }
                });
                break;
            case R.id.tv_vin:
                infoDialog.showAddVin(new CarInfoDialog.InputListener() {
                    @Override
                    public void sure(String value) {
                        car.setVin(value);
                        vinText.setText(value);
                    }
                });
                break;
            case R.id.tv_picture:
                infoDialog.showAddPicture(new CarInfoDialog.InputListener() {
                    @Override
                    public void sure(String value) {
                        // The dialog reports "camera" to take a photo; any other value opens the
                        // gallery picker.
                        if (value.equals("camera")) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                        }
                    }
                });
                break;
            case R.id.btn_save:
                // Distance, VIN, picture and car type are not required here; only these four
                // fields block saving.
                if (TextUtils.isEmpty(car.getBrand()) || TextUtils.isEmpty(car.getModel())
                        || TextUtils.isEmpty(car.getColor()) || TextUtils.isEmpty(car.getPlateNumber())) {
                    ToastUtils.show(this, "请填写品牌、型号、颜色和车牌");
                    return;
                }
                // Created on the first save and reused on later attempts.
                if (savePresenter == null) {
                    savePresenter = new SaveCarPresenter(this);
                }
                savePresenter.accessServer(car);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps any picture chosen earlier.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // The gallery pick stores the returned content URI string unchanged.
            car.setPicture(data.getData().toString());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output extra, the camera returns a bitmap under "data". It is written as
            // a JPEG at quality 90 to the cache dir under a millisecond-stamped name such as
            // car_<millis>.jpg, and the file URI is stored in car.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File file = new File(getCacheDir(), "car_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                car.setPicture(Uri.fromFile(file).toString());
            } catch (Exception e) {
                // If writing fails, the picture field keeps its previous value.
                e.printStackTrace();
            }
        }
        // The label changes whenever car has any picture, including one chosen on an earlier pick.
        if (car.getPicture() != null) {
            pictureText.setText("已选择");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCarEvent(BaseEvent event) {
        // Code 130 brings the picked brand. The model is cleared because it belonged to the
        // previous brand, and the model picker opens at once.
        if (event.getRequestCode() == 130) {
            brand = (ChooseBrandBean) event.getContent();
            car.setBrand(brand.getId());
            car.setModel(null);
            brandText.setText(brand.getName());
            modelText.setText("");
            // 9: the brand the model screens list models of
            EventBus.getDefault().postSticky(new BaseEvent<ChooseBrandBean>(9, brand));
            startActivity(new Intent(this, ChooseModelActivity.class));
        } else if (event.getRequestCode() == 132) {
            ChooseModelBean model = (ChooseModelBean) event.getContent();
            car.setModel(model.getId());
            modelText.setText(model.getName());
        }
    }

    @Override
    public void showdriverType(DriverTypeBean bean) {
        // The type fills in only while carType is null, so an edited car keeps its own type and
        // label.
        if (car.getCarType() == null) {
            car.setCarType(bean.getId());
            typeText.setText(bean.getName());
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        super.showSucceed(msg);
        // Only a success whose api matches the save presenter's interface, ignoring case, is
        // posted on the bus for the car list and closes the screen. Other successes, such as the
        // driver-type reply, stop at super.
        if (savePresenter != null && msg.getApi().equalsIgnoreCase(savePresenter.getModel().getApiInterface())) {
            EventBus.getDefault().post(msg);
            finish();
        }
    }
}
