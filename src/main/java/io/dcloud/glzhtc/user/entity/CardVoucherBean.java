package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons. status 1 lists a coupon as available, 2 as unavailable, any other value
 * under the third tab.
 */
public class CardVoucherBean {

    private int completeCode;
    private List<DataBean> data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon. It travels in Intents under "coupon". UserCouponActivity also fills one from a
     * WaitPayDetBean.DataBean.CouponsBean by copying the properties of the same name.
     */
    public static class DataBean implements Serializable {

        private int couponId;
        private String couponName;
        private int status;
        /**
         * 0 takes value yuan off, 1 pays the whole fee, 2 is a discount rate (0.8 = 20 % off), 3 gives
         * value minutes.
         */
        private int type;
        private double value;
        /**
         * Milliseconds; 0 means no start time.
         */
        private long startTime;
        private long endTime;
        private List<String> parkNames;
        /**
         * 1 when the coupon can be used for the order being paid (copied from the order's coupons).
         */
        private int available;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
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

        public List<String> getParkNames() {
            return parkNames;
        }

        public void setParkNames(List<String> parkNames) {
            this.parkNames = parkNames;
        }

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }
    }
}
