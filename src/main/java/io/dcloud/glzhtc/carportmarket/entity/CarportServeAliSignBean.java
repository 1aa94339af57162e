package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response carrying the Alipay order string for a space package.
 */
public class CarportServeAliSignBean {

    private boolean result;
    private String payInfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
