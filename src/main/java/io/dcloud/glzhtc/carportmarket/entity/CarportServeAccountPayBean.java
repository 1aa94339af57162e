package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of paying a space package from the account; type 2 means the balance is short.
 */
public class CarportServeAccountPayBean {

    private boolean result;
    private int type;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
