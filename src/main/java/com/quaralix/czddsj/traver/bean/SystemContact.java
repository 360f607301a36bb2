/*
 * Pairs a contact's name with the phone numbers picked from the system address book; the list
 * reference is stored as passed, not copied, so later changes by the caller show through
 * getPhones.
 */
package com.quaralix.czddsj.traver.bean;

import java.util.List;

/**
 * 从系统通讯录选中的联系人：姓名和电话号码.
 */
public class SystemContact {

    private String name;
    private List<String> phones;

    public SystemContact(String name, List<String> phones) {
        this.name = name;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }
}
