/*
 * Holds a parking-record response: a completion code and reason fields wrap a list of titled
 * groups, and each group carries a list of DataList records. Every member is a plain field with a
 * getter and setter that store and return the value unchanged. There are no checks, parsing or
 * defaults beyond Java's own 0, false and null.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

public class ParkingRecordBean {

    /**
     * Int status of the response, 0 when never set.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null when never set. getData returns this list itself, not a copy, so edits through it
     * change this object.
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
     * A static nested group type holding a title and its records, so it can be created without a
     * ParkingRecordBean instance.
     */
    public static class DataBean {

        private String title;
        private List<DataList> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DataList> getList() {
            return list;
        }

        public void setList(List<DataList> list) {
            this.list = list;
        }
    }

    /**
     * Unlike DataBean, this is an inner (non-static) class, so each instance belongs to an
     * enclosing ParkingRecordBean. Creating one with new needs the form outer.new DataList().
     */
    public class DataList {

        private String parkName;
        private String mapUrl;
        /**
         * The int codes cardType, orderType, parkPay, parkStatus and reservationType are kept as
         * raw numbers. Nothing in this class maps them to meanings.
         */
        private int cardType;
        private String carNo;
        private int carCode;
        /**
         * The time fields are held as strings exactly as set. None of them is parsed or compared
         * in this class.
         */
        private String reservationStartTime;
        private String reservationEndTime;
        /**
         * Price appears twice with different types: price as a String and parkPrice as a double.
         * They are stored separately and never kept in step.
         */
        private String price;
        private String parkInTime;
        /**
         * The coordinates are floats, which keep about seven significant digits, so 113.123456
         * comes back as roughly 113.12346.
         */
        private float latitude;
        private float longitude;
        private String firstPageShow;
        private String carSpaceName;
        private String title;
        private String parkingTime;
        private int orderType;
        private String parkAddress;
        private String parkIn;
        /**
         * parkOut and spaceCode are typed Object, so any value can be stored, and callers must
         * check the runtime type before use.
         */
        private Object parkOut;
        private String orderNo;
        private Object spaceCode;
        /**
         * parkTime and keepTime are whole ints with no unit given here. parkingTime is a separate
         * String field and is not derived from them.
         */
        private int parkTime;
        private int parkPay;
        private int parkStatus;
        private int keepTime;
        private double parkPrice;
        private int reservationType;

        public int getReservationType() {
            return reservationType;
        }

        public void setReservationType(int reservationType) {
            this.reservationType = reservationType;
        }

        public String getMapUrl() {
            return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getCarCode() {
            return carCode;
        }

        public void setCarCode(int carCode) {
            this.carCode = carCode;
        }

        /**
         * Returns the double as set, or 0.0 when never set.
         */
        public double getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(double parkPrice) {
            this.parkPrice = parkPrice;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getParkIn() {
            return parkIn;
        }

        public void setParkIn(String parkIn) {
            this.parkIn = parkIn;
        }

        /**
         * Returns whatever object was last stored, which may be null or of any type.
         */
        public Object getParkOut() {
            return parkOut;
        }

        public void setParkOut(Object parkOut) {
            this.parkOut = parkOut;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Same as getParkOut: an untyped value that callers must cast themselves.
         */
        public Object getSpaceCode() {
            return spaceCode;
        }

        public void setSpaceCode(Object spaceCode) {
            this.spaceCode = spaceCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(String parkingTime) {
            this.parkingTime = parkingTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getParkPay() {
            return parkPay;
        }

        public void setParkPay(int parkPay) {
            this.parkPay = parkPay;
        }

        public int getParkStatus() {
            return parkStatus;
        }

        public void setParkStatus(int parkStatus) {
            this.parkStatus = parkStatus;
        }

        public int getKeepTime() {
            return keepTime;
        }

        public void setKeepTime(int keepTime) {
            this.keepTime = keepTime;
        }

        public int getParkTime() {
            return parkTime;
        }

        public void setParkTime(int parkTime) {
            this.parkTime = parkTime;
        }

        public String getCarSpaceName() {
            return carSpaceName;
        }

        public void setCarSpaceName(String carSpaceName) {
            this.carSpaceName = carSpaceName;
        }

        public String getFirstPageShow() {
            return firstPageShow;
        }

        public void setFirstPageShow(String firstPageShow) {
            this.firstPageShow = firstPageShow;
        }

        public float getLatitude() {
            return latitude;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public String getParkInTime() {
            return parkInTime;
        }

        public void setParkInTime(String parkInTime) {
            this.parkInTime = parkInTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReservationEndTime() {
            return reservationEndTime;
        }

        public void setReservationEndTime(String reservationEndTime) {
            this.reservationEndTime = reservationEndTime;
        }

        public String getReservationStartTime() {
            return reservationStartTime;
        }

        public void setReservationStartTime(String reservationStartTime) {
            this.reservationStartTime = reservationStartTime;
        }
    }
}
