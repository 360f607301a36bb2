/*
 * Shows each string item as the text of one row inflated from the fee-rule layout, with item
 * clicks left to the base adapter.
 */
package com.quaralix.czddsj.function.feerule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;

public class FeeRuleAdapter extends BaseListAdapter<String> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_fee_rule_new, parent, false);
        return new RuleHolder(view);
    }

    /**
     * Holds the row's text view so that binding does not look it up again.
     */
    class RuleHolder extends BaseListAdapter<String>.Holder{

        TextView typeText;
        public RuleHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, String item) {
        // The cast is safe to rely on only because onCreate always returns a RuleHolder.
        RuleHolder holder = (RuleHolder) viewHolder;
        holder.typeText.setText(item);
    }
}
