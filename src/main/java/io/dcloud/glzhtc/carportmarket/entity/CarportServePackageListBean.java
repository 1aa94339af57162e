/*
 * Models the package-list response as a success flag, a total count and a list of CarMarketBean
 * entries. Each entry describes one package with its id, name, address, picture, coordinates,
 * start and end times, two prices, a type and an empty count. The outer class only stores and
 * hands back values. The nested class is static, so an entry holds no reference to its enclosing
 * response and can be serialized alone, while the outer response, which is not Serializable,
 * cannot.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the space packages; total is the number of packages on the server.
 */
public class CarportServePackageListBean {

    private boolean result;
    /**
     * total is kept apart from marketTypes, and nothing here ties it to the list's size, so the
     * two can differ.
     */
    private int total;
    private List<CarMarketBean> marketTypes;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this response; it is null
     * if the list was never set.
     */
    public List<CarMarketBean> getMarketTypes() {
        return marketTypes;
    }

    public void setMarketTypes(List<CarMarketBean> marketTypes) {
        this.marketTypes = marketTypes;
    }

    /**
     * One package. Serializable, because it is put in the "bean" extra. price must contain "元"
     * after the number, which the month screen parses.
     */
    public static class CarMarketBean implements Serializable {

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
         * removing a field makes copies serialized before the change fail to read.
         */
        private int id;
        private String name;
        private String address;
        private String picture;
        private double latitude;
        private double longitude;
        /**
         * Times are kept as strings, so comparing or doing arithmetic on them needs parsing first.
         */
        private String startTime;
        private String endTime;
        /**
         * Both prices are strings too; a reader that needs a number must extract and parse it.
         */
        private String tempPrice;
        private String price;
        private int type;
        /**
         * Unset int fields such as type and empty read 0, which a reader cannot tell apart from a
         * real 0.
         */
        private int empty;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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

        public String getTempPrice() {
            return tempPrice;
        }

        public void setTempPrice(String tempPrice) {
            this.tempPrice = tempPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getEmpty() {
            return empty;
        }

        public void setEmpty(int empty) {
            this.empty = empty;
        }
    }
}
