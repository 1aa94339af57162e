/*
 * Holds the server's Alipay reply for paying fees: completeCode, reasonMessage and a DataBean with
 * a single payInfo string. Nothing is checked or parsed here.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * Alipay payment info for paying fees.
 */
public class PayAllAliBean {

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

    public static class DataBean {

        /**
         * payInfo is one opaque string, unlike the nested object PayAllBean uses for WeChat.
         */
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }
    }
}
