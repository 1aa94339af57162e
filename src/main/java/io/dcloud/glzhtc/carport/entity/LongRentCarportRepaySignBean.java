package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to the long-rent repay signing (HttpUtil.getLongRentCarportRepaySign): data is the signed
 * Alipay order string that LongRentRepayActivity hands to PayUtil.aliPay.
 */
public class LongRentCarportRepaySignBean {

    private int completeCode;
    private String reasonMessage;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
