/*
 * Holds a plate's finished-parking response: the envelope fields and a list of DataBean records.
 * Only the nested DataBean is Serializable, so single records can be passed in an extra while the
 * response itself cannot. No arithmetic links fee, couponDiscount and receiveAmount here; any
 * relation between them comes from the values as received.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing a plate's finished parking records.
 */
public class HNFinishedRecordBean {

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
     * One record. Serializable, because it is put in the "payBean" extra. Amounts are in fen;
     * dateTime and outTime are "yyyy-MM-dd HH:mm:ss".
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so changing a field changes the computed id and breaks
         * reading records serialized earlier. Every field is a String or an int, which keeps the
         * class serializable without further work.
         */
        private int status;
        private String parkName;
        private String carNo;
        /**
         * fee, couponDiscount and receiveAmount are three separate int fen amounts, so 1200 reads
         * 12.00 yuan; none is derived from the others here.
         */
        private int fee;
        private int couponDiscount;
        private int receiveAmount;
        /**
         * Kept as the text received, not as a number, so it cannot be summed or compared without
         * parsing.
         */
        private String parkingSpan;
        /**
         * To use these as times, parse them with the pattern yyyy-MM-dd HH:mm:ss; either stays
         * null when never set.
         */
        private String dateTime;
        private String outTime;
        /**
         * A URL string passed through as received, with no check here.
         */
        private String imageUrl;
        private String bizcode;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(int couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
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

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }
    }
}
