/*
 * Models the gate-order reply in three tiers: the envelope, a DataBean describing the order, and
 * two records nested under it. DataBean holds three boolean flags, an entry time, a cost as text,
 * a CarRecordBean with record code, parking expense, plate, user id and park id, and an
 * OrderRecordBean with the order type. Every class only stores values behind matching getters and
 * setters, so a caller walks getData() and then getCarRecord() or getOrderRecord(), checking each
 * step for null.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of a gate order to pay.
 */
public class GateOrderBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * null if never set; check it before calling any DataBean getter.
     */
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
     * The order. The pay screen also builds one itself from the gate order detail.
     */
    public static class DataBean {

        /**
         * Primitive booleans, so any flag that is never set reads false.
         */
        private boolean sendLocal;
        private boolean synResult;
        private boolean hasGotLocalDate;
        /**
         * A primitive long; an unset entry time reads 0 rather than null.
         */
        private long inTime;
        /**
         * Text here, while GateMoney keeps totalCost as an int; code mixing the two must parse
         * this one first, and the standard parse methods throw NumberFormatException on text that
         * is not a number.
         */
        private String totalCost;
        /**
         * Both nested records stay null until set, so getCarRecord() and getOrderRecord() may
         * return null.
         */
        private CarRecordBean carRecord;
        private OrderRecordBean orderRecord;

        public boolean isSendLocal() {
            return sendLocal;
        }

        public void setSendLocal(boolean sendLocal) {
            this.sendLocal = sendLocal;
        }

        public boolean isSynResult() {
            return synResult;
        }

        public void setSynResult(boolean synResult) {
            this.synResult = synResult;
        }

        public boolean isHasGotLocalDate() {
            return hasGotLocalDate;
        }

        public void setHasGotLocalDate(boolean hasGotLocalDate) {
            this.hasGotLocalDate = hasGotLocalDate;
        }

        public long getInTime() {
            return inTime;
        }

        public void setInTime(long inTime) {
            this.inTime = inTime;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(String totalCost) {
            this.totalCost = totalCost;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        public OrderRecordBean getOrderRecord() {
            return orderRecord;
        }

        public void setOrderRecord(OrderRecordBean orderRecord) {
            this.orderRecord = orderRecord;
        }

        public static class CarRecordBean {

            private String recordcode;
            /**
             * parkExpense is a double, unlike the String totalCost above; they are separate fields
             * and nothing keeps them in step.
             */
            private double parkExpense;
            private String carNo;
            /**
             * userId and parkId are ints and read 0 when unset.
             */
            private int userId;
            private int parkId;

            public String getRecordcode() {
                return recordcode;
            }

            public void setRecordcode(String recordcode) {
                this.recordcode = recordcode;
            }

            public double getParkExpense() {
                return parkExpense;
            }

            public void setParkExpense(double parkExpense) {
                this.parkExpense = parkExpense;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getParkId() {
                return parkId;
            }

            public void setParkId(int parkId) {
                this.parkId = parkId;
            }
        }

        public static class OrderRecordBean {

            /**
             * orderType is an int with no allowed range enforced here.
             */
            private int orderType;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }
        }
    }
}
