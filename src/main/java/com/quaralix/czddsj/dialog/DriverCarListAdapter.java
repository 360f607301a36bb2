/*
 * Shows the cars held in one DriverCarBean as list rows, using the same row layout and fields as
 * the plain car list. Both the count and each row read the bean's getDriverCars list on every
 * call. So the bean and its list must be non-null, and the rows follow whatever list the bean
 * returns at that moment.
 */
package com.quaralix.czddsj.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.DriverCarBean;

public class DriverCarListAdapter extends BaseAdapter {
    Context context;
    DriverCarBean driverCarBean;
    public DriverCarListAdapter(Context context,DriverCarBean driverCarBean){
        this.context=context;
        this.driverCarBean=driverCarBean;
    }

    @Override
    public int getCount() {
        // The count is read through the bean each time, from the same source that getView indexes.
        return driverCarBean.getDriverCars().size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed, so callers index the bean's list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DriverCarViewHolder driverCarViewHolder = null;
        DriverCarBean.DriverCar car = driverCarBean.getDriverCars().get(i);
        if (view == null) {
            // Uses the same row layout as CarListAdapter, so both car lists look alike.
            view = LayoutInflater.from(context).inflate(R.layout.lv_choose_car_new, null);
            driverCarViewHolder = new DriverCarViewHolder();
            driverCarViewHolder.brandView = (TextView) view.findViewById(R.id.tv_brand);
            driverCarViewHolder.modelView = (TextView) view.findViewById(R.id.tv_model);
            driverCarViewHolder.plateNoView = (TextView) view.findViewById(R.id.tv_plate_no);
            driverCarViewHolder.colorView = (TextView) view.findViewById(R.id.tv_color);
            driverCarViewHolder.typeView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(driverCarViewHolder);
        }else{
            // Recycled rows are assumed to come from this adapter, so their tag holds a
            // DriverCarViewHolder.
            driverCarViewHolder = (DriverCarViewHolder) view.getTag();
        }
        // A null car leaves a recycled row showing the texts it held before.
        if (car != null) {
            driverCarViewHolder.brandView.setText(car.getBrand());
            driverCarViewHolder.plateNoView.setText(car.getPlate_no());
            driverCarViewHolder.typeView.setText(car.getType());
            driverCarViewHolder.modelView.setText(car.getModel());
            driverCarViewHolder.colorView.setText(car.getColor());
        }
        return view;
    }

    class DriverCarViewHolder {
        public TextView brandView, modelView, plateNoView, colorView, typeView;
    }
}
