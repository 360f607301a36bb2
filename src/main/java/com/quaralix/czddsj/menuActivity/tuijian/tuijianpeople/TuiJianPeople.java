/*
 * Serializable entry for one referred person, parsed by fastjson. Each JSONField maps a snake_case
 * JSON key such as nick_name onto a camelCase field. The no-argument constructor lets the parser
 * create empty instances before filling them in.
 */
package com.quaralix.czddsj.menuActivity.tuijian.tuijianpeople;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TuiJianPeople implements Serializable {

    /**
     * Stores the portrait path exactly as the server sends it; nothing in this class checks it.
     */
    @JSONField(name = "head_portrait")
    private String headPortrait;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "real_name")
    private String realName;

    public TuiJianPeople() {
    }

    public TuiJianPeople(String headPortrait, String phone, String nickName, String realName) {
        this.headPortrait = headPortrait;
        this.phone = phone;
        this.nickName = nickName;
        this.realName = realName;
    }

    /**
     * Accessor names keep the underscore form of the JSON keys, while the fields themselves use
     * camelCase.
     */
    public String getHead_portrait() {
        return headPortrait;
    }

    public void setHead_portrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nickName;
    }

    public void setNick_name(String nickName) {
        this.nickName = nickName;
    }

    public String getReal_name() {
        return realName;
    }

    public void setReal_name(String realName) {
        this.realName = realName;
    }
}
