/*
 * Holds the server's deposit-status reply: completeCode and reasonMessage, plus a DataBean that
 * groups one DepositBean for each payment channel (app, mini, wechat). It has only getters and
 * setters; nothing here checks or computes values.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * The deposit paid through each channel: the app, the mini program and WeChat.
 */
public class DepositInfoBean {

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
     * The channels are fixed fields, not a list. A new channel needs its own field and accessors.
     */
    public static class DataBean {

        private DepositBean app;
        private DepositBean mini;
        private DepositBean wechat;

        public DepositBean getApp() {
            return app;
        }

        public void setApp(DepositBean app) {
            this.app = app;
        }

        public DepositBean getMini() {
            return mini;
        }

        public void setMini(DepositBean mini) {
            this.mini = mini;
        }

        public DepositBean getWechat() {
            return wechat;
        }

        public void setWechat(DepositBean wechat) {
            this.wechat = wechat;
        }

        /**
         * The deposit of one channel: whether it is paid, and its amount.
         */
        public static class DepositBean {

            /**
             * Primitive fields default to false and 0.0 when never set, so an unset channel reads
             * as not paid with zero value.
             */
            private boolean hasPaid;
            private double value;

            public boolean isHasPaid() {
                return hasPaid;
            }

            public void setHasPaid(boolean hasPaid) {
                this.hasPaid = hasPaid;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
}
