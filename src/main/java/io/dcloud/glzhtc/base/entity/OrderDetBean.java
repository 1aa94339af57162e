/*
 * Wraps one order-detail reply: the usual envelope plus a DataBean of park name, start and end
 * times, amount, car number and a payment-method code.
 */
package io.dcloud.glzhtc.base.entity;

/**
 * Response of a card order's detail.
 */
public class OrderDetBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until setData runs, so reads through getData need a null check.
     */
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * payWay 64 is WeChat.
     */
    public static class DataBean {

        private String parkName;
        /**
         * Both times are plain strings in whatever format the reply uses; compare or compute with
         * them only after parsing.
         */
        private String startTime;
        private String endTime;
        /**
         * The amount is text too: it displays as received but must be parsed before any
         * arithmetic, and Double.parseDouble on a null here throws NullPointerException.
         */
        private String relMoney;
        private String carNo;
        /**
         * A primitive int, so a missing code reads as 0 rather than null.
         */
        private int payWay;

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRelMoney() {
            return relMoney;
        }

        public void setRelMoney(String relMoney) {
            this.relMoney = relMoney;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }
    }
}
