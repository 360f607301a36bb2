/*
 * Renders each FeedbackResult as one row of the lv_feedback_result layout. onCreate builds a
 * FeedbackResultHolder that looks up the three text views once per row view. onBind then fills
 * them with the creation time, the user's feedback and the prefixed reply.
 */
package com.quaralix.czddsj.menuActivity.feedback.result.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedbackResult;

public class FeedbackResultAdapter extends BaseListAdapter<FeedbackResult> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_feedback_result, parent, false);
        return new FeedbackResultHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, FeedbackResult data) {
        ((FeedbackResultHolder) holder).createTimeText.setText(data.getCreateTime());
        ((FeedbackResultHolder) holder).feedbackText.setText(data.getUserFeedback());
        ((FeedbackResultHolder) holder).replyText.setText("反馈结果：" + data.getReplyContent());
    }

    /**
     * Inner class, so each holder is tied to its adapter instance and extends the base adapter's
     * Holder.
     */
    class FeedbackResultHolder extends BaseListAdapter<FeedbackResult>.Holder {
        TextView createTimeText;
        TextView feedbackText;
        TextView replyText;

        public FeedbackResultHolder(View itemView) {
            super(itemView);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            feedbackText = (TextView) itemView.findViewById(R.id.tv_user_feedback);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply);
        }
    }
}
