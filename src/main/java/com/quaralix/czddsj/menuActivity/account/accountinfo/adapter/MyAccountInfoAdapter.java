/*
 * Binds account log rows to lv_account_new items. onCreate inflates one item and caches its four
 * TextViews in an AccountInfoHolder. onBind then fills those views from a single
 * MyAccountInfoBean: amount, creation time, serial number and remark.
 */
package com.quaralix.czddsj.menuActivity.account.accountinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.account.accountinfo.MyAccountInfoBean;

public class MyAccountInfoAdapter extends BaseListAdapter<MyAccountInfoBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_account_new,parent,false);

        return new AccountInfoHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MyAccountInfoBean dataBeen) {
        // An empty remark is shown as "无" (none), so the remark label is never left bare.
        // getRemark() must not return null, because isEmpty() is called on its result directly.
        String remark = "";
        if (dataBeen.getRemark().isEmpty()){
            remark = "无";
        }else {
            remark = dataBeen.getRemark();
        }

        ((AccountInfoHolder)holder).amountText.setText("金额： ￥"+dataBeen.getAmount());
        // The amount is passed through Html.fromHtml so the two nested big tags enlarge the number
        // while the currency sign stays at normal size. For example, an amount of 12.5 renders as
        // "￥ " followed by a larger "12.5".
        String html = "￥ <big><big>" + dataBeen.getAmount() + "</big></big>";
        ((AccountInfoHolder)holder).amountText.setText(Html.fromHtml(html));
        ((AccountInfoHolder)holder).createTimeText.setText(dataBeen.getCreate_time());
        ((AccountInfoHolder)holder).noText.setText("流水号: "+ dataBeen.getNo());
        ((AccountInfoHolder)holder).remarkText.setText("备注： "+ remark);
    }

    /**
     * Looks up the item's TextViews once per inflated view, so each onBind only casts the holder
     * and sets text.
     */
    class AccountInfoHolder extends Holder{
        TextView amountText;
        TextView noText;
        TextView createTimeText;
        TextView remarkText;

        public AccountInfoHolder(View view) {
            super(view);
            amountText = (TextView) view.findViewById(R.id.tv_amount);
            noText = (TextView) view.findViewById(R.id.tv_no);
            createTimeText = (TextView) view.findViewById(R.id.tv_create_time);
            remarkText = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
