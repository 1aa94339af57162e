/*
 * Holds the home page's current parkings: the envelope fields and a list of DataBean entries.
 * DataBean is Serializable so a single parking can be handed between screens in an extra, while
 * the outer response stays a plain object. Every value is stored as received, with no conversion
 * or checking.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the user's current parkings for the home page.
 */
public class HNParkMessageBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set, and stored by reference rather than copied.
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
     * One parking. Serializable, because it is put in the "DZdata" extra. fee is in fen.
     */
    public static class DataBean implements Serializable {

        /**
         * status and type are raw int codes with no constants here, and both read 0 when never
         * set. No serialVersionUID is declared, so field changes alter the computed id and break
         * reading copies serialized earlier.
         */
        private int status;
        private int type;
        private String carNo;
        private String parkName;
        /**
         * int fen, so 350 reads 3.50 yuan after dividing by 100.
         */
        private int fee;
        /**
         * Display text as received, not parsed into a duration.
         */
        private String parkingSpan;
        /**
         * A raw string; any parsing is left to readers.
         */
        private String dateTime;
        /**
         * orderNo and bizcode are Strings that stay null until set, so an entry must be checked
         * before they are used.
         */
        private String orderNo;
        private String bizcode;
        /**
         * An int code that reads 0 when never set.
         */
        private int color;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getParkingSpan() {
            return parkingSpan;
        }

        public void setParkingSpan(String parkingSpan) {
            this.parkingSpan = parkingSpan;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
