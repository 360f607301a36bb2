/*
 * Displays car models as RecyclerView rows, one name per row. onCreate inflates a row layout and
 * wraps it in a ModelHolder, and onBind casts the holder back to ModelHolder to set the model
 * name.
 */
package com.quaralix.czddsj.function.addcar.choosemodel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.function.addcar.choosemodel.ChooseModelBean;

/**
 * description：车型列表适配器
 */
public class ChooseModelAdapter extends BaseListAdapter<ChooseModelBean>
{

    /**
     * Taken from the parent on every onCreate call and not read anywhere else in this adapter.
     */
    Context context;
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_model_new, parent, false);
        return new ModelHolder(view);
    }

    /**
     * The cast only succeeds because onCreate always returns a ModelHolder; a holder from anywhere
     * else would throw ClassCastException.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ChooseModelBean chooseModelBean)
    {
        ((ModelHolder)holder).modelName.setText(chooseModelBean.getName());
    }

    /**
     * Looks up the name TextView once, when the row is created, so that binding only sets text.
     */
    class ModelHolder extends Holder
    {
        TextView modelName;
        public ModelHolder(View itemView)
        {
            super(itemView);
            modelName = (TextView) itemView.findViewById(R.id.tv_model);
        }
    }
}
