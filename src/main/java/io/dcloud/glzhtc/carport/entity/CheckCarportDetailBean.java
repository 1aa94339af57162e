/*
 * Carries the reply for one shared carport's details: an outcome code and message beside a data
 * block of share fields. completeCode and reasonMessage describe the call itself, while data holds
 * the values a detail view shows. data is null when the reply has none, so check it before calling
 * its getters.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * Details of one shared carport. Every data member is a display string.
 */
public class CheckCarportDetailBean {

    /**
     * Defaults to 0 when the reply lacks it; nothing in this class gives any value a meaning, so
     * the caller decides what counts as success.
     */
    private int completeCode;
    private String reasonMessage;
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

    /**
     * Every share field is a string, even where it holds days, a time or a price, so no number
     * formatting or arithmetic happens here. shareStatus is text too, unlike the int status codes
     * in MyCarportListBean.
     */
    public static class DataBean {

        private String shareStatus;
        private String parkName;
        private String carSpaceCode;
        private String shareEndDate;
        /**
         * sharetime and shareday keep their lower-case spelling, and their getters follow it.
         */
        private String sharetime;
        private String shareday;
        /**
         * Shown with "元" appended.
         */
        private String sharePrice;

        public String getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getCarSpaceCode() {
            return carSpaceCode;
        }

        public void setCarSpaceCode(String carSpaceCode) {
            this.carSpaceCode = carSpaceCode;
        }

        public String getShareEndDate() {
            return shareEndDate;
        }

        public void setShareEndDate(String shareEndDate) {
            this.shareEndDate = shareEndDate;
        }

        public String getSharetime() {
            return sharetime;
        }

        public void setSharetime(String sharetime) {
            this.sharetime = sharetime;
        }

        public String getShareday() {
            return shareday;
        }

        public void setShareday(String shareday) {
            this.shareday = shareday;
        }

        public String getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(String sharePrice) {
            this.sharePrice = sharePrice;
        }
    }
}
