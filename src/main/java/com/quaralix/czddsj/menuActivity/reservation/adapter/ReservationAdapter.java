/*
 * Turns reservation beans into list rows. onCreate inflates the row layout and wraps it in a
 * ReservationHolder that looks up the text views once. onBind casts the holder back and fills
 * those views from one bean, putting short prefixes before the time and the two addresses.
 */
package com.quaralix.czddsj.menuActivity.reservation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.reservation.ReservationBean;

public class ReservationAdapter extends BaseListAdapter<ReservationBean> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it yet, because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_reservation_order_new, parent, false);
        // onBind's casts depend on this method always returning a ReservationHolder.
        return new ReservationHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ReservationBean data) {
        // Each field is written only when it is non-null and non-empty; a blank value empties
        // that view (a recycled row keeps nothing of its last reservation) instead of showing a bare prefix.
        if (data.getOrderNo() != null && !data.getOrderNo().equals("")){
            ((ReservationHolder) holder).orderNo.setText(data.getOrderNo());
        }else {
            ((ReservationHolder) holder).orderNo.setText("");
        }
        if (data.getSetouttime() != null && !data.getSetouttime().equals("")){
            ((ReservationHolder) holder).createTime.setText("预约时间："+data.getSetouttime());
        }else {
            ((ReservationHolder) holder).createTime.setText("");
        }
        if (data.getReservation_address() != null && !data.getReservation_address().equals("")){
            ((ReservationHolder) holder).reservationAddress.setText("从 "+data.getReservation_address());
        }else {
            ((ReservationHolder) holder).reservationAddress.setText("");
        }
        if (data.getDestination() != null && !data.getDestination().equals("")){
            ((ReservationHolder) holder).destination.setText("到 "+data.getDestination());
        }else {
            ((ReservationHolder) holder).destination.setText("");
        }
    }

    class ReservationHolder extends Holder{
        TextView orderNo,realPay,createTime,reservationAddress,destination;

        public ReservationHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding a recycled row needs no further
            // findViewById calls.
            orderNo = (TextView) itemView.findViewById(R.id.tv_orderNo);
            realPay = (TextView) itemView.findViewById(R.id.tv_real_pay);
            createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            reservationAddress = (TextView) itemView.findViewById(R.id.tv_reservation_address);
            destination = (TextView) itemView.findViewById(R.id.tv_destination);
        }
    }
}
