/*
 * Lists a driver's cars, one row each showing brand, model and plate number. The row count comes
 * from carBean's car list, so the list must be non-null. Rows are reused through a holder kept in
 * the view tag, which saves repeated view lookups.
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

public class DriverCarAdapter extends BaseAdapter {
	Context context;
	DriverCarBean carBean;
	
	public DriverCarAdapter(Context context, DriverCarBean carBean){
		this.context = context;
		this.carBean = carBean;
	}

	@Override
	public int getCount() {
		return carBean.getDriverCars().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarViewHolder holder;
		View view;
		DriverCarBean.DriverCar driverCar = carBean.getDriverCars().get(position);
		// A new row stores its three text views in a tag. A recycled row gets them back from that
		// tag instead of searching again.
		if(convertView==null){
			view = LayoutInflater.from(context).inflate(R.layout.lv_choose_car, null);
			holder = new CarViewHolder();
			holder.brandText = (TextView)view.findViewById(R.id.tv_brand);
			holder.modelText = (TextView)view.findViewById(R.id.tv_model);
			holder.plateNoText = (TextView)view.findViewById(R.id.tv_plate_no);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (CarViewHolder)view.getTag();
		}
		// For a null car entry, a recycled row keeps whatever text it last showed.
		if(driverCar!=null){
			holder.brandText.setText(driverCar.getBrand());
			holder.modelText.setText(driverCar.getModel());
			holder.plateNoText.setText(driverCar.getPlate_no());
		}
		return view;
	}

	class CarViewHolder{
		TextView brandText;
		TextView modelText;
		TextView plateNoText;
	}
}
