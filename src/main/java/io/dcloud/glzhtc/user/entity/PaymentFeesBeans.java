/*
 * Holds a payment-fees response together with its own DataBean record type. The outer getData and
 * setData carry a list of ParkRecordBean.DataBean, not the DataBean nested here, so the two types
 * stay separate. The nested DataBean is Serializable, is built with ten String values through its
 * constructor, and has a selection flag that is set afterwards.
 */
package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentFeesBeans {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * The element type comes from ParkRecordBean. Nothing here converts between it and the nested
     * DataBean below.
     */
    private List<ParkRecordBean.DataBean> data;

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

    public List<ParkRecordBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ParkRecordBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable works because every field is a String or a boolean. Adding a field of a
     * non-serializable type would make serializing a DataBean fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String type;
        private String parkName;
        private String parkTime;
        private String parkCreateTime;
        private String parkEndTime;
        private String parkEndPrice;
        private String parkPhoto;
        private String parkCarNo;
        /**
         * All amounts are Strings, so no sums or rounding happen in this class.
         */
        private String parkPrice;
        private String couponPrice;
        /**
         * Not part of the constructor, so it starts false and changes only through setIsselect.
         */
        private boolean isselect;

        /**
         * Declaring this constructor removes Java's implicit no-argument one, so every DataBean is
         * built with all ten values in this exact order. Swapping two String arguments still
         * compiles but stores them in the wrong fields.
         */
        public DataBean(String type, String parkName, String parkTime, String parkCreateTime, String parkEndTime, String parkEndPrice, String parkPhoto, String parkCarNo, String parkPrice, String couponPrice) {
            this.type = type;
            this.parkName = parkName;
            this.parkTime = parkTime;
            this.parkCreateTime = parkCreateTime;
            this.parkEndTime = parkEndTime;
            this.parkEndPrice = parkEndPrice;
            this.parkPhoto = parkPhoto;
            this.parkCarNo = parkCarNo;
            this.parkPrice = parkPrice;
            this.couponPrice = couponPrice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getParkTime() {
            return parkTime;
        }

        public void setParkTime(String parkTime) {
            this.parkTime = parkTime;
        }

        public String getParkCreateTime() {
            return parkCreateTime;
        }

        public void setParkCreateTime(String parkCreateTime) {
            this.parkCreateTime = parkCreateTime;
        }

        public String getParkEndTime() {
            return parkEndTime;
        }

        public void setParkEndTime(String parkEndTime) {
            this.parkEndTime = parkEndTime;
        }

        public String getParkEndPrice() {
            return parkEndPrice;
        }

        public void setParkEndPrice(String parkEndPrice) {
            this.parkEndPrice = parkEndPrice;
        }

        public String getParkPhoto() {
            return parkPhoto;
        }

        public void setParkPhoto(String parkPhoto) {
            this.parkPhoto = parkPhoto;
        }

        public String getParkCarNo() {
            return parkCarNo;
        }

        public void setParkCarNo(String parkCarNo) {
            this.parkCarNo = parkCarNo;
        }

        public String getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(String parkPrice) {
            this.parkPrice = parkPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        @Override
        public String toString() {
            // Lists every field and quotes the strings. For example, type "1" and isselect false
            // give text starting DataBean{type='1' and ending isselect=false}. A null String
            // prints as 'null'.
            return "DataBean{" +
                    "type='" + type + '\'' +
                    ", parkName='" + parkName + '\'' +
                    ", parkTime='" + parkTime + '\'' +
                    ", parkCreateTime='" + parkCreateTime + '\'' +
                    ", parkEndTime='" + parkEndTime + '\'' +
                    ", parkEndPrice='" + parkEndPrice + '\'' +
                    ", parkPhoto='" + parkPhoto + '\'' +
                    ", parkCarNo='" + parkCarNo + '\'' +
                    ", parkPrice='" + parkPrice + '\'' +
                    ", couponPrice='" + couponPrice + '\'' +
                    ", isselect=" + isselect +
                    '}';
        }
    }
}
