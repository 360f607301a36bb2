package com.quaralix.czddsj.menuActivity.feedback;

import com.quaralix.czddsj.base.params.BaseParams;

/**
 * Params of /api/callback: the feedback text, sent as "content".
 */
public class FeedbackParams extends BaseParams {

    private String content;

    public FeedbackParams(String content) {
        this.content = content;
    }
}
