/*
 * Wraps one card offer in the shared completeCode, reasonCode and reasonMessage envelope, where
 * only the nested DataBean is Serializable, so that object alone, not the whole reply, can travel
 * as an extra, and every member on both levels is a plain get/set pair that leaves unset numbers
 * at 0 or 0.0 and unset references null.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.io.Serializable;

/**
 * Response of a membership card offer of a car park.
 */
public class MemberShipCardInfoBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set, so getData().getMemberId() throws a NullPointerException on a reply without
     * data.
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
     * The offer. Serializable, because it is put in the "memberBean" extra. startTime (ms) may be
     * null. cardType, the param times, totalMoney and payType are not in the response: the buying
     * screens fill them for the success screen.
     */
    public static class DataBean implements Serializable {

        /**
         * DataBean is static, so it holds no reference to the outer reply and serializes on its
         * own; every field type here, primitives, String and Long, is Serializable, and a field of
         * a non-serializable type would make serializing it throw NotSerializableException.
         */
        private int memberId;
        private String parkingName;
        private String address;
        private String memberTypeName;
        private double latitude;
        private double longitude;
        /**
         * isSpace and isMember are ints rather than booleans; the class gives no meaning to their
         * values, so compare with the numbers the server sends.
         */
        private int isSpace;
        private int isMember;
        private int emptyNum;
        /**
         * The four prices are doubles, unlike the int month in the long-rent list, so fractions
         * such as 99.5 survive; they are stored as received with no rounding.
         */
        private double month;
        private double quarter;
        private double halfyear;
        private double year;
        private int logGate;
        /**
         * Boxed Long so a missing time stays null; unboxing it into a long, as in long t =
         * getStartTime(), throws NullPointerException when it is null.
         */
        private Long startTime;
        private String carNo;
        /**
         * cardType, payType and the two param times read 0 or null until something sets them, so a
         * bean straight from the reply carries none of them.
         */
        private int cardType;
        /**
         * The times are kept as text, not parsed, so their format is whatever the setter was
         * given.
         */
        private String paramStartTime;
        private String paramEndTime;
        /**
         * A String, unlike the double prices, so the amount is the text it was set to; no sum is
         * computed here.
         */
        private String totalMoney;
        private int payType;

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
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

        public int getIsSpace() {
            return isSpace;
        }

        public void setIsSpace(int isSpace) {
            this.isSpace = isSpace;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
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

        public int getLogGate() {
            return logGate;
        }

        public void setLogGate(int logGate) {
            this.logGate = logGate;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getParamStartTime() {
            return paramStartTime;
        }

        public void setParamStartTime(String paramStartTime) {
            this.paramStartTime = paramStartTime;
        }

        public String getParamEndTime() {
            return paramEndTime;
        }

        public void setParamEndTime(String paramEndTime) {
            this.paramEndTime = paramEndTime;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }
}
