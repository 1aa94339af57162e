/*
 * Holds a plate's monthly-card purchase history: the envelope fields and a list of DataBean
 * purchases. Unlike the parking record classes, DataBean here is not Serializable, so it cannot be
 * put into an extra as it stands.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing a plate's monthly-card purchases.
 */
public class HNRentRecordBean {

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
     * One purchase; fee is in fen.
     */
    public static class DataBean {

        private String parkName;
        /**
         * payTime is a raw string, not parsed or checked here.
         */
        private String payTime;
        /**
         * int fen, so 30000 reads 300.00 yuan.
         */
        private int fee;
        /**
         * A String that stays null until set.
         */
        private String bizcode;

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }
    }
}
