package io.dcloud.glzhtc.order.entity;

/**
 * Reply to HttpUtil.aliPayGateFk: only completeCode is read.
 */
public class AliFkBean {

    private int completeCode;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
