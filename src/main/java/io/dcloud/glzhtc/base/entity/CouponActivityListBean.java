/*
 * Holds a parsed coupon-activity response: the completeCode, reasonCode and reasonMessage envelope
 * plus a list of DataBean entries, each owning one CouponConfigsBean with the coupon's rules. The
 * envelope fields are declared again here rather than inherited, so a change to the envelope shape
 * must be repeated in every response class of this package. Nothing here checks or converts
 * values: dates stay as strings and money stays as whole fen.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing the coupons of the current coupon activity.
 */
public class CouponActivityListBean {

    /**
     * completeCode is an int and reads 0 when never set, while reasonCode and reasonMessage are
     * Strings that stay null.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until setData is called; setData stores the given list reference itself, so changing
     * the list passed in, or the one getData returns, changes this bean too.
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
     * One coupon. couponType 0 can still be claimed, 1 cannot; batchCode is sent when claiming.
     */
    public static class DataBean {

        /**
         * Null until set, so callers must check it before reaching the coupon's rules.
         */
        private CouponConfigsBean couponConfigs;
        /**
         * startDate and endDate are raw strings with no parsing or format check here, so comparing
         * or formatting them is left to the reader.
         */
        private String startDate;
        private String endDate;
        /**
         * A plain int, so it reads 0 when never set, and a missing value cannot be told apart from
         * a real 0.
         */
        private int dateNo;
        private int couponType;
        private String batchCode;

        public CouponConfigsBean getCouponConfigs() {
            return couponConfigs;
        }

        public void setCouponConfigs(CouponConfigsBean couponConfigs) {
            this.couponConfigs = couponConfigs;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getDateNo() {
            return dateNo;
        }

        public void setDateNo(int dateNo) {
            this.dateNo = dateNo;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        /**
         * Coupon rules. dateType 0 is permanent, 1 a date range, 2 a number of hours. Amounts are
         * in fen; for type 4 couponDiscount is a rate in percent.
         */
        public static class CouponConfigsBean {

            private String couponName;
            private int dateType;
            /**
             * A boxed Integer, unlike the int fields, so it can be null; unboxing a null into an
             * int throws NullPointerException. As a fen amount, 500 reads 5.00 yuan.
             */
            private Integer couponDiscount;
            /**
             * Also boxed and nullable, so a null must be handled before any arithmetic or
             * comparison with it.
             */
            private Integer lowCharge;
            private int type;

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getDateType() {
                return dateType;
            }

            public void setDateType(int dateType) {
                this.dateType = dateType;
            }

            public Integer getCouponDiscount() {
                return couponDiscount;
            }

            public void setCouponDiscount(Integer couponDiscount) {
                this.couponDiscount = couponDiscount;
            }

            public Integer getLowCharge() {
                return lowCharge;
            }

            public void setLowCharge(Integer lowCharge) {
                this.lowCharge = lowCharge;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
