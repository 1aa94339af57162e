/*
 * Models a response holding a completion code, a reason code and message, an ok flag and a nested
 * data object. That object describes coupon and full-minus activities with start and end values.
 * Every field is a boxed type or String, so any getter returns null for a value that was never
 * set.
 */
package io.dcloud.glzhtc.base.entity;

public class CouponActivityTypeBean {

    private Integer completeCode;
    private String reasonCode;
    private String reasonMessage;
    private DataBean data;
    private Boolean responseOk;

    public Integer getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(Integer completeCode) {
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
     * Returns the boxed Boolean, so using it directly in a condition throws NullPointerException
     * when the value is unset.
     */
    public Boolean isResponseOk() {
        return responseOk;
    }

    public void setResponseOk(Boolean responseOk) {
        this.responseOk = responseOk;
    }

    /**
     * Nested payload with two activity flags, start and end dates held as Long, and separate start
     * and end values held as String.
     */
    public static class DataBean {

        private Boolean couponActivity;
        /**
         * The Long and String start and end pairs are set independently, and nothing here keeps
         * countStartDate or countEndDate in step with startDate or endDate.
         */
        private Long startDate;
        private String countStartDate;
        private Boolean fullMinusActivity;
        private String countEndDate;
        private Long endDate;


        public String getCountStartDate() {
            return countStartDate;
        }

        public void setCountStartDate(String countStartDate) {
            this.countStartDate = countStartDate;
        }

        /**
         * Like isCouponActivity, this returns a possibly null Boolean, so it needs a null check
         * before unboxing.
         */
        public Boolean isFullMinusActivity() {
            return fullMinusActivity;
        }

        public void setFullMinusActivity(Boolean fullMinusActivity) {
            this.fullMinusActivity = fullMinusActivity;
        }

        public String getCountEndDate() {
            return countEndDate;
        }

        public void setCountEndDate(String countEndDate) {
            this.countEndDate = countEndDate;
        }

        public Boolean isCouponActivity() {
            return couponActivity;
        }

        public void setCouponActivity(Boolean couponActivity) {
            this.couponActivity = couponActivity;
        }

        public Long getEndDate() {
            return endDate;
        }

        public void setEndDate(Long endDate) {
            this.endDate = endDate;
        }

        public Long getStartDate() {
            return startDate;
        }

        public void setStartDate(Long startDate) {
            this.startDate = startDate;
        }
    }
}
