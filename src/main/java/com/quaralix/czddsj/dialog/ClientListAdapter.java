/*
 * Lists order records as rows showing the customer's nickname, phone and order number, each after
 * a fixed Chinese label. Rows keep their text views in a holder stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.quaralix.czddsj.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.main.bean.OrderBean;

import java.util.List;

public class ClientListAdapter extends BaseAdapter {
    Context context;
    List<OrderBean> orders;

    public ClientListAdapter(Context context,List<OrderBean> orders){
        this.context = context;
        this.orders = orders;
    }
    @Override
    public int getCount() {
        // The list must not be null, because its size is the row count.
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed. Callers index their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ClientViewHolder clientViewHolder = null;
        // Unlike the car adapters, this one has no null check, so every entry must be non-null.
        OrderBean order = orders.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lv_arrive_client, null);
            clientViewHolder = new ClientViewHolder();
            clientViewHolder.nickNameView = (TextView) view.findViewById(R.id.tv_nickName);
            clientViewHolder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
            clientViewHolder.orderNoView = (TextView) view.findViewById(R.id.tv_order_no);
            view.setTag(clientViewHolder);
        }else{
            clientViewHolder = (ClientViewHolder) view.getTag();
        }
        // A null field shows as the text "null" after the label, because string concatenation
        // converts it.
        clientViewHolder.nickNameView.setText("昵称："+order.getNick_name());
        clientViewHolder.phoneView.setText("手机："+order.getPhone());
        clientViewHolder.orderNoView.setText("订单号："+order.getNo());
        return view;
    }

    class ClientViewHolder {
        public TextView nickNameView, phoneView, orderNoView;
    }
}
