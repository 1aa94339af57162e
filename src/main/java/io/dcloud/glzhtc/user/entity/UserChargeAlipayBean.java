/*
 * Holds a payment-info string and a boolean result, each with a plain getter and setter. Until
 * they are set, result is false and payInfo is null.
 */
package io.dcloud.glzhtc.user.entity;

public class UserChargeAlipayBean {

    private String payInfo;
    private boolean result;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
