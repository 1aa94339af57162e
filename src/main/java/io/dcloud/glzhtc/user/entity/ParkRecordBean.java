/*
 * Holds the server's reply for a page of parking records: completeCode, reasonMessage and a list
 * of DataBean. Each DataBean carries one record's type, status, space, plate, time, park, fee and
 * bizcode. It has only accessors, so screens that build or forward a record copy values in and out
 * through the setters and getters.
 */
package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A parking record. Only its nested DataBean is used: built by the pay and leave screens and
 * passed to the help screens, and the element type of PaymentFeesBeans.data.
 */
public class ParkRecordBean {

    private int completeCode;
    /**
     * reasonMessage is the server's text to go with completeCode.
     */
    private String reasonMessage;
    /**
     * One page of the parking-order list (HttpUtil.getParkOrderListData).
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record. It travels in Intents under "data" and "order".
     */
    public static class DataBean implements Serializable {

        private int type;
        private int status;
        /**
         * spaceNo is a string, so leading zeros or letters in a space number are kept.
         */
        private String spaceNo;
        private String carNo;
        /**
         * Milliseconds.
         */
        private long dateTime;
        private String parkName;
        /**
         * fee is a double, unlike the int fen amounts in other beans; this class does not fix its
         * unit.
         */
        private double fee;
        /**
         * bizcode is kept as an opaque string and passed along with the record.
         */
        private String bizcode;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSpaceNo() {
            return spaceNo;
        }

        public void setSpaceNo(String spaceNo) {
            this.spaceNo = spaceNo;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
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
