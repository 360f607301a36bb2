/*
 * A plain value object that carries a finish code and a message, with no JSON annotations; nothing
 * here defines what any particular code means.
 */
package com.quaralix.czddsj.order.orderactivity.bean;

public class OrderFinishedEvent {

    /**
     * Stays 0, and finishMsg stays null, when the object is built with the no-arg constructor.
     */
    private int finishCode;
    private String finishMsg;


    public OrderFinishedEvent() {
    }

    public OrderFinishedEvent(int finishCode, String finishMsg) {
        this.finishCode = finishCode;
        this.finishMsg = finishMsg;
    }

    public int getFinishCode() {
        return finishCode;
    }

    public void setFinishCode(int finishCode) {
        this.finishCode = finishCode;
    }

    public String getFinishMsg() {
        return finishMsg;
    }

    public void setFinishMsg(String finishMsg) {
        this.finishMsg = finishMsg;
    }

    @Override
    public String toString() {
        return "OrderFinishedEvent{" +
                "finishCode=" + finishCode +
                ", finishMsg='" + finishMsg + '\'' +
                '}';
    }
}
