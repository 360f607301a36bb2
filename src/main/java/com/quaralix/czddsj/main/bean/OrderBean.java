/*
 * Holds one order as fastjson maps it from server JSON. The nested TripLatLng holds the start and
 * end coordinates under the key trip. The key that is parsed is each annotation's name attribute,
 * not the Java field name. Primitive fields missing from the JSON stay 0 or false, and object
 * fields stay null. toString prints every field for logging, including phone and remark.
 */
package com.quaralix.czddsj.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * An order as the server sends it (order lists, created and pushed orders), parsed by fastjson
 * through the key names below.
 */
public class OrderBean extends BaseBean {
    /**
     * This is a long and matches TakeOrderParams, which also takes a long order id.
     */
    @JSONField(name = "id")
    private long id; // 订单编号
    @JSONField(name = "title")
    private int title;
    /**
     * A missing key, like any unlisted code, reads as 0.
     */
    @JSONField(name = "status")
    private int status; // 2 等待接驾, 3 开始, 4 下车, 7 等待追加
    @JSONField(name = "car")
    private int car; // 车辆编号
    @JSONField(name = "phone")
    private String phone; // 乘客电话(加密)
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "head_portrait")
    private String head_portrait;
    @JSONField(name = "no")
    private String no; // 订单号
    /**
     * This is text although it holds milliseconds. Parse it with Long.parseLong before building a
     * date, and expect null when the key is absent.
     */
    @JSONField(name = "setouttime")
    private String setouttime; // 出发时间(毫秒)
    @JSONField(name = "setOutFlag")
    private boolean setOutFlag; // 是否预约
    /**
     * The int type and the text typeStr come from separate keys, and neither is derived from the
     * other here.
     */
    @JSONField(name = "type")
    private int type; // 车型
    @JSONField(name = "typeStr")
    private String typeStr;
    @JSONField(name = "serviceType")
    private int serviceType; // 1 专车, 2 代驾, 3 出租车, 4 快车
    @JSONField(name = "serviceTypeStr")
    private String serviceTypeStr;
    @JSONField(name = "orderType")
    private int orderType;
    @JSONField(name = "pdFlag")
    private boolean pdFlag; // 是否拼车
    @JSONField(name = "distance")
    private double distance; // 预估距离(千米)
    @JSONField(name = "realDistance")
    private double realDistance; // 实际距离(千米)
    /**
     * This is in minutes, so showing seconds means multiplying by 60; for example, 3 becomes 180.
     */
    @JSONField(name = "waitTime")
    private int waitTime; // 等待分钟
    /**
     * ygAmount is a double while addAmount is a BigDecimal. To add them exactly, convert with
     * BigDecimal.valueOf(ygAmount) first rather than adding doubles.
     */
    @JSONField(name = "ygAmount")
    private double ygAmount; // 预估金额
    /**
     * The flag and the amount come from separate keys, so the flag can be true while addAmount is
     * null.
     */
    @JSONField(name = "addAmountFlag")
    private boolean addAmountFlag; // 是否加价
    /**
     * Unlike the primitive fields, this is null when the key is absent, so check it before calling
     * BigDecimal methods.
     */
    @JSONField(name = "addAmount")
    private BigDecimal addAmount; // 加价金额
    /**
     * This is in seconds, so a millisecond countdown needs timeOut * 1000L; for example, 30
     * becomes 30000.
     */
    @JSONField(name = "timeOut")
    private int timeOut; // 抢单限时(秒)
    /**
     * The annotation binds the JSON key trip to this field. It stays null when the order has no
     * trip object.
     */
    @JSONField(name = "trip")
    private TripLatLng tripLatLng; // 起终点坐标
    @JSONField(name = "reservationAddress")
    private String reservationAddress; // 出发地
    @JSONField(name = "destination")
    private String destination; // 目的地
    @JSONField(name = "remark")
    private String remark; // 备注

    /**
     * The no-argument constructor lets fastjson create the order before filling its fields.
     */
    public OrderBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSetouttime() {
        return setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public boolean isSetOutFlag() {
        return setOutFlag;
    }

    public void setSetOutFlag(boolean setOutFlag) {
        this.setOutFlag = setOutFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(boolean pdFlag) {
        this.pdFlag = pdFlag;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(double realDistance) {
        this.realDistance = realDistance;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public double getYgAmount() {
        return ygAmount;
    }

    public void setYgAmount(double ygAmount) {
        this.ygAmount = ygAmount;
    }

    public boolean isAddAmountFlag() {
        return addAmountFlag;
    }

    public void setAddAmountFlag(boolean addAmountFlag) {
        this.addAmountFlag = addAmountFlag;
    }

    public BigDecimal getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(BigDecimal addAmount) {
        this.addAmount = addAmount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public TripLatLng getTripLatLng() {
        return tripLatLng;
    }

    public void setTripLatLng(TripLatLng tripLatLng) {
        this.tripLatLng = tripLatLng;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The order's start and end points ("trip" in the order JSON).
     */
    public static class TripLatLng {
        /**
         * Each pair is stored latitude first. Keep that order when building a map LatLng, whose
         * constructor also takes latitude first.
         */
        @JSONField(name = "startLatitude")
        private double startLatitude;
        @JSONField(name = "startLongitude")
        private double startLongitude;
        @JSONField(name = "endLatitude")
        private double endLatitude;
        @JSONField(name = "endLongitude")
        private double endLongitude;

        public double getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(double startLatitude) {
            this.startLatitude = startLatitude;
        }

        public double getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(double startLongitude) {
            this.startLongitude = startLongitude;
        }

        public double getEndLatitude() {
            return endLatitude;
        }

        public void setEndLatitude(double endLatitude) {
            this.endLatitude = endLatitude;
        }

        public double getEndLongitude() {
            return endLongitude;
        }

        public void setEndLongitude(double endLongitude) {
            this.endLongitude = endLongitude;
        }

        /**
         * The outer toString appends tripLatLng directly, so this text is what appears there, and
         * a null trip prints as null.
         */
        @Override
        public String toString() {
            return "TripLatLng{startLatitude=" + startLatitude + ", startLongitude=" + startLongitude
                    + ", endLatitude=" + endLatitude + ", endLongitude=" + endLongitude + '}';
        }
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, so a null string shows as 'null', while
        // numbers, flags and tripLatLng appear bare.
        return "OrderBean{id=" + id
                + ", title=" + title
                + ", status=" + status
                + ", car=" + car
                + ", phone='" + phone + '\''
                + ", nick_name='" + nick_name + '\''
                + ", head_portrait='" + head_portrait + '\''
                + ", no='" + no + '\''
                + ", setouttime='" + setouttime + '\''
                + ", setOutFlag=" + setOutFlag
                + ", type=" + type
                + ", typeStr='" + typeStr + '\''
                + ", serviceType=" + serviceType
                + ", serviceTypeStr='" + serviceTypeStr + '\''
                + ", orderType=" + orderType
                + ", pdFlag=" + pdFlag
                + ", distance=" + distance
                + ", realDistance=" + realDistance
                + ", waitTime=" + waitTime
                + ", ygAmount=" + ygAmount
                + ", addAmountFlag=" + addAmountFlag
                + ", addAmount=" + addAmount
                + ", timeOut=" + timeOut
                + ", tripLatLng=" + tripLatLng
                + ", reservationAddress='" + reservationAddress + '\''
                + ", destination='" + destination + '\''
                + ", remark='" + remark + '\''
                + '}';
    }
}
