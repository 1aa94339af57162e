/*
 * Models a long-rent car park detail reply: the envelope wraps a LongRentOrderData, which holds
 * one ParkDetail. ParkDetail gathers the park's identity, address, coordinates and picture, a
 * begin time, the empty count, four rent prices for month, quarter, half year and year, and the
 * fields of a rental: record code, card type and amount, start and end times, remaining time and
 * order number. Only ParkDetail implements Serializable, so it alone can pass through Java
 * serialization, without the wrappers around it.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.io.Serializable;

/**
 * Response of a long-rent car park's detail.
 */
public class LongRentMarketDetailBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Reaching the park takes getData().getParkDetail(), and either call can return null.
     */
    private LongRentOrderData data;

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

    public LongRentOrderData getData() {
        return data;
    }

    public void setData(LongRentOrderData data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to the outer reply.
     */
    public static class LongRentOrderData {

        private ParkDetail parkDetail;

        public ParkDetail getParkDetail() {
            return parkDetail;
        }

        public void setParkDetail(ParkDetail parkDetail) {
            this.parkDetail = parkDetail;
        }
    }

    /**
     * The park and, for a pending order, the order. Serializable, because it is put in the
     * "ParkDetail" extra. Prices are in yuan; remainTime is in seconds.
     */
    public static class ParkDetail implements Serializable {

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
         * removing a field makes copies serialized before the change fail to read.
         */
        private int parkId;
        private String parkName;
        private String address;
        /**
         * Coordinates are doubles with no range check; unset they read 0.0.
         */
        private double latitude;
        private double longitude;
        private String picture;
        /**
         * beginTime, startTime and endTime are Strings while remainTime is a long; only the last
         * can be used in arithmetic without parsing.
         */
        private String beginTime;
        /**
         * emptyNum is an int and reads 0 when unset, the same as a real 0.
         */
        private int emptyNum;
        /**
         * The four prices are doubles, so a total such as 0.1 + 0.1 + 0.1 gives
         * 0.30000000000000004 rather than 0.3; round before showing.
         */
        private double month;
        private double quarter;
        private double halfyear;
        private double year;
        /**
         * The rental fields from here on are independent of the park fields above; any of them may
         * be null or 0 if never set.
         */
        private String rentRecordCode;
        private String cardType;
        /**
         * cardAmount is an int while the prices are doubles; no relation between them is enforced
         * here.
         */
        private int cardAmount;
        private String startTime;
        private String endTime;
        /**
         * A long, so a remaining time can run far past int range; an unset value reads 0.
         */
        private long remainTime;
        private String orderNo;

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getEmptyNum() {
            return emptyNum;
        }

        public void setEmptyNum(int emptyNum) {
            this.emptyNum = emptyNum;
        }

        public double getMonth() {
            return month;
        }

        public void setMonth(double month) {
            this.month = month;
        }

        public double getQuarter() {
            return quarter;
        }

        public void setQuarter(double quarter) {
            this.quarter = quarter;
        }

        public double getHalfyear() {
            return halfyear;
        }

        public void setHalfyear(double halfyear) {
            this.halfyear = halfyear;
        }

        public double getYear() {
            return year;
        }

        public void setYear(double year) {
            this.year = year;
        }

        public String getRentRecordCode() {
            return rentRecordCode;
        }

        public void setRentRecordCode(String rentRecordCode) {
            this.rentRecordCode = rentRecordCode;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public int getCardAmount() {
            return cardAmount;
        }

        public void setCardAmount(int cardAmount) {
            this.cardAmount = cardAmount;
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

        public long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
