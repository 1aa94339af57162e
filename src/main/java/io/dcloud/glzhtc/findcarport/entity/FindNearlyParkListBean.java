/*
 * Holds a list-of-parks reply: a top-level code and message plus a List of DataBean entries, one
 * per car park with its position, space counts, price and flags. Only DataBean implements
 * Serializable; the outer class does not, so single entries or a serializable List of them can be
 * passed on, but this wrapper cannot. Accessors read and write fields directly, with no checks or
 * copies.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Car parks near a point. ParkListActivity casts data to an ArrayList and passes it in an Intent,
 * so the elements are Serializable.
 */
public class FindNearlyParkListBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply had no list; getData returns this same list object, so sorting or
     * removing through it changes the bean.
     */
    private List<DataBean> data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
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
     * No serialVersionUID is declared, so changing this class's fields changes the derived one and
     * breaks reading back entries serialized before the change.
     */
    public static class DataBean implements Serializable {

        /**
         * Passed to NewParkInfoActivity under "id", read with getIntExtra.
         */
        private int parkId;
        private String name;
        private String address;
        private double latitude;
        private double longitude;
        /**
         * 1 shows emptySpace as free spaces, otherwise spaceNum as spaces.
         */
        private int bookSupport;
        /**
         * emptySpace and spaceNum are separate counts; both are kept so that either one can be
         * shown depending on bookSupport.
         */
        private int emptySpace;
        private int spaceNum;
        /**
         * price is a String here, so any numeric comparison needs parsing first.
         */
        private String price;
        /**
         * Metres.
         */
        private int distance;
        /**
         * isMostCheap and isMostClose are ints, so a caller compares them with a number instead of
         * testing them as booleans.
         */
        private int isMostCheap;
        private int isMostClose;
        /**
         * payWay is an int code; no value of it is interpreted in this class.
         */
        private int payWay;

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getBookSupport() {
            return bookSupport;
        }

        public void setBookSupport(int bookSupport) {
            this.bookSupport = bookSupport;
        }

        public int getEmptySpace() {
            return emptySpace;
        }

        public void setEmptySpace(int emptySpace) {
            this.emptySpace = emptySpace;
        }

        public int getSpaceNum() {
            return spaceNum;
        }

        public void setSpaceNum(int spaceNum) {
            this.spaceNum = spaceNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getIsMostCheap() {
            return isMostCheap;
        }

        public void setIsMostCheap(int isMostCheap) {
            this.isMostCheap = isMostCheap;
        }

        public int getIsMostClose() {
            return isMostClose;
        }

        public void setIsMostClose(int isMostClose) {
            this.isMostClose = isMostClose;
        }

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }
    }
}
