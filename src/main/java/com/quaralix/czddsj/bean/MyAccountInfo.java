/*
 * Holds one account-log entry whose five strings are set only by the constructor, with getters and
 * no setters. toString prints every field in quotes for logging.
 */
package com.quaralix.czddsj.bean;

/**
 * One entry of the driver's account log.
 */
public class MyAccountInfo {
    private String id;
    /**
     * The amount is kept as text, so any sum or comparison must parse it first. A null amount
     * stays null rather than zero.
     */
    private String amount;
    private String remark;
    private String no;
    private String create_time;

    public MyAccountInfo(String id, String amount, String remark, String no, String create_time) {
        this.id = id;
        this.amount = amount;
        this.remark = remark;
        this.no = no;
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getNo() {
        return no;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null inside the quotes, e.g.
        // remark='null'.
        return "MyAccountInfo{id='" + id + '\''
                + ", amount='" + amount + '\''
                + ", remark='" + remark + '\''
                + ", no='" + no + '\''
                + ", create_time='" + create_time + '\''
                + '}';
    }
}
