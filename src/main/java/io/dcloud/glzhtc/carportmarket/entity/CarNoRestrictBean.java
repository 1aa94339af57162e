/*
 * Holds a response envelope whose fields are boxed types, so any value absent from the input stays
 * null instead of taking a default.
 */
package io.dcloud.glzhtc.carportmarket.entity;

public class CarNoRestrictBean {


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
     * Returns a Boolean that may be null; using it directly in a condition unboxes it and throws
     * NullPointerException when null.
     */
    public Boolean isResponseOk() {
        return responseOk;
    }

    public void setResponseOk(Boolean responseOk) {
        this.responseOk = responseOk;
    }

    public static class DataBean {

        /**
         * Boxed, so a missing flag stays null; compare with equals or check for null before
         * unboxing.
         */
        private Integer isRestrict;

        /**
         * Primitive with an explicit 0, so it reads 0 when never set.
         */
        private int defaultCheckAll = 0;


        public int getDefaultCheckAll() {
            return defaultCheckAll;
        }

        public void setDefaultCheckAll(int defaultCheckAll) {
            this.defaultCheckAll = defaultCheckAll;
        }

        public Integer getIsRestrict() {
            return isRestrict;
        }

        public void setIsRestrict(Integer isRestrict) {
            this.isRestrict = isRestrict;
        }
    }
}
