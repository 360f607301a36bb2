/*
 * Shows the details of one taken ride order together with a customer list. The order arrives as a
 * sticky ExecutionTraverBean event: the handler stores it and puts a TraverCustomerListFragment
 * for it into the content frame. addCreateView finds the views in bindViews and fills them in
 * bindData, but only if the bean has already arrived. bindData always hides the no-driver panel,
 * the member count and the cancel button, and hides each price or distance row whose value counts
 * as empty.
 */
package com.quaralix.czddsj.traver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.activity.MBaseActivity;
import com.quaralix.czddsj.traver.bean.ExecutionTraverBean;
import com.quaralix.czddsj.traver.fragment.TraverCustomerListFragment;
import com.quaralix.app.utils.DateUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;

import org.joda.time.DateTime;

public class TraverCustomerActivity extends MBaseActivity {
    ExecutionTraverBean traverBean;
    RelativeLayout noDriverLayout;
    LinearLayout contentLayout;
    TextView memberCountText;
    TextView timeText;
    TextView cancelText;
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
    ImageButton cancelButton;

    /**
     * Sticky, so an order posted before this activity registers is still delivered. Each delivery
     * replaces the fragment in fl_content, also one the fragment manager restored.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void getTraverEvent(ExecutionTraverBean traver) {
        Log.i("BAIDUMAPFORTEST", "TraverCustomerActivity:getTraver: " + traver);
        this.traverBean = traver;getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,TraverCustomerListFragment.newInstance(traver)).commit();
    }

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_traver_customer, container, false);
        bindViews(view);
        // The bean is set only by getTraverEvent. If it has not arrived before the view is built,
        // the views keep their layout defaults, and nothing here calls bindData later.
        if (traverBean != null) {
            bindData(traverBean);
        }
        return view;
    }

    private void bindViews(View view) {
        noDriverLayout = (RelativeLayout) view.findViewById(R.id.rl_nodriver);
        contentLayout = (LinearLayout) view.findViewById(R.id.ly_content);
        memberCountText = (TextView) view.findViewById(R.id.tv_memberCount);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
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
        cancelButton = (ImageButton) view.findViewById(R.id.btn_cancel);
    }

    private void bindData(ExecutionTraverBean traverBean) {
        noDriverLayout.setVisibility(View.GONE);

        memberCountText.setVisibility(View.GONE);
        // Both times are parsed with the full date-time pattern and shown as month-day
        // hour:minute, joined by 至. Any exception while parsing or formatting is caught, and the
        // time text stays as laid out.
        try {
            DateTime start = DateUtils.forPattern(traverBean.getStartTime(),"yyyy-MM-dd HH:mm:ss");
            DateTime end = DateUtils.forPattern(traverBean.getEndTime(),"yyyy-MM-dd HH:mm:ss");
             timeText.setText(Html.fromHtml(start.toString("MM-dd HH:mm") + "至 " + end.toString("MM-dd HH:mm")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // City and address are joined with a middle dot; a null part appears as the text null.
        startAddressText.setText(traverBean.getStartCity() + "·" + traverBean.getStartAddress());
        endAddressText.setText(traverBean.getEndCity() + "·" + traverBean.getEndAddress());

        //不可取消
        cancelButton.setVisibility(View.GONE);

        // A price row is hidden when its string is null, empty or exactly "0". The check is
        // textual, so a value such as "0.00" still shows its row. The same rule applies to the
        // baoChe and jiHuo rows below.
        if (traverBean.getPinCheAmount() == null || traverBean.getPinCheAmount().equals("") || traverBean.getPinCheAmount().equals("0")) {
            pinCheLayout.setVisibility(View.GONE);
        } else {
            // The price is wrapped in a larger, coloured font span and rendered through
            // Html.fromHtml.
            pinCheAmountText.setText(Html.fromHtml("拼车价<font color='#Fe8a03'><big>" + traverBean.getPinCheAmount() + "</big></font> 元"));
        }
        if (traverBean.getBaoCheAmount() == null || traverBean.getBaoCheAmount().equals("") || traverBean.getBaoCheAmount().equals("0")) {
            baoCheLayout.setVisibility(View.GONE);
        } else {
            baoCheAmountText.setText(Html.fromHtml("包车价<font color='#Fe8a03'><big>" + traverBean.getBaoCheAmount() + "</big></font> 元"));
        }
        if (traverBean.getJiHuoAmount() == null || traverBean.getJiHuoAmount().equals("") || traverBean.getJiHuoAmount().equals("0")) {
            jiHuoLayout.setVisibility(View.GONE);
        } else {
            jiHuoAmountText.setText(Html.fromHtml("寄货价<font color='#Fe8a03'><big>" + traverBean.getJiHuoAmount() + "</big></font> 元"));
        }
        // compareTo ignores scale, so a distance of 0.00 counts as zero and hides the row just
        // like 0; null also hides it.
        if (traverBean.getDistance() == null || traverBean.getDistance().compareTo(new BigDecimal(0)) == 0) {
            distanceLayout.setVisibility(View.GONE);
        } else {
            // Shown as the BigDecimal's string followed by km; for example, 12.5 gives 距离约12.5km.
            distanceText.setText(Html.fromHtml("距离约" + traverBean.getDistance() + "km"));
        }
    }

    @Override
    public void onActivityStart() {
        setTitle("订单信息");
    }
}
