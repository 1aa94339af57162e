/*
 * Holds a reply listing a park's personal spaces that can be booked, nested as wrapper, DataBean,
 * PersonalParkBean, ReservationSpaceBean and ReservationsBean. Each level has only direct
 * accessors with no checks or copies. A caller reaching a price therefore goes through getData(),
 * getPersonalPark(), getReservationSpace().get(i), getReservations().get(1) and getPrice(), and
 * any null or short list on the way stops it with an exception. None of the classes implements
 * Serializable.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.util.List;

/**
 * A park's bookable personal spaces.
 */
public class PersonCarportBookBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply had no data; check before calling getPersonalPark.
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

    public static class DataBean {

        /**
         * The only field of DataBean; null when the reply omitted it.
         */
        private PersonalParkBean personalPark;

        public PersonalParkBean getPersonalPark() {
            return personalPark;
        }

        public void setPersonalPark(PersonalParkBean personalPark) {
            this.personalPark = personalPark;
        }

        public static class PersonalParkBean {

            private String name;
            private String address;
            /**
             * Kilometres.
             */
            private double distance;
            private double latitude;
            private double longitude;
            /**
             * Returned as the same list object, so changes made through getReservationSpace alter
             * this bean; null when absent, not an empty list.
             */
            private List<ReservationSpaceBean> reservationSpace;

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

            /**
             * Returns kilometres as a double, whereas FindNearlyParkListBean.DataBean keeps metres
             * as an int; 1.5 here matches 1500 there.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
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

            public List<ReservationSpaceBean> getReservationSpace() {
                return reservationSpace;
            }

            public void setReservationSpace(List<ReservationSpaceBean> reservationSpace) {
                this.reservationSpace = reservationSpace;
            }

            public static class ReservationSpaceBean {

                /**
                 * id is an int and spaceNo a String; they are separate values.
                 */
                private int id;
                private String spaceNo;
                /**
                 * "yyyy-MM-dd HH:mm".
                 */
                private String endTime;
                /**
                 * perPrice is a String, whereas ReservationsBean.price is a double, so the two
                 * need conversion before being compared.
                 */
                private String perPrice;
                /**
                 * A list of strings held as received; null when absent, so guard before calling
                 * size().
                 */
                private List<String> spacePics;
                /**
                 * The booking options; the second one holds the paid price.
                 */
                private List<ReservationsBean> reservations;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getSpaceNo() {
                    return spaceNo;
                }

                public void setSpaceNo(String spaceNo) {
                    this.spaceNo = spaceNo;
                }

                /**
                 * Returns the raw text; it must be parsed with that same pattern before any time
                 * comparison.
                 */
                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getPerPrice() {
                    return perPrice;
                }

                public void setPerPrice(String perPrice) {
                    this.perPrice = perPrice;
                }

                public List<String> getSpacePics() {
                    return spacePics;
                }

                public void setSpacePics(List<String> spacePics) {
                    this.spacePics = spacePics;
                }

                /**
                 * Holding the paid price at index 1 means the list needs at least two items;
                 * get(1) on a shorter list throws IndexOutOfBoundsException.
                 */
                public List<ReservationsBean> getReservations() {
                    return reservations;
                }

                public void setReservations(List<ReservationsBean> reservations) {
                    this.reservations = reservations;
                }

                public static class ReservationsBean {

                    /**
                     * A double, so values like 0.1 are approximate; round to two decimals before
                     * showing.
                     */
                    private double price;

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }
                }
            }
        }
    }
}
