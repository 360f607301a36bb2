/*
 * Binds ShowCarBean entries to car rows showing brand, model, plate, color, type and a
 * review-status icon, plus a delete button shown only in delete mode. setShowDel sets the mode and
 * redraws every row so button visibility follows it. setRemoveListener supplies the callback that
 * delete buttons report to, passing the row's position and item. onBindViewHolder wires the delete
 * click and calls the base class, and onBind fills the row's views from the bean.
 */
package com.quaralix.czddsj.function.addcar.carmanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.function.addcar.carmanager.bean.ShowCarBean;
import com.quaralix.czddsj.listener.ClickHandler;

public class CarListAdapter extends BaseListAdapter<ShowCarBean> {

    /**
     * Read in onBind for every row; false by default, so delete buttons start hidden.
     */
    boolean showDel;
    OnRemoveListener<ShowCarBean> removeListener;

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
        // Rebinds all visible rows so the buttons appear or vanish at once, not only as rows
        // scroll into view.
        notifyDataSetChanged();
    }

    public void setRemoveListener(OnRemoveListener<ShowCarBean> removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Looks up each row's views once per inflated row, so binding only sets text and images.
     */
    class CarViewHolder extends Holder{

        TextView brandText,modelText,plateText,colorText,
                typeText; // 品牌、车型、车牌、颜色、车辆类型
        ImageView statusImage;// 车辆审核状态 --> 审核中 未通过  已通过
        ImageButton deleteButton;

        public CarViewHolder(View itemView) {
            super(itemView);
            brandText = (TextView) itemView.findViewById(R.id.tv_brand);
            modelText = (TextView) itemView.findViewById(R.id.tv_model);
            plateText = (TextView) itemView.findViewById(R.id.tv_plate_no);
            colorText = (TextView) itemView.findViewById(R.id.tv_color);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_del);
            statusImage = (ImageView) itemView.findViewById(R.id.img_car_status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it yet.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_manager, parent ,false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A handler is attached only when a listener exists. Rows bound before setRemoveListener
        // get no delete handler until they are bound again.
        if (removeListener != null) {
            ((CarViewHolder)holder).deleteButton.setOnClickListener(new ClickHandler() {
                @Override
                protected void onViewClick(View v) {
                    // The position is captured at bind time, and this size check keeps get() from
                    // throwing if the list has since shrunk. For example, after a three-item list
                    // drops to two, a stale position 2 reports nothing.
                    if (getData().size() > position) {
                        removeListener.onRemove(v,position,getData().get(position));
                    }
                }
            });
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ShowCarBean data) {
        ((CarViewHolder) holder).brandText.setText(data.getBrandName());
        ((CarViewHolder) holder).modelText.setText(data.getModelName());
        ((CarViewHolder) holder).plateText.setText(data.getPlateNumber());
        ((CarViewHolder) holder).colorText.setText(data.getColor());
        ((CarViewHolder) holder).typeText.setText(data.getTypeName());
        // Status "1" selects the checked icon and "2" the unchecked icon. Any other value,
        // including null, selects the checking icon.
        if (data.getCarStatus() != null) {
            if (data.getCarStatus().equalsIgnoreCase("1")) {
                ((CarViewHolder) holder).statusImage.setBackgroundResource(R.drawable.ic_car_status_checked);
            } else if (data.getCarStatus().equalsIgnoreCase("2")) {
                ((CarViewHolder) holder).statusImage.setBackgroundResource(R.drawable.ic_car_status_unchecked);
            } else {
                ((CarViewHolder) holder).statusImage.setBackgroundResource(R.drawable.ic_car_status_checking);
            }
        } else {
                ((CarViewHolder) holder).statusImage.setBackgroundResource(R.drawable.ic_car_status_checking);
        }
        // Visibility is set both ways on every bind because holders are recycled. Otherwise a
        // reused row could keep a visible button after delete mode ends.
        if (showDel) {
            ((CarViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
        } else {
            ((CarViewHolder) holder).deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the clicked delete view, the row's bound position and the item at that position.
     */
    public interface OnRemoveListener<Data> {
        void onRemove(View view, int position, Data data);
    }
}
