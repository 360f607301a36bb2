/*
 * An advertisement record parsed by fastjson. It holds a picture, a link target and last-update
 * text, each bound to the JSON key in its annotation.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

public class ADBean extends BaseBean {
    @JSONField(name = "pic")
    private String pic;
    @JSONField(name = "url")
    private String url;
    /**
     * This is kept as a string, so whatever time format the server sends is not parsed here.
     */
    @JSONField(name = "last_update")
    private String last_update;

    public ADBean() {
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
