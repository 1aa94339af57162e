/*
 * Models the lock-raising reply: the common envelope plus a DataBean carrying an order number, a
 * needPay flag, and a slave id and MAC address as strings. The class itself ties no data field to
 * reasonCode, so any of them may be null or default whatever the code says.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of raising a lock when leaving. reasonCode 2001 asks for Bluetooth (data carries
 * the lock's slaveid and mac), 2002 means write "close" over the open link, 1005 that the
 * parking has already ended.
 */
public class LeaveUpCarlockBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * null if never set; check it before reading slaveid or mac.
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

    public static class DataBean {

        private String orderNo;
        /**
         * A primitive boolean, so an unset value reads false.
         */
        private boolean needPay;
        /**
         * Both are plain strings; no format check is done on the MAC text.
         */
        private String slaveid;
        private String mac;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public boolean isNeedPay() {
            return needPay;
        }

        public void setNeedPay(boolean needPay) {
            this.needPay = needPay;
        }

        public String getSlaveid() {
            return slaveid;
        }

        public void setSlaveid(String slaveid) {
            this.slaveid = slaveid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
