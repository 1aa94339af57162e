/*
 * Holds the long-rent detail reply: an outcome code and message, and a data block with the park
 * name, the address, the current end time and a list of priced options. Each option pairs a day
 * count with a price, both kept as separate numbers. The list and the data block are null when the
 * reply omits them.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * Reply to the long-rent carport detail (HttpUtil.getLongRentCarportDetail): the carport and the
 * rent periods it can be renewed for. Read by LongRentRepayActivity.
 */
public class LongRentCarportDetailBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply carries no data, so check it before reading the park or the options.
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

    public static class DataBean {

        private String parkName;
        private String address;
        /**
         * End of the current rent, as text.
         */
        private String endTime;
        /**
         * Null if the reply omits it; the options keep the reply's order, because nothing here
         * sorts them.
         */
        private List<PriceBean> priceList;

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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<PriceBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceBean> priceList) {
            this.priceList = priceList;
        }

        /**
         * One renewal option: so many days for a price in yuan.
         */
        public static class PriceBean {

            /**
             * Whole days as an int; a missing value reads as 0.
             */
            private int days;
            /**
             * A double in yuan, so a value such as 0.1 is not stored exactly; rounding is left to
             * whatever formats or adds up the prices.
             */
            private double price;

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
