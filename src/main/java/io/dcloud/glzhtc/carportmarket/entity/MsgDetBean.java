/*
 * Wraps one order in the shared completeCode, reasonCode and reasonMessage envelope, with a
 * DataBean that holds the order's own status, number and dzCarLock value beside two nested
 * holders, ThsReservationRecordBean and CarRecordBean, each a separate reference that stays null
 * until set.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of the order behind a message.
 */
public class MsgDetBean {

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

    public static class DataBean {

        /**
         * Reading a nested value needs a null check at each step:
         * getData().getCarRecord().getParkStatus() throws if either data or carRecord is absent.
         */
        private ThsReservationRecordBean thsReservationRecord;
        /**
         * Plain int status codes; the class gives them no meaning, and an unset one reads 0, which
         * cannot be told apart from a real 0.
         */
        private int orderStatus;
        private String orderNo;
        private CarRecordBean carRecord;
        private int dzCarLock;

        public ThsReservationRecordBean getThsReservationRecord() {
            return thsReservationRecord;
        }

        public void setThsReservationRecord(ThsReservationRecordBean thsReservationRecord) {
            this.thsReservationRecord = thsReservationRecord;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        public int getDzCarLock() {
            return dzCarLock;
        }

        public void setDzCarLock(int dzCarLock) {
            this.dzCarLock = dzCarLock;
        }

        public static class ThsReservationRecordBean {

            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class CarRecordBean {

            private int parkStatus;
            /**
             * Spelt recordcode with a lower-case c, and the getter and setter follow that
             * spelling, so renaming it changes getRecordcode and setRecordcode for every caller.
             */
            private String recordcode;

            public int getParkStatus() {
                return parkStatus;
            }

            public void setParkStatus(int parkStatus) {
                this.parkStatus = parkStatus;
            }

            public String getRecordcode() {
                return recordcode;
            }

            public void setRecordcode(String recordcode) {
                this.recordcode = recordcode;
            }
        }
    }
}
