/*
 * Binds withdrawal history beans to list rows. onCreate inflates lv_tixian_new into a
 * TixianHistoryHolder that looks up three text views once, and onBind writes the amount, the
 * status and the request time into them.
 */
package com.quaralix.czddsj.menuActivity.tixian.tixianhistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

public class TixianHistoryAdapter extends BaseListAdapter<TiXianHistoryBean> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tixian_new,parent,false);
        return new TixianHistoryHolder(view);
    }

    /**
     * Unlike the reservation adapter, this method runs no null or empty checks and writes all
     * three views on every bind. String concatenation turns a null amount or time into the text
     * "null" after its label.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TiXianHistoryBean data) {
        ((TixianHistoryHolder)holder).amountText.setText("提现金额： ￥"+data.getAmount());
        ((TixianHistoryHolder)holder).statusText.setText(data.getStatus());
        ((TixianHistoryHolder)holder).createTimeText.setText("申请时间： "+data.getCreate_time());
    }

    public class TixianHistoryHolder extends Holder{
        TextView amountText,statusText,createTimeText;
        public TixianHistoryHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, so rebinding a recycled row reuses these
            // references.
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
        }

    }
}
