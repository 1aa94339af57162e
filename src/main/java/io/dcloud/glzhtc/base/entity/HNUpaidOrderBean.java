/*
 * Holds a plate's unpaid and ongoing orders: the envelope fields and a DataBean that wraps a
 * single list of ParkInfoListBean entries, so reaching an order takes getData().getParkInfoList().
 * Each entry mixes response fields with the select flag, which the pay screen changes in place.
 * The orderNo, fee and type of an entry have the same names and types as the fields of
 * ConfirmPayOrderItemBean, so selected entries map directly onto that shape.
 */
package io.dcloud.glzhtc.base.entity;

import java.util.List;

/**
 * Response listing a plate's unpaid and ongoing orders.
 */
public class HNUpaidOrderBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set; both this and its list must be null-checked before iterating.
     */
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

    public static class DataBean {

        /**
         * Null until set; the list is stored by reference, so select flags set on its elements are
         * seen by everyone holding the same list.
         */
        private List<ParkInfoListBean> parkInfoList;

        public List<ParkInfoListBean> getParkInfoList() {
            return parkInfoList;
        }

        public void setParkInfoList(List<ParkInfoListBean> parkInfoList) {
            this.parkInfoList = parkInfoList;
        }

        /**
         * One order. fee is in fen; type 1 is ongoing and 4 ended. select is not in the response:
         * the pay screen keeps the checkbox state in it.
         */
        public static class ParkInfoListBean {

            /**
             * parkingSpan, dateTime and outTime are raw strings with no parsing here.
             */
            private String parkName;
            private String parkingSpan;
            private String dateTime;
            private String outTime;
            /**
             * int fen: summing the selected entries' fees of 500 and 1250 gives 1750, that is
             * 17.50 yuan; an int sum overflows only past 2147483647 fen.
             */
            private int fee;
            private String carNo;
            private String imageUrl;
            /**
             * An int code that reads 0 when never set.
             */
            private int color;
            /**
             * A String, so leading zeros or letters in a space number stay as received.
             */
            private String spaceNo;
            private int status;
            /**
             * A raw int code compared by number; it reads 0 when never set, which is neither of
             * the two documented codes.
             */
            private int type;
            /**
             * An int id that reads 0 when never set.
             */
            private int parkId;
            private String orderNo;
            private String bizcode;
            /**
             * False until set, so every freshly built entry starts unselected and a selection
             * lasts only as long as this object.
             */
            private boolean select;

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public String getParkingSpan() {
                return parkingSpan;
            }

            public void setParkingSpan(String parkingSpan) {
                this.parkingSpan = parkingSpan;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getOutTime() {
                return outTime;
            }

            public void setOutTime(String outTime) {
                this.outTime = outTime;
            }

            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }

            public String getSpaceNo() {
                return spaceNo;
            }

            public void setSpaceNo(String spaceNo) {
                this.spaceNo = spaceNo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getParkId() {
                return parkId;
            }

            public void setParkId(int parkId) {
                this.parkId = parkId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getBizcode() {
                return bizcode;
            }

            public void setBizcode(String bizcode) {
                this.bizcode = bizcode;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
