/*
 * Holds one feedback entry and its reply as parsed by fastjson, with the JSON keys create_time,
 * content and reply_content mapped onto fields. All three start as empty strings, and only the
 * reply getter substitutes display text for an empty value.
 */
package com.quaralix.czddsj.menuActivity.feedback.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class FeedbackResult extends BaseBean {

    @JSONField(name = "create_time")
    private String createTime = "";
    @JSONField(name = "content")
    private String userFeedback = "";
    @JSONField(name = "reply_content")
    private String replyContent = "";

    public FeedbackResult() {
    }

    public FeedbackResult(String createTime, String userFeedback, String replyContent) {
        this.createTime = createTime;
        this.userFeedback = userFeedback;
        this.replyContent = replyContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserFeedback() {
        return userFeedback;
    }

    public void setUserFeedback(String userFeedback) {
        this.userFeedback = userFeedback;
    }

    public String getReplyContent() {
        // An empty reply becomes the placeholder 无, so a list row never shows a bare label: ""
        // returns 无, while "ok" returns "ok".
        return replyContent.equals("") ? "无" : replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    @Override
    public String toString() {
        // Prints the stored reply, not the placeholder.
        return "FeedbackResult{" +
                "createTime='" + createTime + '\'' +
                ", userFeedback='" + userFeedback + '\'' +
                ", replyContent='" + replyContent + '\'' +
                '}';
    }
}
