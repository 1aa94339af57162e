/*
 * Wraps one order's charge rules in the shared completeCode, reasonCode and reasonMessage
 * envelope, with data holding a priceList whose entries each pair a value text with a titie text,
 * all stored and returned as given and null until set.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.util.List;

/**
 * Response of a parking order's charge rules.
 */
public class ParkingOrderNewBean {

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

    public static class DataBean {

        /**
         * getPriceList returns this list itself, not a copy, so an empty list and a null one are
         * different cases for a reader.
         */
        private List<PriceListBean> priceList;

        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListBean> priceList) {
            this.priceList = priceList;
        }

        /**
         * One charge rule: price text and its time range (the key is spelt "titie").
         */
        public static class PriceListBean {

            private String value;
            /**
             * The getter and setter keep the titie spelling, so getTitie and setTitie are the
             * names callers use.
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
    }
}
