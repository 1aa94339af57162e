/*
 * Holds the reply for one park's details page: a top-level code and message plus a DataBean that
 * joins a favourite flag, a ParkBean with the park's identity, place, contact and space counts,
 * and a ChargingRulesBean with the day and night tariff. None of these classes implements
 * Serializable, so they can be passed on only after being copied into a type that does. Accessors
 * read and write fields directly with no checks, so missing values read as 0, 0.0, false or null,
 * and a caller must test for null before walking into park or chargingRules.
 */
package io.dcloud.glzhtc.findcarport.entity;

/**
 * Details of a car park, its charging rules and whether it is a favourite.
 */
public class ParkDetailBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply had no data, in which case getData().getPark() throws a
     * NullPointerException.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the favourite flag with the park and its charging rules; none of them is checked
     * against the others here.
     */
    public static class DataBean {

        /**
         * The field is isFavorite but its accessors are isIsFavorite and setIsFavorite, so a
         * caller must use those exact names.
         */
        private boolean isFavorite;
        /**
         * Null when the reply lacked a park object; check before reading its id or name.
         */
        private ParkBean park;
        /**
         * Null for a free park.
         */
        private ChargingRulesBean chargingRules;

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public ChargingRulesBean getChargingRules() {
            return chargingRules;
        }

        public void setChargingRules(ChargingRulesBean chargingRules) {
            this.chargingRules = chargingRules;
        }

        /**
         * id is the numeric park id used for favourites; parkId is passed as a String under "ID".
         */
        public static class ParkBean {

            /**
             * id is an int and parkId a String, so one cannot stand in for the other without
             * conversion, such as Integer.parseInt(parkId) or String.valueOf(id).
             */
            private int id;
            private String parkId;
            private String name;
            private String picture;
            private int parkType;
            private String address;
            private double latitude;
            private double longitude;
            /**
             * empty and emptySpace are separate counts that this class never reconciles; a caller
             * reads whichever one it shows.
             */
            private int empty;
            /**
             * tel is a String, so leading zeros and separators in it are kept.
             */
            private String tel;
            private int emptySpace;
            /**
             * 21 opens the list of bookable personal spaces.
             */
            private int parkPublishType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getParkId() {
                return parkId;
            }

            public void setParkId(String parkId) {
                this.parkId = parkId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getParkType() {
                return parkType;
            }

            public void setParkType(int parkType) {
                this.parkType = parkType;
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

            public int getEmpty() {
                return empty;
            }

            public void setEmpty(int empty) {
                this.empty = empty;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public int getEmptySpace() {
                return emptySpace;
            }

            public void setEmptySpace(int emptySpace) {
                this.emptySpace = emptySpace;
            }

            /**
             * Returns 0 when the value was absent, which is not the 21 noted on the field.
             */
            public int getParkPublishType() {
                return parkPublishType;
            }

            public void setParkPublishType(int parkPublishType) {
                this.parkPublishType = parkPublishType;
            }
        }

        /**
         * All tariff values are stored as received with no cross-checks, such as dayStartTime
         * coming before dayEndTime.
         */
        public static class ChargingRulesBean {

            /**
             * Minutes free.
             */
            private int freeTime;
            /**
             * 0.0 means no daily maximum.
             */
            private double alldayMaximumAmount;
            /**
             * 1 charges per time, 2 by period.
             */
            private int chargeType;
            /**
             * dayTimesPrice and the other prices are doubles, so a sum such as 0.1 + 0.2 comes out
             * as 0.30000000000000004; round before display.
             */
            private double dayTimesPrice;
            /**
             * Minutes per charging cycle.
             */
            private int cycleTime;
            private int timeType;
            /**
             * dayStartTime, dayEndTime and their night counterparts are strings, so comparing or
             * computing with them needs parsing by the caller.
             */
            private String dayStartTime;
            private String dayEndTime;
            private double dayFirstTimePrice;
            private double dayRemainTimePrice;
            /**
             * Minutes as a string; "0" means no first period.
             */
            private String dayFirstTime;
            private String nightStartTime;
            private String nightEndTime;
            private double nightFirstTimePrice;
            private double nightRemainTimePrice;
            /**
             * nightFirstTime is a String like dayFirstTime, so it needs parsing before arithmetic;
             * a value such as "30" must become the int 30 first.
             */
            private String nightFirstTime;

            /**
             * Returns 0 when the rule has no free period or the value was absent.
             */
            public int getFreeTime() {
                return freeTime;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            /**
             * Because 0.0 stands for no cap, test for it before limiting a total; Math.min(35.0,
             * 0.0) would otherwise give 0.0.
             */
            public double getAlldayMaximumAmount() {
                return alldayMaximumAmount;
            }

            public void setAlldayMaximumAmount(double alldayMaximumAmount) {
                this.alldayMaximumAmount = alldayMaximumAmount;
            }

            /**
             * Returns 0 when absent, a value that matches neither 1 nor 2.
             */
            public int getChargeType() {
                return chargeType;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }

            public double getDayTimesPrice() {
                return dayTimesPrice;
            }

            public void setDayTimesPrice(double dayTimesPrice) {
                this.dayTimesPrice = dayTimesPrice;
            }

            /**
             * A 0 here would make integer division by it throw ArithmeticException, so a caller
             * dividing a stay by the cycle must guard against 0 first.
             */
            public int getCycleTime() {
                return cycleTime;
            }

            public void setCycleTime(int cycleTime) {
                this.cycleTime = cycleTime;
            }

            public int getTimeType() {
                return timeType;
            }

            public void setTimeType(int timeType) {
                this.timeType = timeType;
            }

            public String getDayStartTime() {
                return dayStartTime;
            }

            public void setDayStartTime(String dayStartTime) {
                this.dayStartTime = dayStartTime;
            }

            public String getDayEndTime() {
                return dayEndTime;
            }

            public void setDayEndTime(String dayEndTime) {
                this.dayEndTime = dayEndTime;
            }

            public double getDayFirstTimePrice() {
                return dayFirstTimePrice;
            }

            public void setDayFirstTimePrice(double dayFirstTimePrice) {
                this.dayFirstTimePrice = dayFirstTimePrice;
            }

            public double getDayRemainTimePrice() {
                return dayRemainTimePrice;
            }

            public void setDayRemainTimePrice(double dayRemainTimePrice) {
                this.dayRemainTimePrice = dayRemainTimePrice;
            }

            /**
             * Returns the raw string; compare with "0".equals(...) rather than ==, since == tests
             * object identity for strings.
             */
            public String getDayFirstTime() {
                return dayFirstTime;
            }

            public void setDayFirstTime(String dayFirstTime) {
                this.dayFirstTime = dayFirstTime;
            }

            public String getNightStartTime() {
                return nightStartTime;
            }

            public void setNightStartTime(String nightStartTime) {
                this.nightStartTime = nightStartTime;
            }

            public String getNightEndTime() {
                return nightEndTime;
            }

            public void setNightEndTime(String nightEndTime) {
                this.nightEndTime = nightEndTime;
            }

            public double getNightFirstTimePrice() {
                return nightFirstTimePrice;
            }

            public void setNightFirstTimePrice(double nightFirstTimePrice) {
                this.nightFirstTimePrice = nightFirstTimePrice;
            }

            public double getNightRemainTimePrice() {
                return nightRemainTimePrice;
            }

            public void setNightRemainTimePrice(double nightRemainTimePrice) {
                this.nightRemainTimePrice = nightRemainTimePrice;
            }

            public String getNightFirstTime() {
                return nightFirstTime;
            }

            public void setNightFirstTime(String nightFirstTime) {
                this.nightFirstTime = nightFirstTime;
            }
        }
    }
}
