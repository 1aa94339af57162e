/*
 * Maps the reply for one published carport: a completion code and a DataBean with the income
 * figure and a nested PublishDetailBean holding the park and carspace ids, number, address, and
 * start and end dates. All detail fields are Strings, so callers that need numbers or dates must
 * parse them; nothing is converted here.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * Details of one carport publication and its income.
 */
public class PublishDetBean {

    /**
     * Primitive int, so it reads 0 when absent.
     */
    private int completeCode;
    /**
     * Null until set. Both getData() and getPublishDetail() need null checks before the detail
     * fields are read.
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

    public static class DataBean {

        /**
         * A double that defaults to 0.0. A missing income and a zero income therefore look the
         * same.
         */
        private double income;
        private PublishDetailBean publishDetail;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public PublishDetailBean getPublishDetail() {
            return publishDetail;
        }

        public void setPublishDetail(PublishDetailBean publishDetail) {
            this.publishDetail = publishDetail;
        }

        /**
         * Every field here is a String, including the ids. ParkListBean keeps parkId as an int, so
         * comparing the two needs a parse or a String.valueOf.
         */
        public static class PublishDetailBean {

            private String parkId;
            private String carSpaceId;
            private String number;
            private String address;
            /**
             * startDate and endDate are unparsed strings. No ordering between them is checked, and
             * any formatting or comparison happens in the caller.
             */
            private String startDate;
            private String endDate;

            public String getParkId() {
                return parkId;
            }

            public void setParkId(String parkId) {
                this.parkId = parkId;
            }

            public String getCarSpaceId() {
                return carSpaceId;
            }

            public void setCarSpaceId(String carSpaceId) {
                this.carSpaceId = carSpaceId;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }
}
