/*
 * Holds one referred person as four immutable strings: avatar path, phone, nickname and real name,
 * each read back by its getter.
 */
package com.quaralix.czddsj.bean;

/**
 * One person the driver referred.
 */
public class MyTuiJianInfo {
    private String head_portrait;
    private String phone;
    private String nick_name;
    private String real_name;

    /**
     * All four parameters are strings, so the compiler cannot catch a call that passes them out of
     * the order head_portrait, phone, nick_name, real_name.
     */
    public MyTuiJianInfo(String head_portrait, String phone, String nick_name, String real_name) {
        this.head_portrait = head_portrait;
        this.phone = phone;
        this.nick_name = nick_name;
        this.real_name = real_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * Phone and real name appear in plain text, so any log of this object carries them.
     */
    @Override
    public String toString() {
        return "MyTuiJianInfo{head_portrait='" + head_portrait + '\''
                + ", phone='" + phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", real_name='" + real_name + '\''
                + '}';
    }
}
