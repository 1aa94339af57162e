/*
 * Holds one server reply as an int completeCode, text reasonCode and reasonMessage, and a data
 * list of LongRentListData park entries, where every getter returns its field as stored and every
 * setter overwrites it without checks or copies, so a field never set keeps its Java default of 0,
 * 0.0 or null.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response listing the long-rent car parks.
 */
public class LongRentMarketListBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set; getData returns this same list object, so changes made through it show in
     * the bean.
     */
    private List<LongRentListData> data;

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

    public List<LongRentListData> getData() {
        return data;
    }

    public void setData(List<LongRentListData> data) {
        this.data = data;
    }

    /**
     * One park; month is the monthly price in yuan.
     */
    public static class LongRentListData {

        private int id;
        private String parkName;
        private String address;
        /**
         * Latitude and longitude are plain doubles with no range check; a park with neither set
         * sits at 0.0, 0.0.
         */
        private double latitude;
        private double longitude;
        private int emptyNum;
        /**
         * An int, so the price is whole yuan: 300 means 300 yuan a month and a fractional price
         * cannot be held.
         */
        private int month;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getEmptyNum() {
            return emptyNum;
        }

        public void setEmptyNum(int emptyNum) {
            this.emptyNum = emptyNum;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
