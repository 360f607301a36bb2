/*
 * Fills the rows of a trip's customer list: each row shows name, ride kind, head count, amount and
 * both addresses, and has a choose button and a location button. The adapter only builds rows;
 * both taps are handed to a single CustomerClickListener set by the owner, which receives that
 * row's bean. A customer whose status is 2 gets a disabled button reading 已选择, so the owner's
 * onChoose is reached only for customers not yet chosen.
 */
package com.quaralix.czddsj.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.traver.bean.TraverCustomerBean;

/**
 * <pre>
 *     des    : 行程的乘客: choose one, see where one is
 * </pre>
 */
public class TraverCustomerListAdapter extends BaseListAdapter<TraverCustomerBean> {
    /**
     * Stays null until setOnCustomerClickListener runs; taps before then are dropped by the null
     * checks in the click handlers.
     */
    private CustomerClickListener customerClickListener;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_traver_customer, parent, false);
        return new CustomerHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final TraverCustomerBean bean) {
        CustomerHolder h = (CustomerHolder) holder;
        // Turns pd into a label: null gives an empty string, 0 gives 包车, 1 gives 拼车, and any other
        // value gives 寄货, so a pd of 3 would also read 寄货.
        String pd = bean.getPd() == null ? "" : bean.getPd().intValue() == 0 ? "包车" : bean.getPd().intValue() == 1 ? "拼车" : "寄货";
        // Built by string concatenation, so a null name, head count or amount shows as the text
        // null; with pd 1, peopleNum 2 and amount 30 the tail reads 拼车 2人  30元.
        h.customerText.setText(bean.getName() + "  " + pd + " " + bean.getPeopleNum() + "人  " + bean.getAmount() + "元");
        h.startAddressText.setText(bean.getStartAddress());
        h.endAddressText.setText(bean.getEndAddress());
        // 已选的乘客不能再选
        boolean chosen = bean.getStatus() != null && bean.getStatus().intValue() == 2;
        // Null status or any value other than 2 leaves the button enabled.
        h.chooseButton.setEnabled(!chosen);
        h.chooseButton.setText(chosen ? "已选择" : "选择乘客");
        // The listener is set again on each bind, so a recycled holder always reports the bean of
        // its current position, captured through the final parameter.
        h.chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerClickListener != null) customerClickListener.onChoose(bean);
            }
        });
        h.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerClickListener != null) customerClickListener.onLocation(bean);
            }
        });
    }

    public void setOnCustomerClickListener(CustomerClickListener listener) {
        this.customerClickListener = listener;
    }

    public interface CustomerClickListener {
        void onChoose(TraverCustomerBean bean);

        void onLocation(TraverCustomerBean bean);
    }

    /**
     * Finds the five views once when the row is created, so onBind only fills them.
     */
    class CustomerHolder extends BaseListAdapter<TraverCustomerBean>.Holder {
        TextView customerText, startAddressText, endAddressText;
        Button chooseButton, locationButton;

        public CustomerHolder(View view) {
            super(view);
            customerText = (TextView) view.findViewById(R.id.tv_customer);
            startAddressText = (TextView) view.findViewById(R.id.tv_start_address);
            endAddressText = (TextView) view.findViewById(R.id.tv_end_address);
            chooseButton = (Button) view.findViewById(R.id.btn_choose);
            locationButton = (Button) view.findViewById(R.id.btn_location);
        }
    }
}
