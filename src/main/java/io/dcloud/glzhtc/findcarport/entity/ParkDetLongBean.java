/*
 * Holds a park-details reply: a top-level code and message plus one DataBean carrying the park's
 * identity, position, space counts, reserve price and long-rent prices for a month, quarter, half
 * year and year. Only DataBean implements Serializable, so that inner object, not the wrapper, is
 * what can be passed on. Accessors read and write fields directly with no checks, so a missing
 * value reads as 0, 0.0 or null.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.io.Serializable;

/**
 * Details of a car park with its long-rent prices.
 */
public class ParkDetLongBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply had no data object; check before reading any park field.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One car park. It travels in Intents under "data". HomeFragment and FindCarportListAdapter
     * also build one from a ParkListBean.DataBean.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so editing these fields changes the derived one and
         * copies serialized earlier no longer read back.
         */
        private int parkId;
        private String parkName;
        private String address;
        private String pic;
        /**
         * Metres, rounded; relDistance keeps the unrounded value.
         */
        private int distance;
        private double relDistance;
        /**
         * Named lat and lon here, while the other park beans use latitude and longitude; code
         * mapping between them must pair the names by hand.
         */
        private double lat;
        private double lon;
        /**
         * An int here, unlike the boolean lotGate in CarportBookBean.DataBean, so converting
         * between the two needs an explicit comparison.
         */
        private int lotGate;
        /**
         * reservePrice and the four rent prices are doubles, so format them to two decimals before
         * display.
         */
        private double reservePrice;
        /**
         * empty, total and emptyRent are separate counts, with no check here that empty or
         * emptyRent stays within total.
         */
        private int empty;
        private int total;
        private int emptyRent;
        /**
         * month, quarter, halfyear and year each hold their own price and none is derived from
         * another, so a missing one reads as 0.0.
         */
        private double month;
        private double quarter;
        private double halfyear;
        private double year;
        private int isReserve;
        private int reserveType;
        /**
         * Milliseconds.
         */
        private long rentStartTime;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public double getRelDistance() {
            return relDistance;
        }

        public void setRelDistance(double relDistance) {
            this.relDistance = relDistance;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public int getLotGate() {
            return lotGate;
        }

        public void setLotGate(int lotGate) {
            this.lotGate = lotGate;
        }

        public double getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(double reservePrice) {
            this.reservePrice = reservePrice;
        }

        public int getEmpty() {
            return empty;
        }

        public void setEmpty(int empty) {
            this.empty = empty;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getEmptyRent() {
            return emptyRent;
        }

        public void setEmptyRent(int emptyRent) {
            this.emptyRent = emptyRent;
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

        public int getIsReserve() {
            return isReserve;
        }

        public void setIsReserve(int isReserve) {
            this.isReserve = isReserve;
        }

        public int getReserveType() {
            return reserveType;
        }

        public void setReserveType(int reserveType) {
            this.reserveType = reserveType;
        }

        /**
         * A long because millisecond values overflow an int past 2,147,483,647 ms, about 24.8 days
         * from zero.
         */
        public long getRentStartTime() {
            return rentStartTime;
        }

        public void setRentStartTime(long rentStartTime) {
            this.rentStartTime = rentStartTime;
        }
    }
}
