/*
 * Carries a gate-order amount reply: the envelope fields plus a DataBean with the park name and
 * totalCost, reached through getData(), which returns null if data was never set.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of a gate order's amount.
 */
public class GateMoney {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * totalCost is in fen.
     */
    public static class DataBean {

        private String parkName;
        /**
         * An int, so the amount has no fractional part; showing it in a unit a hundred times
         * larger needs 100.0 as divisor, since 1250 / 100 truncates to 12 while 1250 / 100.0 gives
         * 12.5.
         */
        private int totalCost;

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public int getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(int totalCost) {
            this.totalCost = totalCost;
        }
    }
}
