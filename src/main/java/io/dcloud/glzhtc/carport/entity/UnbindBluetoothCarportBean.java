package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to unbinding a Bluetooth carport (HttpUtil.unbindBluetoothCarport). result tells success;
 * msg is shown when it fails.
 */
public class UnbindBluetoothCarportBean {

    private boolean result;
    private String msg;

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
}
