/*
 * Wraps one reply whose data is a list of DataBean elements; DataBean declares no fields, so each
 * element carries nothing and only the list's size can hold information.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Long-rent list; only its element type is used, by FilterListener.
 */
public class LongRentBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until setData runs, so getData can return null rather than an empty list.
     */
    private List<DataBean> data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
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

    }
}
