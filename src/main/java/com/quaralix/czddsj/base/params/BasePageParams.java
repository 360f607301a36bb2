/*
 * Holds paging request parameters that fastjson writes as pageIndex and pageSize, defaulting to
 * page 1 with 10 rows; setPage and setCount change what the next request asks for.
 */
package com.quaralix.czddsj.base.params;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分页请求参数：页码 pageIndex（从1开始）和每页条数 pageSize。
 */
public class BasePageParams extends BaseParams {

    /**
     * The Java field page is written under the JSON key pageIndex, and count under pageSize.
     */
    @JSONField(name = "pageIndex")
    private int page = 1;
    @JSONField(name = "pageSize")
    private int count = 10;

    public BasePageParams() {
    }

    public BasePageParams(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
