/*
 * Maps a lock-lowering reply: completeCode, reasonCode, a message, and data holding slaveid, mac,
 * the car record and, when present, the order. Because reasonCode is a String, a missing reason
 * (null) and each numeric code can be checked separately without a parse error.
 */
package io.dcloud.glzhtc.order.entity;

/**
 * Reply to lowering a lock. reasonCode is numeric when set: 2001 asks for Bluetooth, 2002 opens it,
 * 1001 reports an unfinished order, 1003 and 1010 carry a message.
 */
public class DownLockBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null when the reply carries no data; check it before reading slaveid, mac or the records.
     */
    public static class DataBean {

        /**
         * Kept exactly as sent; Gson does not check their format.
         */
        private String slaveid;
        private String mac;
        /**
         * Null when the open parking has no order yet.
         */
        private OrderRecordBean orderRecord;
        /**
         * May also be null when the key is missing, since Gson fills only the fields present in
         * the JSON.
         */
        private CarRecordBean carRecord;

        public String getSlaveid() {
            return slaveid;
        }

        public void setSlaveid(String slaveid) {
            this.slaveid = slaveid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public OrderRecordBean getOrderRecord() {
            return orderRecord;
        }

        public void setOrderRecord(OrderRecordBean orderRecord) {
            this.orderRecord = orderRecord;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        /**
         * orderType is an int and reads 0 when absent, so an order sent without a type looks like
         * type 0.
         */
        public static class OrderRecordBean {

            private int orderType;
            private String orderNo;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }
        }

        public static class CarRecordBean {

            private String recordcode;
            private int id;

            public String getRecordcode() {
                return recordcode;
            }

            public void setRecordcode(String recordcode) {
                this.recordcode = recordcode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
