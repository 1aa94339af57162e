/*
 * Carries one response as plain mutable fields: a status triple of completeCode, reasonCode and
 * reasonMessage, plus data, whose DataBean groups five nested beans for the park, the space, the
 * park type, the parking record and the personal space's terms. No method does more than read or
 * write a field, so every check of the values falls to the caller.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of a lock parking in progress: park, space, park type, parking record and, for a
 * personal space, its price.
 */
public class CarCodeBean {

    /**
     * Left unset, completeCode keeps the int default 0 and the strings and data stay null, so a
     * reader tests data for null before going deeper.
     */
    private int completeCode;
    /**
     * reasonCode is a string, unlike the int completeCode.
     */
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
     * Each of the five sections is its own object and stays null if never set, so a lookup such as
     * getData().getCarSpace().getType() needs a null check at every step.
     */
    public static class DataBean {

        private ParkBean park;
        private CarSpaceBean carSpace;
        private ParkTypeBean parkType;
        private CarRecordBean carRecord;
        private PersonalCarSpaceBean personalCarSpace;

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

        public ParkTypeBean getParkType() {
            return parkType;
        }

        public void setParkType(ParkTypeBean parkType) {
            this.parkType = parkType;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        public PersonalCarSpaceBean getPersonalCarSpace() {
            return personalCarSpace;
        }

        public void setPersonalCarSpace(PersonalCarSpaceBean personalCarSpace) {
            this.personalCarSpace = personalCarSpace;
        }

        /**
         * Park identity is a name and a numeric id; isDeferred is an int whose values this class
         * does not interpret.
         */
        public static class ParkBean {

            private String name;
            private int id;
            private int isDeferred;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsDeferred() {
                return isDeferred;
            }

            public void setIsDeferred(int isDeferred) {
                this.isDeferred = isDeferred;
            }
        }

        /**
         * type 2 is a personal space.
         */
        public static class CarSpaceBean {

            /**
             * code is a string, so a space code keeps any leading zeros: 007 stays 007 rather than
             * becoming 7.
             */
            private String name;
            private int type;
            private String code;
            /**
             * bookStatus is an int whose values this bean does not interpret; like the other ints
             * it reads 0 when absent.
             */
            private int bookStatus;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getBookStatus() {
                return bookStatus;
            }

            public void setBookStatus(int bookStatus) {
                this.bookStatus = bookStatus;
            }
        }

        /**
         * sendLocal 1 means the park also reports to a gate system (second stage).
         */
        public static class ParkTypeBean {

            /**
             * An absent sendLocal stays 0, the same as an explicit 0, so the two cases cannot be
             * told apart.
             */
            private int sendLocal;

            public int getSendLocal() {
                return sendLocal;
            }

            public void setSendLocal(int sendLocal) {
                this.sendLocal = sendLocal;
            }
        }

        /**
         * carLockOpenTime is in milliseconds; parkExpense is in yuan.
         */
        public static class CarRecordBean {

            /**
             * A long is needed here: an int holds at most 2,147,483,647 ms, about 24.8 days, so a
             * larger millisecond value would overflow.
             */
            private long carLockOpenTime;
            private String carNo;
            /**
             * recordcode is spelt in lower case, unlike carNo and carSpaceId, and its accessors
             * follow that spelling.
             */
            private String recordcode;
            private int carSpaceId;
            private int id;
            private int parkStatus;
            /**
             * As a double, an amount such as 0.1 yuan has no exact binary form, so display needs
             * rounding to two places: 12.5 shows as 12.50.
             */
            private double parkExpense;

            public long getCarLockOpenTime() {
                return carLockOpenTime;
            }

            public void setCarLockOpenTime(long carLockOpenTime) {
                this.carLockOpenTime = carLockOpenTime;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getRecordcode() {
                return recordcode;
            }

            public void setRecordcode(String recordcode) {
                this.recordcode = recordcode;
            }

            public int getCarSpaceId() {
                return carSpaceId;
            }

            public void setCarSpaceId(int carSpaceId) {
                this.carSpaceId = carSpaceId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getParkStatus() {
                return parkStatus;
            }

            public void setParkStatus(int parkStatus) {
                this.parkStatus = parkStatus;
            }

            public double getParkExpense() {
                return parkExpense;
            }

            public void setParkExpense(double parkExpense) {
                this.parkExpense = parkExpense;
            }
        }

        /**
         * All three terms are kept as strings exactly as received, so price must be parsed before
         * any arithmetic, and dayUnit and parkTime are text.
         */
        public static class PersonalCarSpaceBean {

            private String price;
            private String dayUnit;
            private String parkTime;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDayUnit() {
                return dayUnit;
            }

            public void setDayUnit(String dayUnit) {
                this.dayUnit = dayUnit;
            }

            public String getParkTime() {
                return parkTime;
            }

            public void setParkTime(String parkTime) {
                this.parkTime = parkTime;
            }
        }
    }
}
