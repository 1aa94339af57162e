/*
 * Holds the reply that lists a user's carport packages: a success flag and a list of entries, each
 * pairing a layout type with a nested block of park and booking details. result and data are
 * independent fields, so a reply with result false can still carry data. data or temp is null when
 * the reply omits it. The nested classes are static, so each level can be created and filled on
 * its own without an outer instance.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * The user's carport packages. result tells success; data lists the packages.
 */
public class CarportPackageListBean {

    /**
     * Stays false when the reply has no result key, since a boolean field defaults to false.
     */
    private boolean result;
    /**
     * Null, not empty, when the reply has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One package. type selects the row layout; temp holds the park and booking details.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when the entry has no type, so a missing type lands on whatever layout 0
         * selects.
         */
        private int type;
        /**
         * Null when the entry has no temp object; all the detail getters sit one level down on
         * TempBean.
         */
        private TempBean temp;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public TempBean getTemp() {
            return temp;
        }

        public void setTemp(TempBean temp) {
            this.temp = temp;
        }

        /**
         * Park and booking details of a package. Dates and times are display strings.
         */
        public static class TempBean {

            private String picture;
            private String parkName;
            private String address;
            /**
             * Latitude and longitude are primitives, so a missing value reads as 0.0 rather than
             * null and cannot be told apart from a real zero.
             */
            private double latitude;
            private double longitude;
            /**
             * bookTime, startDate and endDate stay text; nothing here parses them or checks that
             * the start comes before the end.
             */
            private String bookTime;
            private String startDate;
            private String endDate;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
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

            public String getBookTime() {
                return bookTime;
            }

            public void setBookTime(String bookTime) {
                this.bookTime = bookTime;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }
}
