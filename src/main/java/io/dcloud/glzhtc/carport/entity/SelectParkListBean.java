/*
 * Maps the list of car parks that can be chosen for a registration: a completion code, a reason
 * message and DataBean rows that pair a numeric parkId with a display name.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * Car parks that can be picked for a registration.
 */
public class SelectParkListBean {

    /**
     * Primitive, so 0 when absent.
     */
    private int completeCode;
    private String reasonMessage;
    /**
     * Null when absent, so check before filling a picker from it.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The int parkId is what identifies the choice, and parkName is only its label. Two rows with
     * the same name stay distinct by id.
     */
    public static class DataBean {

        /**
         * Returned under "parkId" and read with getIntExtra.
         */
        private int parkId;
        private String parkName;

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }
    }
}
