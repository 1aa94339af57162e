/*
 * Wraps the reply listing orders in progress: the envelope plus a list of DataBean, one per order,
 * each carrying its type, status, numbers, car, park, time and price. The whole tree is
 * Serializable so it can travel in an Intent extra; a non-serializable member anywhere in it would
 * make that write fail. Without a declared serialVersionUID, the runtime derives one from each
 * class's shape.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the user's orders in progress. Serializable, because the list screen reads it
 * from the "data" extra.
 */
public class OrderingBean implements Serializable {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until setData runs; an empty list and a missing list are different cases for readers.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. orderType 1 is a lock order (parkStatus 0 parked, 2 to pay), 2 a gate order and
     * 3 a booking. parkInTime is in milliseconds.
     */
    public static class DataBean implements Serializable {

        /**
         * orderType and parkStatus are plain ints read against literal codes; both default to 0
         * when absent, and 0 is itself one of the parkStatus codes, so a missing status reads as
         * that code.
         */
        private int orderType;
        private int parkStatus;
        private String orderNo;
        private String bizCode;
        private String carCode;
        private String carNo;
        private String parkName;
        private String parkAddress;
        /**
         * parkingTime is text and is not derived from parkInTime in this class; neither changes
         * when the other is set.
         */
        private String parkingTime;
        /**
         * A binary double price; 0.0 when absent.
         */
        private double parkPrice;
        private String title;
        private String firstPageShow;
        /**
         * Must stay a long: a millisecond count passes the int maximum of 2,147,483,647 about 24.8
         * days after the epoch, so an int would overflow for any current time.
         */
        private long parkInTime;

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getParkStatus() {
            return parkStatus;
        }

        public void setParkStatus(int parkStatus) {
            this.parkStatus = parkStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getCarCode() {
            return carCode;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(String parkingTime) {
            this.parkingTime = parkingTime;
        }

        public double getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(double parkPrice) {
            this.parkPrice = parkPrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstPageShow() {
            return firstPageShow;
        }

        public void setFirstPageShow(String firstPageShow) {
            this.firstPageShow = firstPageShow;
        }

        public long getParkInTime() {
            return parkInTime;
        }

        public void setParkInTime(long parkInTime) {
            this.parkInTime = parkInTime;
        }
    }
}
