/*
 * Query for one page of brands: page and count go to BasePageParams, and keyword is sent under the
 * JSON key keyword.
 */
package com.quaralix.czddsj.function.addcar.choosebrand;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BasePageParams;

/**
 * 品牌分页查询：关键字
 */
public class ChooseBrandParams extends BasePageParams {
    @JSONField(name = "keyword")
    private String keyword;

    public ChooseBrandParams(int page, int count, String keyword) {
        super(page, count);
        this.keyword = keyword;
    }
}
