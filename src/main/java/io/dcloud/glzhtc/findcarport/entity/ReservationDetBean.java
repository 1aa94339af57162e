/*
 * Holds a reservation-details reply as Gson fills it: completeCode gives the outcome, and data
 * holds one reservation made of a record, a park, an optional space and two flags. Only getters
 * and setters are here, so every rule on the values is kept by the callers. The outer class is not
 * Serializable; only DataBean and its nested types are, so pass data rather than the whole reply
 * between components.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.io.Serializable;

/**
 * Details of one reservation.
 */
public class ReservationDetBean {

    /**
     * As a primitive int this reads 0 when the key is missing from the JSON, so a missing outcome
     * cannot be told apart from an explicit 0.
     */
    private int completeCode;
    /**
     * Null when the reply carries no data object; check it before reaching into the nested beans.
     */
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One reservation. It travels in Intents under "bean", so it and its parts are Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Java serialization writes this field's object as well, which is why
         * ReservationRecordBean, ParkBean and CarSpaceBean each implement Serializable; a field
         * whose type does not would make writing DataBean fail with NotSerializableException.
         */
        private ReservationRecordBean reservationRecord;
        private ParkBean park;
        /**
         * Null when no particular space was reserved.
         */
        private CarSpaceBean carSpace;
        private boolean black;
        /**
         * 0 uses the park's num as the code, otherwise the space's code.
         */
        private int reserveType;

        public ReservationRecordBean getReservationRecord() {
            return reservationRecord;
        }

        public void setReservationRecord(ReservationRecordBean reservationRecord) {
            this.reservationRecord = reservationRecord;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public CarSpaceBean getCarSpace() {
            return carSpace;
        }

        public void setCarSpace(CarSpaceBean carSpace) {
            this.carSpace = carSpace;
        }

        public boolean isBlack() {
            return black;
        }

        public void setBlack(boolean black) {
            this.black = black;
        }

        public int getReserveType() {
            return reserveType;
        }

        public void setReserveType(int reserveType) {
            this.reserveType = reserveType;
        }

        public static class ReservationRecordBean implements Serializable {

            private int id;
            /**
             * Milliseconds.
             */
            private long startTime;
            private long endTime;
            private String carNo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }
        }

        /**
         * latitude and longitude are primitives, so a park sent without coordinates yields 0.0,
         * 0.0 rather than null, and missing cannot be told from a real zero.
         */
        public static class ParkBean implements Serializable {

            private int id;
            private String name;
            private String address;
            private double latitude;
            private double longitude;
            private String num;
            private String plateNumber;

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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }
        }

        /**
         * Only name and code are mapped; Gson ignores any other keys the server sends for the
         * space.
         */
        public static class CarSpaceBean implements Serializable {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
