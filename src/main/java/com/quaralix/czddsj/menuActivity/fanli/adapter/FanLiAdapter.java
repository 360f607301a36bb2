/*
 * Binds rebate records to lv_fanli_new items. onCreate inflates one item and caches its amount and
 * time TextViews in a FanLiHolder. onBind prefixes the amount with a currency sign and shows the
 * creation time unchanged.
 */
package com.quaralix.czddsj.menuActivity.fanli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.fanli.FanLiBean;

public class FanLiAdapter extends BaseListAdapter<FanLiBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_fanli_new,parent,false);

        return new FanLiHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, FanLiBean dataBeen) {
        ((FanLiHolder)holder).amountText.setText("￥ "+dataBeen.getAmount());
        ((FanLiHolder)holder).createTimeText.setText(dataBeen.getCreate_time());
    }

    /**
     * Looks up both TextViews once per inflated view, so onBind only casts the holder and sets
     * text.
     */
    public class FanLiHolder extends Holder{
        TextView amountText;
        TextView createTimeText;

        public FanLiHolder(View view) {
            super(view);
            amountText = (TextView) view.findViewById(R.id.tv_amount);
            createTimeText = (TextView) view.findViewById(R.id.tv_create_time);
        }
    }
}
