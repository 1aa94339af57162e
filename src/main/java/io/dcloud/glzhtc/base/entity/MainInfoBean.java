/*
 * Holds the home-information reply as a tree: the envelope with completeCode and two reason
 * strings, then DataBean with the user record, the money record and a new-message flag. Every
 * class in the tree implements Serializable, because Java serialization writes each object the
 * outer one reaches, and one non-serializable member would make writing the whole reply throw
 * NotSerializableException. No class declares serialVersionUID, so the runtime derives one from
 * each class's shape, and any field change alters it.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;

/**
 * Response of the user's home information. Serializable, because it is passed in extras and
 * arguments; ShareUtil also stores it as JSON.
 */
public class MainInfoBean implements Serializable {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until setData runs, so a chain such as getData().getCarUser() throws
     * NullPointerException if data was never set.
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
     * Static nested, so it can be built without an outer instance; it must stay Serializable
     * together with both records it holds.
     */
    public static class DataBean implements Serializable {

        private CarUserBean carUser;
        private MoneyInfoBean moneyInfo;
        /**
         * A boolean primitive reads false when absent; its getter is isHasNewMessage, the
         * is-prefix form JavaBean tools expect for boolean properties.
         */
        private boolean hasNewMessage;

        public CarUserBean getCarUser() {
            return carUser;
        }

        public void setCarUser(CarUserBean carUser) {
            this.carUser = carUser;
        }

        public MoneyInfoBean getMoneyInfo() {
            return moneyInfo;
        }

        public void setMoneyInfo(MoneyInfoBean moneyInfo) {
            this.moneyInfo = moneyInfo;
        }

        public boolean isHasNewMessage() {
            return hasNewMessage;
        }

        public void setHasNewMessage(boolean hasNewMessage) {
            this.hasNewMessage = hasNewMessage;
        }

        /**
         * The user. mobile must have at least 11 characters, because callers mask it with
         * substring(7, 11). age holds the birthday text.
         */
        public static class CarUserBean implements Serializable {

            /**
             * id and the other int counters read 0 when absent, so a 0 cannot be told apart from a
             * missing value.
             */
            private int id;
            private String mobile;
            private String picture;
            private String nickname;
            /**
             * Kept as text, so any age or date arithmetic needs parsing first.
             */
            private String age;
            private int gender;
            private String plateNumber;
            private int carUserRelCarNoId;
            private int carNoNum;
            private int recentCarUserNumber;
            private int coupon;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public int getCarUserRelCarNoId() {
                return carUserRelCarNoId;
            }

            public void setCarUserRelCarNoId(int carUserRelCarNoId) {
                this.carUserRelCarNoId = carUserRelCarNoId;
            }

            public int getCarNoNum() {
                return carNoNum;
            }

            public void setCarNoNum(int carNoNum) {
                this.carNoNum = carNoNum;
            }

            public int getRecentCarUserNumber() {
                return recentCarUserNumber;
            }

            public void setRecentCarUserNumber(int recentCarUserNumber) {
                this.recentCarUserNumber = recentCarUserNumber;
            }

            public int getCoupon() {
                return coupon;
            }

            public void setCoupon(int coupon) {
                this.coupon = coupon;
            }
        }

        /**
         * Wraps only the deposit, kept apart from the user record, and is Serializable for the
         * same reason as its parent.
         */
        public static class MoneyInfoBean implements Serializable {

            /**
             * Held as a binary double, which stores decimal amounts such as 0.1 only
             * approximately; formatting to a fixed number of places hides the difference, and an
             * absent value reads 0.0.
             */
            private double deposit;

            public double getDeposit() {
                return deposit;
            }

            public void setDeposit(double deposit) {
                this.deposit = deposit;
            }
        }
    }
}
