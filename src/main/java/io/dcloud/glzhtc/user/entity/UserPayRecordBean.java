/*
 * Holds one page of payment records: result, a type code and the list under paymentOrders. Each
 * PaymentOrdersBean has a picture, park name, pay date and price. All four are strings, so they
 * are shown as sent with no formatting or arithmetic here.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * One page of payment records. result tells success; on a failed result, type 1 shows the list
 * footer.
 */
public class UserPayRecordBean {

    private boolean result;
    private int type;
    /**
     * Filled only from a reply member named paymentOrders; null when absent.
     */
    private List<PaymentOrdersBean> paymentOrders;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PaymentOrdersBean> getPaymentOrders() {
        return paymentOrders;
    }

    public void setPaymentOrders(List<PaymentOrdersBean> paymentOrders) {
        this.paymentOrders = paymentOrders;
    }

    public static class PaymentOrdersBean {

        private String picture;
        private String parkName;
        /**
         * The pay date is text, so it must be parsed before any date comparison.
         */
        private String payDate;
        /**
         * The price is text; using it as a number needs parsing, and Double.valueOf throws
         * NumberFormatException on non-numeric text.
         */
        private String price;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
