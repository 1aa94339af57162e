/*
 * Holds the user's plate list response: the envelope fields and a list of DataBean entries, one
 * per plate. Each entry mixes response fields with the show and editPark view fields, so the same
 * objects serve as both parsed data and editing state.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing the user's plates.
 */
public class HNCarNoListBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set; the list is stored by reference, so edits made through it reach this bean.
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

    /**
     * One plate. id is the car's id (carUserRelCarNoId). color is the plate colour code (2 green, 3 yellow, 4 white, 5 black, else blue).
     * parkingStatus 0 is not parked. show and editPark are not in the response: the list screen
     * sets them while editing.
     */
    public static class DataBean {

        /**
         * 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int id;
        /**
         * The plate text as received; no format check happens here.
         */
        private String carNo;
        /**
         * authStatus, parkingStatus and chargeStatus are raw int codes with no constants or enum
         * here, so each reader compares literal numbers.
         */
        private int authStatus;
        private String editPark;
        /**
         * Example: color 3 picks yellow, while 1 or any unlisted code such as 9 falls through to
         * blue.
         */
        private int color;
        private int parkingStatus;
        private int chargeStatus;
        /**
         * A boolean, false unless set, so freshly built entries start with show off.
         */
        private boolean show;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public String getEditPark() {
            return editPark;
        }

        public void setEditPark(String editPark) {
            this.editPark = editPark;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getParkingStatus() {
            return parkingStatus;
        }

        public void setParkingStatus(int parkingStatus) {
            this.parkingStatus = parkingStatus;
        }

        public int getChargeStatus() {
            return chargeStatus;
        }

        public void setChargeStatus(int chargeStatus) {
            this.chargeStatus = chargeStatus;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
