/*
 * Base RecyclerView adapter that keeps its own item list and leaves row creation and binding to
 * subclasses through onCreate and onBind. onBindViewHolder looks up the item at the position,
 * hands it to onBind, then attaches a whole-row click listener if one is set. setData replaces the
 * content and redraws every row, while removeItem deletes one row with an animation and rebinds
 * the rows after it.
 */
package com.quaralix.czddsj.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类创建并绑定行，点击整行回调 OnItemClickListener。
 */
public abstract class BaseListAdapter<Data> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getData returns this same instance, so a caller that changes it must send the notify calls
     * itself.
     */
    private final List<Data> data = new ArrayList<>();
    private OnItemClickListener<Data> onItemClickListener;

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, Data data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position and item are captured when the row is bound, so a click reports the values
        // from that bind, not a later position.
        final Data item = data.get(position);
        onBind(holder, position, item);
        if (onItemClickListener != null) {
            // Only rows bound while a listener is set get one, so a listener set later reaches
            // rows only as they are rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * 分页时传入的可能就是上次的同一个列表，只在不同列表时替换内容。
     */
    public void setData(List<Data> list) {
        // If list is the adapter's own list from getData, clearing first would empty it before
        // addAll copies it, so that case goes straight to the notify. A null list leaves the
        // adapter empty.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their click listeners capture the new
        // positions. For example, removing position 2 of 5 leaves 4 rows and rebinds positions 2
        // and 3 (count 4 - 2 = 2).
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener<Data> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(View view, int position, Data data);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
