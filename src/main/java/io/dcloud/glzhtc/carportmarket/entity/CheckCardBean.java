/*
 * Models the card-list response: the common envelope of completeCode, reasonCode and reasonMessage
 * plus a list of DataBean cards. Each card holds a type, an available value as int, a double
 * value, a dateType, and a start and end time as longs; the classes only store and return these
 * values.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response listing the user's new-user cards.
 */
public class CheckCardBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * null if never set, so a reader must handle both a null list and an empty one.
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
     * One card. dateType 0 is permanent; times are in milliseconds.
     */
    public static class DataBean {

        private int type;
        /**
         * available is an int, not a boolean, and no set of allowed values is enforced here.
         */
        private int available;
        /**
         * value is a double, so sums or comparisons built from it carry binary floating-point
         * rounding.
         */
        private double value;
        private int dateType;
        /**
         * Kept as long: a millisecond timestamp is far beyond int's maximum of 2,147,483,647. An
         * unset time reads 0.
         */
        private long startTime;
        private long endTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
