package com.quaralix.czddsj.bean;

import java.io.Serializable;

/**
 * A bank found by its card prefix (/api/banks); passed back from the bank chooser in a bundle.
 */
public class BankInfo implements Serializable {
    private String bankName;
    private String id;

    public BankInfo(String bankName, String id) {
        this.bankName = bankName;
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "BankInfo{bankName='" + bankName + '\''
                + ", id='" + id + '\''
                + '}';
    }
}
