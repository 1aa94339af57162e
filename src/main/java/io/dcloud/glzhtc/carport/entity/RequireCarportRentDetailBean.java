/*
 * Maps the reply for one rent-wanted request: a success flag, a message and an AskRentDetailData
 * holding the park, address, publish time, price, contact name and mobile, and remark. Unlike the
 * beans that use completeCode, success is a boolean, so a reply with no result field reads false.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * Details of one rent-wanted request. result tells success; msg is shown when it fails.
 */
public class RequireCarportRentDetailBean {

    /**
     * Primitive boolean, so it reads false when absent, and such a reply is treated as a failure.
     */
    private boolean result;
    private String msg;
    /**
     * Null when the reply carries no data, which can happen on failure. Read it only after
     * checking result and null.
     */
    private AskRentDetailData data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AskRentDetailData getData() {
        return data;
    }

    public void setData(AskRentDetailData data) {
        this.data = data;
    }

    /**
     * The full request. Compared with the list row AskRentListData, it adds the contact and remark
     * fields and lacks id.
     */
    public static class AskRentDetailData {

        private String parkName;
        private String publishTime;
        /**
         * Shown with "" appended.
         */
        private int price;
        /**
         * Contact name and mobile as sent. They are not formatted or validated here.
         */
        private String linkmen;
        private String linkmobile;
        private String remark;
        private String address;

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getLinkmen() {
            return linkmen;
        }

        public void setLinkmen(String linkmen) {
            this.linkmen = linkmen;
        }

        public String getLinkmobile() {
            return linkmobile;
        }

        public void setLinkmobile(String linkmobile) {
            this.linkmobile = linkmobile;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
