/*
 * Holds one server reply in the shared completeCode, reasonCode and reasonMessage envelope with
 * data as a list of DataBean park entries, where every value is stored and returned as given with
 * no checks, the list getter hands back the stored list itself, and unset fields stay 0, 0.0 or
 * null.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response listing the car parks near a point for temporary parking.
 */
public class ParkIntimeBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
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
     * One park; distance is in km.
     */
    public static class DataBean {

        private int parkId;
        private String parkName;
        private String parkAddress;
        /**
         * The price arrives as ready text, not a number, so nothing here can sort or sum by it.
         */
        private String priceDesc;
        /**
         * A double: 0.8 is 800 m and 2.5 is 2500 m; it is not recomputed from the coordinates.
         */
        private double distance;
        /**
         * Named emptySpace here but emptyNum in the long-rent list; both are ints that read 0
         * until set.
         */
        private int emptySpace;
        private double latitude;
        private double longitude;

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

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getEmptySpace() {
            return emptySpace;
        }

        public void setEmptySpace(int emptySpace) {
            this.emptySpace = emptySpace;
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
    }
}
