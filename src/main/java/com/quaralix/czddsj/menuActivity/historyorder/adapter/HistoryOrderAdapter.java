/*
 * Binds HistoryOrderBean rows into cards inflated from one layout, with one ViewHolder per card
 * caching its text views. onCreate records the parent's Context, which onBind later needs to
 * resolve colours, so binding relies on RecyclerView always creating a holder before binding one.
 * Money fields get a ￥ suffix, distance gets km, and score gets a 分 suffix.
 */
package com.quaralix.czddsj.menuActivity.historyorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.historyorder.HistoryOrderBean;

public class HistoryOrderAdapter extends BaseListAdapter<HistoryOrderBean> {

    /**
     * Set in onCreate from the parent view; null until the first holder is created.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // Inflating with the parent but attachToRoot false applies the row's layout params without
        // adding the row, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_expand_history_order_new, parent,false);
        return new HistoryOrderViewHolder(view);
    }

    /**
     * Fills every text view of the recycled holder from data; for example, a real_pay of 35.5
     * renders as a large 35.5 followed by ￥, and a distance of 12.3 as "12.3 km".
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, HistoryOrderBean data) {
        ((HistoryOrderViewHolder)holder).orderNoView.setText("订单号："+data.getOrderNo());
        ((HistoryOrderViewHolder)holder).realPayView.setText(data.getReal_pay());
        ((HistoryOrderViewHolder)holder).realPayView.setText(Html.fromHtml("<big>"+data.getReal_pay()+"</big> ￥"));
        ((HistoryOrderViewHolder)holder).createTimeView.setText(data.getCreate_time());
        ((HistoryOrderViewHolder)holder).payStatusView.setText(data.getPay_status());
        // Pay status "5" is drawn in the dark text colour and "6" in colorPinChe; any other status
        // gets the row layout's dark text colour back.
        if (data.pay_status.equals("5")){
            ((HistoryOrderViewHolder)holder).payStatusView.setTextColor(context.getResources().getColor(R.color.text_dark));
        }else if (data.pay_status.equals("6")){
            ((HistoryOrderViewHolder)holder).payStatusView.setTextColor(context.getResources().getColor(R.color.colorPinChe));
        }else {
            ((HistoryOrderViewHolder)holder).payStatusView.setTextColor(context.getResources().getColor(R.color.text_dark));
        }

        ((HistoryOrderViewHolder)holder).reservationAddressView.setText(data.getReservation_address());
        ((HistoryOrderViewHolder)holder).destinationView.setText(data.getDestination());
        ((HistoryOrderViewHolder)holder).distanceView.setText(data.getDistance()+" km");
        ((HistoryOrderViewHolder)holder).remoteFeeView.setText(data.getRemote_fee()+" ￥");
        ((HistoryOrderViewHolder)holder).roadTollView.setText(data.getRoad_toll()+" ￥");
        ((HistoryOrderViewHolder)holder).otherChargesView.setText(data.getOther_charges()+" ￥");
        ((HistoryOrderViewHolder)holder).scoreView.setText(data.getScore()+"分");
        ((HistoryOrderViewHolder)holder).contentView.setText(data.getContent());
    }

    /**
     * Caches the card's views once so binding does no lookups; each field maps to the view id of
     * the same name in the row layout.
     */
    class HistoryOrderViewHolder extends  Holder {

        TextView orderNoView;
        TextView realPayView;
        TextView createTimeView;
        TextView payStatusView;

        TextView reservationAddressView;// 出发地
        TextView destinationView;// 目的地
        TextView distanceView;// 里程
        TextView remoteFeeView;// 远途费
        TextView roadTollView;// 过路费
        TextView otherChargesView;// 其他费用
        TextView scoreView;
        TextView contentView;

        public HistoryOrderViewHolder(View view) {
            super(view);
            orderNoView = (TextView) view.findViewById(R.id.tv_orderNo);
            realPayView = (TextView) view.findViewById(R.id.tv_real_pay);
            createTimeView = (TextView) view.findViewById(R.id.tv_create_time);
            payStatusView = (TextView) view.findViewById(R.id.tv_pay_status);

            reservationAddressView = (TextView) view.findViewById(R.id.tv_reservation_address);
            destinationView = (TextView) view.findViewById(R.id.tv_destination);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            remoteFeeView = (TextView) view.findViewById(R.id.tv_remote_fee);
            roadTollView = (TextView) view.findViewById(R.id.tv_road_toll);
            otherChargesView = (TextView) view.findViewById(R.id.tv_other_charges);
            scoreView = (TextView) view.findViewById(R.id.tv_score);
            contentView  = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
