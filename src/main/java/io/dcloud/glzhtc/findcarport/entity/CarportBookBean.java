/*
 * Carries a booking reply in three layers: a top-level code, reason and message, a DataBean with
 * the order, place, timing and money details, and a DiscountDetailBean inside that. Every accessor
 * reads or writes one field directly, with no checks or copies, so unset fields keep Java
 * defaults: 0, 0.0, false or null. The three classes implement Serializable with no
 * serialVersionUID, so the runtime derives one from each class's shape. Adding, removing or
 * retyping a field therefore makes copies serialized earlier fail to read back.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.io.Serializable;

/**
 * Reply to booking a space. It travels in Intents under "bean" and is kept in ShareUtil, so it
 * and its nested classes are Serializable. reasonCode "6004" marks a blacklisted user.
 */
public class CarportBookBean implements Serializable {

    private int completeCode;
    /**
     * reasonCode is a String, not an int like completeCode, so test it with
     * "6004".equals(getReasonCode()), which gives false instead of throwing when the field is
     * null.
     */
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null when the reply carried no data object, so check it before calling getData().getStatus()
     * or any other DataBean getter.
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
     * status 1 asks for a deposit of money, status 2 means an unfinished order.
     */
    public static class DataBean implements Serializable {

        private int status;
        /**
         * A double, so amounts such as 0.1 are held only approximately; format to two decimals
         * before showing or comparing them.
         */
        private double money;
        private int reserveFlag;
        /**
         * orderNo is a String, so leading zeros and long identifiers survive unchanged.
         */
        private String orderNo;
        private String name;
        private String parkAddress;
        private String parkCode;
        /**
         * A display string.
         */
        private String price;
        /**
         * Seconds left to hold the space; counted down once a second.
         */
        private long keepTime;
        private double latitude;
        private double longitude;
        /**
         * A boolean here, whereas ParkDetLongBean.DataBean keeps lotGate as an int.
         */
        private boolean lotGate;
        private String carNo;
        private String carSpaceName;
        /**
         * startTime and endTime are kept as strings exactly as received, with no parsing or
         * validation here.
         */
        private String startTime;
        private String endTime;
        private String mapUrl;
        /**
         * Null when absent; a caller must check it before reading its status or discountTitle.
         */
        private DiscountDetailBean discountDetail;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getReserveFlag() {
            return reserveFlag;
        }

        public void setReserveFlag(int reserveFlag) {
            this.reserveFlag = reserveFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns the raw seconds; 125, for example, is 2 minutes 5 seconds once split as 125 / 60
         * and 125 % 60.
         */
        public long getKeepTime() {
            return keepTime;
        }

        public void setKeepTime(long keepTime) {
            this.keepTime = keepTime;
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

        public boolean isLotGate() {
            return lotGate;
        }

        public void setLotGate(boolean lotGate) {
            this.lotGate = lotGate;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getCarSpaceName() {
            return carSpaceName;
        }

        public void setCarSpaceName(String carSpaceName) {
            this.carSpaceName = carSpaceName;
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

        public String getMapUrl() {
            return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public DiscountDetailBean getDiscountDetail() {
            return discountDetail;
        }

        public void setDiscountDetail(DiscountDetailBean discountDetail) {
            this.discountDetail = discountDetail;
        }

        /**
         * status 1 shows discountTitle.
         */
        public static class DiscountDetailBean implements Serializable {

            /**
             * Stays 0 when the discount object has no status, and 0 is not the value that shows
             * the title.
             */
            private int status;
            private String discountTitle;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDiscountTitle() {
                return discountTitle;
            }

            public void setDiscountTitle(String discountTitle) {
                this.discountTitle = discountTitle;
            }
        }
    }
}
