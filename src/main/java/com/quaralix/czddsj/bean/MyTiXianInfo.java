/*
 * Holds one withdrawal record as four strings set once by the constructor: amount, id, review
 * status and creation time, with getters only.
 */
package com.quaralix.czddsj.bean;

/**
 * One withdrawal request and its review status.
 */
public class MyTiXianInfo {
    private String amount;
    private String id;
    private String status;
    private String createTime;

    /**
     * Amount comes before id; all four arguments are strings, so swapping two of them still
     * compiles and goes unnoticed.
     */
    public MyTiXianInfo(String amount, String id, String status, String createTime) {
        this.amount = amount;
        this.id = id;
        this.status = status;
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "MyTiXianInfo{amount='" + amount + '\''
                + ", id='" + id + '\''
                + ", status='" + status + '\''
                + ", createTime='" + createTime + '\''
                + '}';
    }
}
