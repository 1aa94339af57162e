/*
 * Holds a card order detail response: the status triple, and data with the card's counts, money,
 * id and payment deadline, plus a list of parks, each with name, distance, address, charge text,
 * position and id. The class only stores fields; unit conversion and null checks fall to its
 * readers.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response of a card order's detail.
 */
public class CardOrderDetBean {

    /**
     * Unset primitives read 0 and data stays null, so a 0 may be either a real value or an absent
     * one.
     */
    private int completeCode;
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
     * spikeMoney is in fen and payEndTime in milliseconds.
     */
    public static class DataBean {

        /**
         * isSpace and type are ints whose values this bean does not interpret.
         */
        private int isSpace;
        private int type;
        /**
         * totalNumber and sendNumber are independent ints; this bean enforces no relation between
         * them.
         */
        private int totalNumber;
        private int sendNumber;
        /**
         * Divide by 100 for yuan: 1250 fen is 12.50 yuan.
         */
        private int spikeMoney;
        /**
         * id identifies the order itself and is separate from each park's parkId.
         */
        private int id;
        /**
         * A long, since an int of milliseconds caps at about 24.8 days.
         */
        private long payEndTime;
        /**
         * parks stays null, not empty, if never set, so a loop over it needs a null check first.
         */
        private List<ParksBean> parks;

        public int getIsSpace() {
            return isSpace;
        }

        public void setIsSpace(int isSpace) {
            this.isSpace = isSpace;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public int getSpikeMoney() {
            return spikeMoney;
        }

        public void setSpikeMoney(int spikeMoney) {
            this.spikeMoney = spikeMoney;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getPayEndTime() {
            return payEndTime;
        }

        public void setPayEndTime(long payEndTime) {
            this.payEndTime = payEndTime;
        }

        public List<ParksBean> getParks() {
            return parks;
        }

        public void setParks(List<ParksBean> parks) {
            this.parks = parks;
        }

        /**
         * One park of the card; line is the distance in metres.
         */
        public static class ParksBean {

            private String parkName;
            /**
             * line is an int of metres, so 1500 means 1.5 km, and fractions of a metre are not
             * kept.
             */
            private int line;
            private String address;
            /**
             * charge is a string, kept exactly as received.
             */
            private String charge;
            /**
             * The position is two separate doubles, latitude first; both read 0.0 when absent, so
             * an all-zero pair does not by itself prove a real location.
             */
            private double latitude;
            private double longitude;
            private int parkId;

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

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

            public int getParkId() {
                return parkId;
            }

            public void setParkId(int parkId) {
                this.parkId = parkId;
            }
        }
    }
}
