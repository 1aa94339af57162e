/*
 * Maps the user's owner authentications: a completion code, a reason message and DataBean rows,
 * each with an int status, a mobile, a plate and an int colour. DataBean is Serializable so a row
 * can be handed to another screen whole.
 */
package io.dcloud.glzhtc.carport.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's owner authentications, one per plate.
 */
public class UserCarAuthenticationBean {

    /**
     * Primitive, so 0 when absent.
     */
    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply has no list.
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
     * One authentication. It travels in an Intent under "DataBean"; UserCarInfoAdapter also
     * builds one with only carNo and color set.
     */
    public static class DataBean implements Serializable {

        /**
         * Status and color are raw ints with meanings not defined here. A bean built by hand
         * without setStatus reads 0.
         */
        private int status;
        /**
         * Null on a bean built with only carNo and color. Readers must not assume it is present.
         */
        private String mobile;
        private String carNo;
        /**
         * Plate colour as an int code, default 0.
         */
        private int color;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
