/*
 * Query for one page of models within a brand: page and count go to BasePageParams, while brandId
 * and keyword are sent under JSON keys of the same names.
 */
package com.quaralix.czddsj.function.addcar.choosemodel;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.params.BasePageParams;

/**
 * 型号分页查询：品牌 id 与关键字
 */
public class ChooseModelParams extends BasePageParams {
    @JSONField(name = "brandId")
    private String brandId;
    @JSONField(name = "keyword")
    private String keyword;

    public ChooseModelParams(int page, int count, String brandId, String keyword) {
        super(page, count);
        this.brandId = brandId;
        this.keyword = keyword;
    }
}
