/*
 * Shows route orders in a RecyclerView list, one card per TraverBean with duration, distance,
 * route and up to two prices, carpool and charter. onCreate inflates the card and caches its views
 * in a ZhuanXianHolder, and onBind fills them from the bean, showing each price block only when it
 * has a real amount. onBindViewHolder runs the base binding and then, if a listener is set, wires
 * the two price blocks to report the position, a purpose code and the bean.
 */
package com.quaralix.czddsj.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.traver.bean.TraverBean;

import java.math.BigDecimal;

/**
 * <pre>
 *     des    : 拼车、包车订单
 * </pre>
 */
public class ZhuanXianListAdapter extends BaseListAdapter<TraverBean> {

    /**
     * While null, onBindViewHolder attaches no click handlers, so taps on the price blocks do
     * nothing.
     */
    private ZhuanXianChildClickListener childClickListener; //拼车、包车

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated without attaching, leaving the RecyclerView to add the view to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_zhuanxian, parent, false);
        return new ZhuanXianHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first; the listener check after it only controls the click wiring.
        super.onBindViewHolder(holder, position);
        final TraverBean bean = getData().get(position);
        // Rows bound before a listener is set keep no handlers until they are bound again.
        if (childClickListener == null)
            return;
        //拼车的点击事件
        ((ZhuanXianHolder) holder).pinCheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purpose code 1 marks the carpool block, the same code the travel-order adapter
                // uses for carpool.
                childClickListener.onChildItemClick(v, position, new BigDecimal(1), bean);
            }
        });
        //包车的点击事件
        ((ZhuanXianHolder) holder).baoCheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purpose code 2 marks the charter block.
                childClickListener.onChildItemClick(v, position, new BigDecimal(2), bean);
            }
        });
    }

    /**
     * Duration and distance are inserted as they come from the bean, so a null value shows as the
     * text "null". Each price block is shown only for a non-null, non-empty amount other than
     * exactly "0", and it is hidden again otherwise because holders are reused. There is no type
     * filter here, so both blocks can show on the same card.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TraverBean bean) {
        // 用车时长
        ((ZhuanXianHolder) holder).timeText.setText(Html.fromHtml("<font color='#646464'>" + bean.getRequiredTime() + "</font><br/>时长约"));
        // 里程距离
        ((ZhuanXianHolder) holder).distanceText.setText(Html.fromHtml("<font color='#646464'>" + bean.getDistance() + "</font> 千米<br/>距离约"));
        // 始发城市
        ((ZhuanXianHolder) holder).startCityText.setText(bean.getStartCity());
        // 到达城市
        ((ZhuanXianHolder) holder).endCityText.setText(bean.getEndCity());
        // 始发地址
        ((ZhuanXianHolder) holder).startAddressText.setText(bean.getStartAddress());
        // 到达地址
        ((ZhuanXianHolder) holder).endAddressText.setText(bean.getEndAddress());
        // 拼车价，单位是“元”
        if (bean.getPinCheAmount() != null && !bean.getPinCheAmount().equals("") && !bean.getPinCheAmount().equals("0")) {
            ((ZhuanXianHolder) holder).pinCheLayout.setVisibility(View.VISIBLE);
            ((ZhuanXianHolder) holder).pinCheAmountText.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + bean.getPinCheAmount() + "</big></font> 元<br/>拼车价"));
        } else {
            ((ZhuanXianHolder) holder).pinCheLayout.setVisibility(View.GONE);
        }
        // 包车价
        if (bean.getBaoCheAmount() != null && !bean.getBaoCheAmount().equals("") && !bean.getBaoCheAmount().equals("0")) {
            ((ZhuanXianHolder) holder).baoCheLayout.setVisibility(View.VISIBLE);
            ((ZhuanXianHolder) holder).baoCheAmountText.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + bean.getBaoCheAmount() + "</big></font> 元<br/>包车价"));
        } else {
            ((ZhuanXianHolder) holder).baoCheLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stored for all later binds, with the same rules as the listener field.
     */
    public void setOnChildItemClickListener(ZhuanXianChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * The listener is held as a raw type, so the bean reaches the callback typed as Object.
     */
    public interface ZhuanXianChildClickListener<Data> {
        void onChildItemClick(View view, int position, BigDecimal purposeCode, Data data);
    }

    /**
     * Caches the card's child views so each bind only casts the holder and sets values.
     */
    class ZhuanXianHolder extends BaseListAdapter<TraverBean>.Holder {

        TextView timeText;  // 时长  TextView
        TextView distanceText;  // 里程  TextView
        TextView startCityText; // 起始城市  TextView
        TextView endCityText;   // 结束城市  TextView
        TextView startAddressText;    // 起始地址    TextView
        TextView endAddressText;    // 结束地址  TextView
        TextView pinCheAmountText;    // 拼车价  TextView
        TextView baoCheAmountText;    // 包车价  TextView
        LinearLayout pinCheLayout, baoCheLayout;
        ImageView pinCheButton, baoCheButton;   //拼车、包车订单的按钮

        /**
         * Each id must be present in lv_zhuanxian with a matching view type for the casts to
         * succeed.
         */
        public ZhuanXianHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            startCityText = (TextView) itemView.findViewById(R.id.tv_start_city);
            endCityText = (TextView) itemView.findViewById(R.id.tv_end_city);
            startAddressText = (TextView) itemView.findViewById(R.id.tv_start_address);
            endAddressText = (TextView) itemView.findViewById(R.id.tv_end_address);
            baoCheLayout = (LinearLayout) itemView.findViewById(R.id.ly_baoche);
            pinCheLayout = (LinearLayout) itemView.findViewById(R.id.ly_pinche);
            baoCheButton = (ImageView) itemView.findViewById(R.id.btn_baoche);
            pinCheButton = (ImageView) itemView.findViewById(R.id.btn_pinche);
            pinCheAmountText = (TextView) itemView.findViewById(R.id.amount_pinChe);
            baoCheAmountText = (TextView) itemView.findViewById(R.id.amount_baoChe);
        }

    }

}
