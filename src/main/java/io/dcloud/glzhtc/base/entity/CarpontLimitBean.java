/*
 * Parses a list of time-limited long-rent offers: the status envelope around a list of DataBean,
 * one per offer. Each offer carries its park, price, position and card kind. The fields hold
 * values as given, and no getter converts or checks them.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing the time-limited long-rent offers near a point.
 */
public class CarpontLimitBean {

    /**
     * These are the same status fields as in the other responses in this package.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * The list starts null in a new instance, so an empty result and a missing one are different
     * cases for callers.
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
     * One offer. parkId is a String because the detail screen reads the "id" extra with
     * getStringExtra. carTimes 1, 2 and 3 are the all-day, day and night cards; dataType 1 is a flash
     * sale.
     */
    public static class DataBean {

        /**
         * Kept as text, unlike the int parkId of ActiveDetBean's park types, so passing it on for
         * getStringExtra needs no conversion.
         */
        private String parkId;
        private String parkName;
        private String address;
        /**
         * pMonth is a double, so fractional prices are kept; its accessors are named getPMonth and
         * setPMonth.
         */
        private double pMonth;
        /**
         * A new instance has 0.0 for both coordinates.
         */
        private double latitude;
        private double longitude;
        /**
         * Values other than 1, 2 and 3 are not rejected here; callers decide what to show for
         * them.
         */
        private int carTimes;
        /**
         * hasActive is read through isHasActive, the boolean getter form.
         */
        private boolean hasActive;
        private int dataType;
        /**
         * cardNo is text and starts null in a new instance.
         */
        private String cardNo;

        public String getParkId() {
            return parkId;
        }

        public void setParkId(String parkId) {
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

        public double getPMonth() {
            return pMonth;
        }

        public void setPMonth(double pMonth) {
            this.pMonth = pMonth;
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

        public int getCarTimes() {
            return carTimes;
        }

        public void setCarTimes(int carTimes) {
            this.carTimes = carTimes;
        }

        public boolean isHasActive() {
            return hasActive;
        }

        public void setHasActive(boolean hasActive) {
            this.hasActive = hasActive;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
