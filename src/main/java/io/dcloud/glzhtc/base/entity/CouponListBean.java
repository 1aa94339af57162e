/*
 * Holds the response listing coupon packages for sale: the envelope fields and a list of DataBean
 * entries, one per package. Unlike the detail and order responses, DataBean here is not
 * Serializable and carries an id and a remark but no coupon list or payment deadline.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing the coupon packages on sale.
 */
public class CouponListBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set, and stored by reference rather than copied.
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
     * One package. remark is a number string "1" to "4" choosing the card colour; amounts are
     * in fen.
     */
    public static class DataBean {

        /**
         * An int id, 0 when never set.
         */
        private int id;
        private String name;
        /**
         * Holds plain strings rather than typed coupon entries, and is null until set.
         */
        private List<String> listCount;
        /**
         * A String, not an int: code choosing a colour has to compare it as text, for example
         * "2".equals(remark), and a null or unexpected value needs its own fallback.
         */
        private String remark;
        /**
         * spikeMoney and value are int fen, so 1999 reads 19.99 yuan once divided by 100.
         */
        private int spikeMoney;
        private int value;
        /**
         * validityDays and permissions are ints that read 0 when never set.
         */
        private int validityDays;
        private int permissions;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getListCount() {
            return listCount;
        }

        public void setListCount(List<String> listCount) {
            this.listCount = listCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }
}
