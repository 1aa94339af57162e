/*
 * Holds the server's reply for non-parking orders: completeCode, reasonMessage and a list of
 * DataBean rows. Each row keeps its category (recentType and type), order number, activity name,
 * last update time and received amount. It has only accessors, so display rules such as how
 * recentType values map to labels live with the caller.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * Orders other than parking: memberships (recentType 0 to 3) and activity purchases.
 */
public class OtherOrderBean {

    private int completeCode;
    private String reasonMessage;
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

    public static class DataBean {

        private int recentType;
        /**
         * type is stored apart from recentType; the two are separate fields, and this class does
         * not link them.
         */
        private int type;
        private String orderNo;
        /**
         * activeName is the activity's name for activity purchases.
         */
        private String activeName;
        /**
         * Milliseconds.
         */
        private long updatetime;
        /**
         * Fen.
         */
        private int receiveAmount;

        public int getRecentType() {
            return recentType;
        }

        public void setRecentType(int recentType) {
            this.recentType = recentType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
        }
    }
}
