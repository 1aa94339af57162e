package io.dcloud.glzhtc.carport.entity;

/**
 * Long-rent carports, as listed by carport.adapter.LongRentCarportAdapter. Only the row type is
 * read; no caller reads the reply itself.
 */
public class LongRentCarportBean {

    /**
     * One long-rent carport. id is passed on to LongRentRepayActivity under "id".
     */
    public static class DataBean {

        private int id;
        private String parkName;
        private String address;
        private String cardType;
        /**
         * Shown as a number, with "" appended.
         */
        private double price;
        private String picture;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
