/*
 * Wraps the expired-coupon reply in three layers: an envelope with completeCode and reasonMessage,
 * a DataBean holding the list, and one ParkCoupon per entry. A caller reaches the coupons through
 * getData().getOutTimeCoupons(). Either step can yield null when the reply leaves that part out,
 * so check both before use. Values are passed through as set, with no checks.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's coupons that have run out of date.
 */
public class UserCouponBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * A single object rather than a list, so the coupon list sits one level down under
     * outTimeCoupons.
     */
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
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

        private List<ParkCoupon> outTimeCoupons;

        public List<ParkCoupon> getOutTimeCoupons() {
            return outTimeCoupons;
        }

        public void setOutTimeCoupons(List<ParkCoupon> outTimeCoupons) {
            this.outTimeCoupons = outTimeCoupons;
        }
    }

    /**
     * One coupon; every text member is shown as sent.
     */
    public static class ParkCoupon {

        /**
         * couponType and useForParkType are bare int codes with no named constants here, and each
         * stays 0 when absent.
         */
        private int couponType;
        private int useForParkType;
        /**
         * The value and the threshold arrive as ready-made strings (couponValueStr,
         * enoughPriceStr), so no number formatting or arithmetic is done on them.
         */
        private String couponValueStr;
        private String payWay;
        private String enoughPriceStr;
        private String couponName;
        private String useForParkName;
        /**
         * The end time is text rather than a millisecond count, so it must be parsed before it can
         * be compared as a time.
         */
        private String endTime;
        /**
         * Names of the parks the coupon applies to, one string each, or null if the reply omits
         * them.
         */
        private List<String> useForParkList;

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getUseForParkType() {
            return useForParkType;
        }

        public void setUseForParkType(int useForParkType) {
            this.useForParkType = useForParkType;
        }

        public String getCouponValueStr() {
            return couponValueStr;
        }

        public void setCouponValueStr(String couponValueStr) {
            this.couponValueStr = couponValueStr;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getEnoughPriceStr() {
            return enoughPriceStr;
        }

        public void setEnoughPriceStr(String enoughPriceStr) {
            this.enoughPriceStr = enoughPriceStr;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getUseForParkName() {
            return useForParkName;
        }

        public void setUseForParkName(String useForParkName) {
            this.useForParkName = useForParkName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<String> getUseForParkList() {
            return useForParkList;
        }

        public void setUseForParkList(List<String> useForParkList) {
            this.useForParkList = useForParkList;
        }
    }
}
