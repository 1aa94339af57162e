/*
 * Holds the coupon package detail response: the envelope fields and one DataBean describing the
 * package, which holds a list of ListCouponBean entries, one per kind of coupon. Only DataBean and
 * ListCouponBean implement Serializable; the outer response does not, so only its data can go into
 * an extra. For that to work, the list kept in listCoupon must itself be a serializable List
 * implementation.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the coupon package detail.
 */
public class CouponDetBean {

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
     * The package. Serializable, because it is handed on in the "data" extra. Amounts are in
     * fen, validityDays 0 means permanent, permissions 0 means no purchase limit and payEndTime is
     * in milliseconds.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding,
         * removing or retyping a field changes it and makes copies serialized earlier fail with
         * InvalidClassException.
         */
        private String name;
        /**
         * Both prices are int fen: a spikeMoney of 990 and a value of 1500 read 9.90 yuan and
         * 15.00 yuan.
         */
        private int spikeMoney;
        private int value;
        private int validityDays;
        private int permissions;
        /**
         * Null until set; the list reference is stored as given, not copied.
         */
        private List<ListCouponBean> listCoupon;
        /**
         * A long, because millisecond timestamps pass the int maximum of 2147483647, which as
         * milliseconds is under 25 days.
         */
        private long payEndTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSpikeMoney() {
            return spikeMoney;
        }

        public void setSpikeMoney(int spikeMoney) {
            this.spikeMoney = spikeMoney;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValidityDays() {
            return validityDays;
        }

        public void setValidityDays(int validityDays) {
            this.validityDays = validityDays;
        }

        public int getPermissions() {
            return permissions;
        }

        public void setPermissions(int permissions) {
            this.permissions = permissions;
        }

        public List<ListCouponBean> getListCoupon() {
            return listCoupon;
        }

        public void setListCoupon(List<ListCouponBean> listCoupon) {
            this.listCoupon = listCoupon;
        }

        public long getPayEndTime() {
            return payEndTime;
        }

        public void setPayEndTime(long payEndTime) {
            this.payEndTime = payEndTime;
        }

        /**
         * One kind of coupon in the package: how many, valid for how many days, and its value.
         */
        public static class ListCouponBean implements Serializable {

            /**
             * ListCouponBean has to stay Serializable: serializing DataBean writes each element of
             * listCoupon, and a non-serializable element would throw NotSerializableException.
             */
            private int amount;
            private int validityDays;
            private int value;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getValidityDays() {
                return validityDays;
            }

            public void setValidityDays(int validityDays) {
                this.validityDays = validityDays;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
