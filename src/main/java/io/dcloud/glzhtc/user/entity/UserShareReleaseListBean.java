/*
 * Holds a list of shared-space releases together with a completion code and a reason message. Each
 * DataBean element is Serializable and can be passed on alone, but the outer object is not. The
 * class has no logic: every accessor reads or writes its field directly, and nothing is parsed or
 * checked.
 */
package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shared carport releases.
 */
public class UserShareReleaseListBean {

    /**
     * A primitive int, so it reads 0 when never set, and callers can't tell a missing code from an
     * explicit 0.
     */
    private int completeCode;
    private String reasonMessage;
    /**
     * Null until setData is called. The list is stored as given, not copied, so later changes made
     * through getData also show up in this bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One release. It travels in an Intent under "data". Every member is a display string.
     */
    public static class DataBean implements Serializable {

        private String parkName;
        private String carSpaceCode;
        private String shareStatus;
        private String shareStartDate;
        private String shareEndDate;
        /**
         * sharetime and shareday keep their lower-case spelling in the accessors too
         * (getSharetime, getShareday). Any copy by property name must use these spellings, or
         * these values are skipped.
         */
        private String sharetime;
        private String shareday;
        private String sharePrice;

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

        public String getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public String getShareStartDate() {
            return shareStartDate;
        }

        public void setShareStartDate(String shareStartDate) {
            this.shareStartDate = shareStartDate;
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
