/*
 * Shows travel orders in a RecyclerView list, one card per TraverBean, and reports taps on a
 * card's price blocks and driver phone icon to a single listener. onCreate inflates the card and
 * caches its views in a TraverHolder. onBind fills in the driver, time range, route, message and
 * prices, then hides price blocks according to the adapter-wide type. onBindViewHolder runs the
 * base binding and then attaches click handlers that send the row position, a numeric purpose code
 * and the row's bean. The listener and type must be set before rows are bound for them to take
 * effect on those rows.
 */
package com.quaralix.czddsj.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.traver.bean.TraverBean;
import com.quaralix.app.utils.MyApp;
import com.quaralix.app.utils.DateUtils;
import com.quaralix.app.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * <pre>
 *     des    : 出行订单
 * </pre>
 */
public class TraverListAdapter extends BaseListAdapter<TraverBean> {

    /**
     * Receives every child tap; while null, onBindViewHolder attaches no click handlers at all.
     */
    private TraverChildClickListener childClickListener; //拼车、包车、寄货
    /**
     * Applies to every row alike: 1 or 2 keeps only the carpool and charter blocks, and any other
     * value, including the default 0, keeps only the parcel block.
     */
    private int type;

    /**
     * Only rows bound after this call use the new value, so changing it for rows already on screen
     * needs a rebind.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_traver, parent, false);
        return new TraverHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs before the click wiring below, so handlers are attached even if
        // the listener check then returns early.
        super.onBindViewHolder(holder, position);
        final TraverBean bean = getData().get(position);
        // Without a listener the method stops here, so none of the four tappable views gets a
        // handler on this bind.
        if (childClickListener == null)
            return;
        //拼车——点击事件
        ((TraverHolder) holder).pinCheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purpose codes tell the listener which block was tapped: 1 carpool, 2 charter, 3
                // parcel, 0 the driver phone icon. The position and bean are captured at bind
                // time.
                childClickListener.onChildItemClick(v, position, new BigDecimal(1), bean);
            }
        });
        //包车——点击事件
        ((TraverHolder) holder).baoCheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildItemClick(v, position, new BigDecimal(2), bean);
            }
        });
        //寄货——点击事件
        ((TraverHolder) holder).jiHuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildItemClick(v, position, new BigDecimal(3), bean);
            }
        });
        //司机Phone--点击事件
        ((TraverHolder) holder).phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the callback with the price blocks; the listener separates the phone tap
                // from them by purpose code 0.
                childClickListener.onChildItemClick(v, position, new BigDecimal(0), bean);
            }
        });
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TraverBean bean) {
        // 司机姓名
        ((TraverHolder) holder).driverText.setText(Html.fromHtml("<big>" + bean.getName() + "</big>"));
        // 开始时间-结束时间
        DateTime startTime = DateUtils.forPattern(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        // Both times are expected as text in the pattern "yyyy-MM-dd HH:mm:ss"; the label shows
        // the start, "至" and the end on separate lines through the HTML line breaks.
        DateTime endTime = DateUtils.forPattern(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        ((TraverHolder) holder).timeText.setText(Html.fromHtml(
                DateUtils.getDatetime(startTime) + "<br/>至 " + DateUtils.getDatetime(endTime) + "<br/>时间"));
        // 司机头像
        if (bean.getHeadPortrait() != null && !bean.getHeadPortrait().isEmpty())
            ImageLoader.displayCircleImage(MyApp.getInstance(), ((TraverHolder) holder).headImage,
                    bean.getHeadPortrait(), R.mipmap.list_user, R.mipmap.list_user);
        else
            ((TraverHolder) holder).headImage.setImageResource(R.mipmap.list_user);
        // 始发城市
        ((TraverHolder) holder).startCityText.setText(bean.getStartCity());
        // 到达城市
        ((TraverHolder) holder).endCityText.setText(bean.getEndCity());
        // 始发地址
        ((TraverHolder) holder).startAddressText.setText(bean.getStartAddress());
        // 到达地址
        ((TraverHolder) holder).endAddressText.setText(bean.getEndAddress());
        // 留言
        if (bean.getMess() != null && !bean.getMess().isEmpty()) {
            // Holders are reused across rows, so both note views are set on every bind: made
            // visible here when there is a message and hidden in the else branch when there is
            // none.
            if (((TraverHolder) holder).noteLayout.getVisibility() != View.VISIBLE) {
                ((TraverHolder) holder).noteLayout.setVisibility(View.VISIBLE);
            }
            if (((TraverHolder) holder).noteLineLayout.getVisibility() != View.VISIBLE) {
                ((TraverHolder) holder).noteLineLayout.setVisibility(View.VISIBLE);
            }
            ((TraverHolder) holder).messText.setText(bean.getMess());
        } else {
            ((TraverHolder) holder).noteLayout.setVisibility(View.GONE);
            ((TraverHolder) holder).noteLineLayout.setVisibility(View.GONE);
        }
        // 拼车价，单位是“元”
        if (bean.getPinCheAmount() != null && !bean.getPinCheAmount().equals("") && !bean.getPinCheAmount().equals("0")) {
            // Reached only when the price string is non-null, non-empty and not exactly "0"; a
            // string such as "0.00" still passes and is shown as a price. The else branch hides
            // the block again for a reused holder.
            if (((TraverHolder) holder).pinCheLayout.getVisibility() != View.VISIBLE) {
                ((TraverHolder) holder).pinCheLayout.setVisibility(View.VISIBLE);
            }
            ((TraverHolder) holder).pinCheAmountText.setText(Html.fromHtml("<font color='#Fe8a03' size='16'><big>" + bean.getPinCheAmount() + "</big></font> 元<br/>拼车价"));
        } else {
            ((TraverHolder) holder).pinCheLayout.setVisibility(View.GONE);
        }
        // 包车价
        if (bean.getBaoCheAmount() != null && !bean.getBaoCheAmount().equals("") && !bean.getBaoCheAmount().equals("0")) {
            // Follows the same rules as the carpool price: hidden for null, "" or "0", and
            // otherwise shown with the amount in orange followed by the unit and label.
            if (((TraverHolder) holder).baoCheLayout.getVisibility() != View.VISIBLE) {
                ((TraverHolder) holder).baoCheLayout.setVisibility(View.VISIBLE);
            }
            ((TraverHolder) holder).baoCheAmountText.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + bean.getBaoCheAmount() + "</big></font> 元<br/>包车价"));
        } else {
            ((TraverHolder) holder).baoCheLayout.setVisibility(View.GONE);
        }
        // 寄货价
        if (bean.getJiHuoAmount() != null && !bean.getJiHuoAmount().equals("") && !bean.getJiHuoAmount().equals("0")) {
            // Setting the parcel block visible here may still be undone below when type is 1 or 2,
            // since the type check runs last and overrides the price-based visibility.
            if (((TraverHolder) holder).jiHuoLayout.getVisibility() != View.VISIBLE) {
                ((TraverHolder) holder).jiHuoLayout.setVisibility(View.VISIBLE);
            }
            ((TraverHolder) holder).jiHuoAmountText.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + bean.getJiHuoAmount() + "</big></font> 元<br/>寄货价"));
        } else {
            ((TraverHolder) holder).jiHuoLayout.setVisibility(View.GONE);
        }

        // 类型 1、2 只显示拼车、包车，其余只显示寄货
        if (type == 1 || type == 2) {
            ((TraverHolder) holder).jiHuoLayout.setVisibility(View.GONE);
        } else {
            ((TraverHolder) holder).pinCheLayout.setVisibility(View.GONE);
            ((TraverHolder) holder).baoCheLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stored for all rows; it takes effect as rows are bound and attaches nothing to rows already
     * bound without a listener.
     */
    public void setOnChildItemClickListener(TraverChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * The adapter stores this interface as a raw type, so the data argument arrives as the row's
     * TraverBean typed as Object.
     */
    public interface TraverChildClickListener<Data> {
        void onChildItemClick(View view, int position, BigDecimal purposeCode, Data data);
    }

    /**
     * Looks up every child view once in the constructor, so onBind only casts the holder and sets
     * values.
     */
    class TraverHolder extends BaseListAdapter<TraverBean>.Holder {

        LinearLayout noteLayout, noteLineLayout;  // 留言   LinearLayout
        CircleImageView headImage;  // 司机头像
        CircleImageView phoneImage; // 司机手机
        TextView driverText;    // 司机姓名信息   TextView
        TextView timeText;  // 时间  TextView
        TextView messText;  // 留言  TextView
        TextView startCityText; // 起始城市  TextView
        TextView endCityText;   // 结束城市  TextView
        TextView startAddressText;    // 起始地址    TextView
        TextView endAddressText;    // 结束地址  TextView
        TextView pinCheAmountText;    // 拼车价  TextView
        TextView baoCheAmountText;    // 包车价  TextView
        TextView jiHuoAmountText;    // 寄货价   TextView
        LinearLayout pinCheLayout, baoCheLayout, jiHuoLayout;

        /**
         * Each id must exist in lv_traver with a matching view class, or the cast or a later call
         * on a missing view fails.
         */
        public TraverHolder(View itemView) {
            super(itemView);
            noteLayout = (LinearLayout) itemView.findViewById(R.id.ly_note);
            noteLineLayout = (LinearLayout) itemView.findViewById(R.id.ly_note_line);
            headImage = (CircleImageView) itemView.findViewById(R.id.circle_head);
            phoneImage = (CircleImageView) itemView.findViewById(R.id.phone);
            driverText = (TextView) itemView.findViewById(R.id.tv_driver);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            messText = (TextView) itemView.findViewById(R.id.tv_mess);
            startCityText = (TextView) itemView.findViewById(R.id.tv_start_city);
            endCityText = (TextView) itemView.findViewById(R.id.tv_end_city);
            startAddressText = (TextView) itemView.findViewById(R.id.tv_start_address);
            endAddressText = (TextView) itemView.findViewById(R.id.tv_end_address);
            pinCheAmountText = (TextView) itemView.findViewById(R.id.amount_pinChe);
            baoCheAmountText = (TextView) itemView.findViewById(R.id.amount_baoChe);
            jiHuoAmountText = (TextView) itemView.findViewById(R.id.amount_jiHuo);
            pinCheLayout = (LinearLayout) itemView.findViewById(R.id.ly_pinche);
            baoCheLayout = (LinearLayout) itemView.findViewById(R.id.ly_baoche);
            jiHuoLayout = (LinearLayout) itemView.findViewById(R.id.ly_jihuo);
        }

    }
}
