package com.quaralix.czddsj.menuActivity.feedback.result.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.czddsj.R;
import com.quaralix.czddsj.base.adapter.BaseListAdapter;
import com.quaralix.czddsj.menuActivity.feedback.result.FeedbackResult;

/**
 * Binds each FeedbackResult to a row of lv_feedback_result.
 */
public class FeedbackResultAdapter extends BaseListAdapter<FeedbackResult> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup p1, int p2) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(p1.getContext()).inflate(R.layout.lv_feedback_result, p1, false);
        return new FeedbackResultHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder p1, int p2, FeedbackResult p3) {
        ((FeedbackResultHolder) p1).createTimeText.setText(p3.getCreateTime());
        ((FeedbackResultHolder) p1).feedbackText.setText(p3.getUserFeedback());
        ((FeedbackResultHolder) p1).replyText.setText("反馈结果：" + p3.getReplyContent());
    }

    /**
     * Caches the three text views once per row so binding does no view lookups.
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
