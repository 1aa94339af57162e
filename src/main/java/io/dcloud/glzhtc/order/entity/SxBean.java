/*
 * Maps only data.depositLimit. The amount stays a String here and is parsed into a number where it
 * is read, so a malformed value fails there, not in Gson.
 */
package io.dcloud.glzhtc.order.entity;

/**
 * Read by MyGsonResponseBodyConverter on reasonCode "1002": the deposit that is needed.
 */
public class SxBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String depositLimit;

        public String getDepositLimit() {
            return depositLimit;
        }

        public void setDepositLimit(String depositLimit) {
            this.depositLimit = depositLimit;
        }
    }
}
