/*
 * Adapts a list of car records to list rows, showing brand, model, plate number, color and type in
 * each row. A new row inflates the layout and keeps its text views in a holder stored as the row's
 * tag. A recycled row reuses that holder. The list passed in must not be null, because its size is
 * the row count.
 */
package com.quaralix.czddsj.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.main.bean.CarBean;

import java.util.List;

public class CarListAdapter extends BaseAdapter {
    Context context;
    List<CarBean> cars;
    public CarListAdapter(Context context,List<CarBean> cars){
        this.context=context;
        this.cars=cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed and ids are always 0, so callers must look up the car in their
        // own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarViewHolder carViewHolder = null;
        CarBean car = cars.get(i);
        if (view == null) {
            // Inflated without a parent, so the layout's root size is not applied.
            view = LayoutInflater.from(context).inflate(R.layout.lv_choose_car_new, null);
            carViewHolder = new CarViewHolder();
            carViewHolder.brandView = (TextView) view.findViewById(R.id.tv_brand);
            carViewHolder.modelView = (TextView) view.findViewById(R.id.tv_model);
            carViewHolder.plateNoView = (TextView) view.findViewById(R.id.tv_plate_no);
            carViewHolder.colorView = (TextView) view.findViewById(R.id.tv_color);
            carViewHolder.typeView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(carViewHolder);
        }else{
            // Recycled rows are assumed to come from this adapter, so their tag holds a
            // CarViewHolder.
            carViewHolder = (CarViewHolder) view.getTag();
        }
        // A null entry leaves a recycled row showing the texts it held before.
        if (car != null) {
            carViewHolder.brandView.setText(car.getBrand());
            carViewHolder.plateNoView.setText(car.getPlate_no());
            carViewHolder.typeView.setText(car.getType());
            carViewHolder.modelView.setText(car.getModel());
            carViewHolder.colorView.setText(car.getColor());
        }
        return view;
    }

    class CarViewHolder {
        public TextView brandView, modelView, plateNoView, colorView, typeView;
    }
}
