/*
 * Maps the nearby-car-park reply: a completion code, a reason message and a list of DataBean
 * entries, each holding one park's ids, names, address, coordinates, space counts, prices and int
 * flags. DataBean also carries two UI-side fields, the big flag and a map Marker, next to the
 * server fields. The Marker is transient, so when a DataBean is serialized and read back, the copy
 * has a null marker while every other field survives.
 */
package io.dcloud.glzhtc.carport.entity;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;
import java.util.List;

/**
 * Car parks around a point, for the map and the lists.
 */
public class ParkListBean {

    /**
     * Primitive, so an absent code reads 0.
     */
    private int completeCode;
    /**
     * Text that accompanies the code. It is null when the reply has none.
     */
    private String reasonMessage;
    /**
     * Null unless set. Iterating getData() without a check fails when the reply has no list.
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
     * One car park. It travels in Intents under "park", so it is Serializable; the map marker is
     * transient and is not carried along.
     */
    public static class DataBean implements Serializable {

        /**
         * parkId and id are separate fields with separate getters, so a reply that fills only one
         * leaves the other at 0. No serialVersionUID is declared, so Java derives one from the
         * class shape, and adding or removing a field changes it.
         */
        private int parkId;
        private int id;
        /**
         * name and parkName are also kept apart; whichever the reply omits stays null.
         */
        private String name;
        private String parkName;
        private String address;
        /**
         * Plain doubles that default to 0.0 when absent. Check for that before using them as a
         * position.
         */
        private double latitude;
        private double longitude;
        /**
         * Distance as sent by the server: NewParkListAdapter shows it as km, CarParAdapter divides
         * it by 1000.
         */
        private double distance;
        /**
         * Three independent counts, spaceNum, emptySpace and emptyNum. No relation between them is
         * enforced here, so one is not computed from the others.
         */
        private int spaceNum;
        private int emptySpace;
        private int emptyNum;
        /**
         * A display string; passing it to setText must not hit the int (resource id) overload.
         */
        private String price;
        /**
         * Monthly card price.
         */
        private double month;
        /**
         * A plain string. This class neither formats nor checks it.
         */
        private String cardNo;
        /**
         * lotGate and the fields after it up to hasChargingStation are ints used as flags or
         * types, not booleans, so readers must compare against explicit values. An absent one
         * reads 0.
         */
        private int lotGate;
        private int isReserve;
        private int reserveType;
        /**
         * A double, unlike price, which is a String. Arithmetic needs this field, and display
         * needs price.
         */
        private double reservePrice;
        private int isNear;
        private int isFrugal;
        private int hasChargingStation;
        /**
         * Whether the marker is shown large; set by the map screens.
         */
        private boolean big;
        /**
         * Transient, so Java serialization skips it. The bean stays Serializable whatever Marker
         * is, and a deserialized copy has marker null.
         */
        private transient Marker marker;

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getSpaceNum() {
            return spaceNum;
        }

        public void setSpaceNum(int spaceNum) {
            this.spaceNum = spaceNum;
        }

        public int getEmptySpace() {
            return emptySpace;
        }

        public void setEmptySpace(int emptySpace) {
            this.emptySpace = emptySpace;
        }

        public int getEmptyNum() {
            return emptyNum;
        }

        public void setEmptyNum(int emptyNum) {
            this.emptyNum = emptyNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getMonth() {
            return month;
        }

        public void setMonth(double month) {
            this.month = month;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getLotGate() {
            return lotGate;
        }

        public void setLotGate(int lotGate) {
            this.lotGate = lotGate;
        }

        public int getIsReserve() {
            return isReserve;
        }

        public void setIsReserve(int isReserve) {
            this.isReserve = isReserve;
        }

        public int getReserveType() {
            return reserveType;
        }

        public void setReserveType(int reserveType) {
            this.reserveType = reserveType;
        }

        public double getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(double reservePrice) {
            this.reservePrice = reservePrice;
        }

        public int getIsNear() {
            return isNear;
        }

        public void setIsNear(int isNear) {
            this.isNear = isNear;
        }

        public int getIsFrugal() {
            return isFrugal;
        }

        public void setIsFrugal(int isFrugal) {
            this.isFrugal = isFrugal;
        }

        public int getHasChargingStation() {
            return hasChargingStation;
        }

        public void setHasChargingStation(int hasChargingStation) {
            this.hasChargingStation = hasChargingStation;
        }

        /**
         * A primitive boolean, so it starts false on every new or deserialized bean unless the
         * serialized copy carried true.
         */
        public boolean isBig() {
            return big;
        }

        public void setBig(boolean big) {
            this.big = big;
        }

        /**
         * Null until setMarker is called, and null again on any copy rebuilt from serialization,
         * so a receiver must not assume a marker exists.
         */
        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }
    }
}
