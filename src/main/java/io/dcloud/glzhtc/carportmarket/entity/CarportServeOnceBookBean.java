package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of booking a space once. On failure data is the reason: 1 or 2 no points, 3 no deposit,
 * 4 no balance.
 */
public class CarportServeOnceBookBean {

    private boolean result;
    private int data;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
