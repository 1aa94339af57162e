/*
 * Holds the parsed response of a card activity's detail: a status envelope of completeCode,
 * reasonCode and reasonMessage around one DataBean. DataBean carries the card counts, the card
 * value and three park lists: parks, usedParks and otherParks. The three park types share the same
 * seven fields. Only ParksBean is Serializable, and only the other two add a check flag for a
 * selectable row. Every getter returns its field and every setter stores what it is given, with no
 * check or copy.
 */
package io.dcloud.glzhtc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the card activity detail: remaining count, value and the parks the card applies to.
 */
public class ActiveDetBean {

    /**
     * Outcome code of the request; reasonCode and reasonMessage carry the reason text that comes
     * with it.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Starts null in a new instance, so check it before reading counts or parks.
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

    /**
     * Remaining cards are totalNumber minus sendNumber; value is the card value.
     */
    public static class DataBean {

        /**
         * With totalNumber 100 and sendNumber 40 there are 60 cards left. Nothing here keeps
         * sendNumber at or below totalNumber.
         */
        private int totalNumber;
        private int sendNumber;
        /**
         * The card value is an int, so it holds whole numbers only.
         */
        private int value;
        /**
         * Each list starts null in a new instance; an absent list is not turned into an empty one.
         */
        private List<ParksBean> parks;
        /**
         * UsedParksBean rows are objects separate from ParksBean rows, so checking one does not
         * change any entry in parks.
         */
        private List<UsedParksBean> usedParks;
        /**
         * otherParks likewise holds its own row objects with their own check flags.
         */
        private List<OtherParksBean> otherParks;

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getSendNumber() {
            return sendNumber;
        }

        public void setSendNumber(int sendNumber) {
            this.sendNumber = sendNumber;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public List<ParksBean> getParks() {
            return parks;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through getParks.
         */
        public void setParks(List<ParksBean> parks) {
            this.parks = parks;
        }

        public List<UsedParksBean> getUsedParks() {
            return usedParks;
        }

        public void setUsedParks(List<UsedParksBean> usedParks) {
            this.usedParks = usedParks;
        }

        public List<OtherParksBean> getOtherParks() {
            return otherParks;
        }

        public void setOtherParks(List<OtherParksBean> otherParks) {
            this.otherParks = otherParks;
        }

        /**
         * One park of the activity. Serializable, because a chosen list is returned in the
         * "passdata" extra. line is the distance in metres.
         */
        public static class ParksBean implements Serializable {

            private String address;
            /**
             * charge is kept as text, so it is shown as sent and not used in any arithmetic here.
             */
            private String charge;
            private double latitude;
            private double longitude;
            /**
             * An int, so the distance is in whole metres, for example 1250 for 1.25 km.
             */
            private int line;
            /**
             * parkId is an int here, while CarpontLimitBean.DataBean keeps its parkId as a String.
             */
            private int parkId;
            private String parkName;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCharge() {
                return charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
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

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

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

        /**
         * A park the card was used in; check holds the row's checkbox state.
         */
        public static class UsedParksBean {

            private String address;
            private String charge;
            private double latitude;
            private double longitude;
            private int line;
            private int parkId;
            private String parkName;
            /**
             * check starts false in a new instance, so a row begins unchecked until setCheck(true)
             * is called.
             */
            private boolean check;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCharge() {
                return charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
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

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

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

            /**
             * isCheck follows the boolean getter naming and reads the same field that setCheck
             * writes.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        /**
         * Any other park of the activity; check holds the row's checkbox state.
         */
        public static class OtherParksBean {

            private String address;
            private String charge;
            private double latitude;
            private double longitude;
            private int line;
            private int parkId;
            private String parkName;
            /**
             * As with UsedParksBean.check, a new row starts unchecked.
             */
            private boolean check;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCharge() {
                return charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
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

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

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

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
