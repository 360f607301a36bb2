/*
 * Binds trip records to the rows of a RecyclerView list: each row shows a kind or status label, a
 * start-to-end time span, start and end addresses, up to three prices, a distance and a cancel
 * button. onCreate inflates a row and wraps it in a holder that looks up its child views once.
 * onBindViewHolder wires five child views to the single click listener. onBind fills the views
 * from the bean. Click wiring happens only while a listener is set, so setOnChildItemClickListener
 * must be called before rows are bound for those rows to react to clicks.
 */
package com.quaralix.czddsj.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.app.utils.DateUtils;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class ExecutionTraverListAdapter extends BaseListAdapter<ExecutionTraverBean> {
    /**
     * Raw-typed and null until the setter runs. While it is null, onBindViewHolder attaches no
     * click handlers to the row it binds.
     */
    private ChildItemClickListener childItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The false argument returns the row unattached, because RecyclerView adds the row to the
        // parent itself; with true, inflate would return the parent instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_execution_traver_, parent,false);
        return new ExecutionTraverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The bean is fetched by position and made final so the anonymous listeners below can
        // capture it along with the position seen at bind time.
        final ExecutionTraverBean bean = getData().get(position);

        if (childItemClickListener != null){
            ((ExecutionTraverViewHolder)holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All five clickable views send the same purposeCode of 0, so the receiver can
                    // only tell them apart by the view argument.
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(0),bean);
                }
            });
            ((ExecutionTraverViewHolder)holder).navLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(0),bean);
                }
            });
            ((ExecutionTraverViewHolder)holder).startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(0),bean);
                }
            });
            ((ExecutionTraverViewHolder)holder).endLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(0),bean);
                }
            });

            ((ExecutionTraverViewHolder)holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childItemClickListener.onChildItemClick(v,position,new BigDecimal(0),bean);
                }
            });
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ExecutionTraverBean bean) {
        // A null pd or type throws a NullPointerException here, because neither getter is checked.
        // pd 3 shows a status by type, and 0, 1 and 2 show the booking kind. Any other pd, or pd 3
        // with another type, leaves the text empty.
        ((ExecutionTraverViewHolder)holder).memberCountText.setText("");
        // compareTo is used instead of equals because BigDecimal.equals also compares scale: a pd
        // of 3.0 is not equal to 3 under equals, but compareTo returns 0 and the branch is taken.
        if (bean.getPd().compareTo(new BigDecimal(3)) == 0){
            if (bean.getType().compareTo(new BigDecimal(1)) == 0){
                ((ExecutionTraverViewHolder)holder).memberCountText.setText(Html.fromHtml("暂无乘客"));
            }else if (bean.getType().compareTo(new BigDecimal(2)) == 0){
                ((ExecutionTraverViewHolder)holder).memberCountText.setText(Html.fromHtml("已接单"));
            }
        }else if (bean.getPd().compareTo(new BigDecimal(0)) == 0){
            ((ExecutionTraverViewHolder)holder).memberCountText.setText(Html.fromHtml("包车"));
        }else if (bean.getPd().compareTo(new BigDecimal(1)) == 0){
            ((ExecutionTraverViewHolder)holder).memberCountText.setText(Html.fromHtml("拼车"));
        }else if (bean.getPd().compareTo(new BigDecimal(2)) == 0){
            ((ExecutionTraverViewHolder)holder).memberCountText.setText(Html.fromHtml("寄货"));
        }
        // Both times are parsed with the same pattern; a parse error, or any other exception in
        // this block, is only printed, and timeText keeps whatever text it already had.
        try {
            DateTime startTime = DateUtils.forPattern(bean.getStartTime(),"yyyy-MM-dd HH:mm:ss");
            DateTime endTime = DateUtils.forPattern(bean.getEndTime(),"yyyy-MM-dd HH:mm:ss");
            String startTimeString = DateUtils.getDatetime(startTime);
            String endTimeString = DateUtils.getDatetime(endTime);

            ((ExecutionTraverViewHolder)holder).timeText.setText(
                    Html.fromHtml(startTimeString + "至 <br/>" + endTimeString)
            );
        }catch (Exception e){
            e.printStackTrace();
        }

        ((ExecutionTraverViewHolder)holder).startAddressText.setText(bean.getStartCity() + "·" + bean.getStartAddress());
        ((ExecutionTraverViewHolder)holder).endAddressText.setText(bean.getEndCity() + "·" + bean.getEndAddress());

        // The cancel button is enabled only for status 1 or 2; a null or any other status disables
        // it. Both branches set the state explicitly, so a reused holder never keeps the state
        // from an earlier row.
        if (bean.getStatus() != null && (bean.getStatus().compareTo(new BigDecimal(1)) == 0
            || bean.getStatus().compareTo(new BigDecimal(2)) == 0)){
            ((ExecutionTraverViewHolder) holder).cancelButton.setEnabled(true);
        }else {
            ((ExecutionTraverViewHolder) holder).cancelButton.setEnabled(false);
        }

        // Amounts are strings, so the zero test is textual: null, "" or "0" hide the row, while
        // "0.00" or "0.0" still show it with that value.
        if (bean.getPinCheAmount() == null || bean.getPinCheAmount().equals("") || bean.getPinCheAmount().equals("0")){
            ((ExecutionTraverViewHolder)holder).pinCheLayout.setVisibility(View.GONE);
        }else{
            if (((ExecutionTraverViewHolder) holder).pinCheLayout.getVisibility() != View.VISIBLE){
                ((ExecutionTraverViewHolder)holder).pinCheLayout.setVisibility(View.VISIBLE);
            }
            ((ExecutionTraverViewHolder)holder).pinCheAmountText.setText(Html.fromHtml("拼车价<font color='#Fe8a03'><big>" + bean.getPinCheAmount() + "</big></font> 元"));
        }
        // Same textual rule as the carpool price above, applied to the charter price.
        if (bean.getBaoCheAmount() == null || bean.getBaoCheAmount().equals("") || bean.getBaoCheAmount().equals("0")){
            ((ExecutionTraverViewHolder)holder).baoCheLayout.setVisibility(View.GONE);
        }else{
            if (((ExecutionTraverViewHolder) holder).baoCheLayout.getVisibility() != View.VISIBLE){
                ((ExecutionTraverViewHolder)holder).baoCheLayout.setVisibility(View.VISIBLE);
            }
            ((ExecutionTraverViewHolder)holder).baoCheAmountText.setText(Html.fromHtml("包车价<font color='#Fe8a03'><big>" + bean.getBaoCheAmount() + "</big></font> 元"));
        }
        // Same textual rule again, applied to the delivery price.
        if (bean.getJiHuoAmount() == null || bean.getJiHuoAmount().equals("") || bean.getJiHuoAmount().equals("0")){
            ((ExecutionTraverViewHolder)holder).jiHuoLayout.setVisibility(View.GONE);
        }else {
            if (((ExecutionTraverViewHolder) holder).jiHuoLayout.getVisibility() != View.VISIBLE){
                ((ExecutionTraverViewHolder)holder).jiHuoLayout.setVisibility(View.VISIBLE);
            }
            ((ExecutionTraverViewHolder)holder).jiHuoAmountText.setText(Html.fromHtml("寄货价<font color='#Fe8a03'><big>" + bean.getJiHuoAmount() + "</big></font> 元"));
        }

        // Distance is a BigDecimal, so compareTo hides 0, 0.0 and 0.00 alike; a value of 12.5
        // shows as 12.5 followed by km.
        if (bean.getDistance() == null || bean.getDistance().compareTo(new BigDecimal(0)) == 0){
            ((ExecutionTraverViewHolder)holder).distanceLayout.setVisibility(View.GONE);
        }else {
            if (((ExecutionTraverViewHolder) holder).distanceLayout.getVisibility() != View.VISIBLE){
                ((ExecutionTraverViewHolder)holder).distanceLayout.setVisibility(View.VISIBLE);
            }
            ((ExecutionTraverViewHolder)holder).distanceText.setText(Html.fromHtml("距离约" + bean.getDistance() + "km"));
        }
    }

    /**
     * Generic in Data, but the field and the setter use the raw type, so the bean reaches
     * onChildItemClick unchecked.
     */
    public interface ChildItemClickListener<Data>{
        void onChildItemClick(View view ,int position , BigDecimal purposeCode, Data data);
    }

    /**
     * Holds a single listener and replaces any previous one; rows already bound keep their
     * handlers, which read this field when clicked.
     */
    public void setOnChildItemClickListener(ChildItemClickListener listener){
        this.childItemClickListener = listener;
    }

    /**
     * Created once per inflated row and reused across binds, so every view it caches must be fully
     * reset in onBind.
     */
    class ExecutionTraverViewHolder extends BaseListAdapter<ExecutionTraverBean>.Holder{
        LinearLayout contentLayout;
        TextView memberCountText;
        TextView timeText;
        ImageButton cancelButton;

        TextView startAddressText;
        TextView endAddressText;

        LinearLayout pinCheLayout;
        LinearLayout baoCheLayout;
        LinearLayout jiHuoLayout;
        LinearLayout distanceLayout;

        TextView pinCheAmountText;
        TextView baoCheAmountText;
        TextView jiHuoAmountText;
        TextView distanceText;

        LinearLayout navLayout;
        LinearLayout startLayout;
        LinearLayout endLayout;

        public ExecutionTraverViewHolder(View view) {
            super(view);
            // Each cast must match the widget type declared in the layout for that id, or
            // construction fails with a ClassCastException.
            contentLayout = (LinearLayout) view.findViewById(R.id.ly_content);
            memberCountText = (TextView) view.findViewById(R.id.tv_memberCount);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            cancelButton = (ImageButton) view.findViewById(R.id.btn_cancel);
            startAddressText = (TextView) view.findViewById(R.id.tv_start_address);
            endAddressText = (TextView) view.findViewById(R.id.tv_end_address);
            pinCheLayout = (LinearLayout) view.findViewById(R.id.ly_pinChe);
            baoCheLayout = (LinearLayout) view.findViewById(R.id.ly_baoChe);
            jiHuoLayout = (LinearLayout) view.findViewById(R.id.ly_jiHuo);
            distanceLayout = (LinearLayout) view.findViewById(R.id.ly_distance);
            pinCheAmountText = (TextView) view.findViewById(R.id.amount_pinChe);
            baoCheAmountText = (TextView) view.findViewById(R.id.amount_baoChe);
            jiHuoAmountText = (TextView) view.findViewById(R.id.amount_jiHuo);
            distanceText = (TextView) view.findViewById(R.id.tv_distance);
            navLayout = (LinearLayout) view.findViewById(R.id.ly_nav);
            startLayout = (LinearLayout) view.findViewById(R.id.ly_start);
            endLayout = (LinearLayout) view.findViewById(R.id.ly_end);
        }
    }
}
