/*
 * Holds the server's reply for one plate's unpaid gate order. The success marker is the string
 * reasonCode rather than an int completeCode, so callers compare text. The DataBean carries the
 * park, plate, bizcode, type, fee in fen, entry time as formatted text, the parking span and an
 * image URL. It has only accessors.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * The unpaid gate (DZ) order of a plate. reasonCode "000000" means data is valid.
 */
public class PayFeesDZBeans {

    /**
     * This is a String, so "000000" must be matched with equals; converting it to a number would
     * make it 0.
     */
    private String reasonCode;
    private DataBean data;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * parkId is an int here, but MemberShipCardBean keeps its parkId as a String.
         */
        private int parkId;
        private String parkName;
        private String carNo;
        private String bizcode;
        private int type;
        /**
         * Fen.
         */
        private int fee;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String dateTime;
        private String parkingSpan;
        /**
         * imageUrl is kept as given, with nothing added.
         */
        private String imageUrl;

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

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getParkingSpan() {
            return parkingSpan;
        }

        public void setParkingSpan(String parkingSpan) {
            this.parkingSpan = parkingSpan;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
