/*
 * Holds the server's reply for one membership (rent) order: completeCode plus a DataBean with the
 * holder, plate, payment and validity times, and the fee. All of these come back as strings. It
 * has only plain accessors, so any parsing or formatting is left to the caller.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * Details of a membership (rent) order.
 */
public class HNRentDetailsBean {

    private int completeCode;
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * name, mobile and carNo are free text; nothing here checks their format.
         */
        private String name;
        private String mobile;
        private String carNo;
        /**
         * payTime, stratTime and endTime are text as received, not millisecond longs like the
         * times in the other beans, so they cannot be compared as numbers without parsing.
         */
        private String payTime;
        /**
         * Spelled so by the server.
         */
        private String stratTime;
        private String endTime;
        /**
         * Fen, as a numeric string; callers parse it with Double.valueOf.
         */
        private String fee;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getStratTime() {
            return stratTime;
        }

        public void setStratTime(String stratTime) {
            this.stratTime = stratTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Double.valueOf throws on null or non-numeric text, so a caller that parses this needs a
         * filled value. For example, "1500" fen parses to 1500.0, which is 15.00 yuan after
         * dividing by 100.
         */
        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
