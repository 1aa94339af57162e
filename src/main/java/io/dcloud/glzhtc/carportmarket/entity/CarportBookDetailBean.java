/*
 * Holds a park's booking detail: the status triple, and data with the park's id, name, address,
 * opening time, gate flag, an optional discount, a list of charge rules and a list of booking
 * options. Each part is read on its own; the bean only stores fields and does no checks.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response of a car park's booking detail.
 */
public class CarportBookDetailBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * data and every object inside it stay null when never set, so each level is checked before
     * use.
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
         * id is the park's numeric identifier and reads 0 when absent.
         */
        private int id;
        private String name;
        private String parkAddress;
        /**
         * openTime is a string, kept as received; no time parsing happens here.
         */
        private String openTime;
        /**
         * lotGate defaults to false, so an absent flag reads the same as an explicit false.
         */
        private boolean lotGate;
        /**
         * discountDetail can be null even when data is set, so it is checked before status is
         * read.
         */
        private DiscountDetailBean discountDetail;
        /**
         * list holds the charge rules in the order received, one ListBean per rule.
         */
        private List<ListBean> list;
        /**
         * reservations stays null if never set, so a missing list and an empty one need separate
         * handling.
         */
        private List<ReservationsBean> reservations;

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

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public boolean isLotGate() {
            return lotGate;
        }

        public void setLotGate(boolean lotGate) {
            this.lotGate = lotGate;
        }

        public DiscountDetailBean getDiscountDetail() {
            return discountDetail;
        }

        public void setDiscountDetail(DiscountDetailBean discountDetail) {
            this.discountDetail = discountDetail;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ReservationsBean> getReservations() {
            return reservations;
        }

        public void setReservations(List<ReservationsBean> reservations) {
            this.reservations = reservations;
        }

        /**
         * status 1 shows the discount title.
         */
        public static class DiscountDetailBean {

            /**
             * An absent status reads 0, which is not 1.
             */
            private int status;
            private String discountTitle;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDiscountTitle() {
                return discountTitle;
            }

            public void setDiscountTitle(String discountTitle) {
                this.discountTitle = discountTitle;
            }
        }

        /**
         * One charge rule: price text and its time range (the key is spelt "titie").
         */
        public static class ListBean {

            private String value;
            /**
             * The accessors follow the same spelling: getTitie and setTitie.
             */
            private String titie;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTitie() {
                return titie;
            }

            public void setTitie(String titie) {
                this.titie = titie;
            }
        }

        /**
         * One booking option. isPayType true asks for payment; type is sent with the booking.
         */
        public static class ReservationsBean {

            /**
             * The boolean getter is isIsPayType, the field name with an is prefix; an absent value
             * reads false, so no payment is asked.
             */
            private boolean isPayType;
            /**
             * type is a string, so it is sent as received, without numeric conversion.
             */
            private String type;
            private String intro;

            public boolean isIsPayType() {
                return isPayType;
            }

            public void setIsPayType(boolean isPayType) {
                this.isPayType = isPayType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
