/*
 * Holds the nearby-parks response: the status triple and a list of DataBean entries, one per park,
 * each with name, address, price text, distance, free-space count, booking kind and id. It only
 * stores what it is given.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response listing the bookable car parks near a point.
 */
public class CarportBookBeann {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * data stays null rather than empty when never set, so anything fed getData() needs a null
     * check.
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
     * One park; distance is in km. reserveType 1 books a personal space.
     */
    public static class DataBean {

        private String name;
        private String address;
        /**
         * price is a string, so it is shown as received and parsed before any arithmetic.
         */
        private String price;
        /**
         * Convert to metres by multiplying by 1000: 1.25 km is 1250 m.
         */
        private double distance;
        /**
         * emptySpace is an int count; it reads 0 both when no space is free and when the field is
         * absent.
         */
        private int emptySpace;
        /**
         * Any reserveType other than 1 falls outside the personal-space case; this bean gives no
         * other value a meaning.
         */
        private int reserveType;
        private int parkId;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public int getReserveType() {
            return reserveType;
        }

        public void setReserveType(int reserveType) {
            this.reserveType = reserveType;
        }

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }
    }
}
