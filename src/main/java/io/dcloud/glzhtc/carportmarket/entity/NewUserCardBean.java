/*
 * Holds one new-user card offer in the shared completeCode, reasonCode and reasonMessage envelope,
 * with a DataBean of amount, date and coupon number whose accessors store and return values as
 * given.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of the new-user card offer.
 */
public class NewUserCardBean {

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
         * An int, so only whole amounts fit; it reads 0 until set.
         */
        private int money;
        /**
         * Kept as text with no parsing, so its format is whatever the reply carried.
         */
        private String date;
        /**
         * Text, not a number, so it is not parsed or range-checked; null until set.
         */
        private String couponNumber;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCouponNumber() {
            return couponNumber;
        }

        public void setCouponNumber(String couponNumber) {
            this.couponNumber = couponNumber;
        }
    }
}
