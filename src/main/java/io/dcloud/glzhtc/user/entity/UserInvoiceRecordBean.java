/*
 * Holds invoice records two levels down: data is a DataBean whose thsInvoiceRecords list has one
 * ThsInvoiceRecordsBean per invoice. Each record carries a status code, the amount as text and a
 * millisecond creation time. It also holds the mailing name, mobile and address, the courier and
 * tracking number, and a remark. Callers go through getData().getThsInvoiceRecords(), and either
 * step is null if the reply omits it.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's invoice records.
 */
public class UserInvoiceRecordBean {

    private int completeCode;
    /**
     * A single object, not a list, so the records sit one level below it.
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

        private List<ThsInvoiceRecordsBean> thsInvoiceRecords;

        public List<ThsInvoiceRecordsBean> getThsInvoiceRecords() {
            return thsInvoiceRecords;
        }

        public void setThsInvoiceRecords(List<ThsInvoiceRecordsBean> thsInvoiceRecords) {
            this.thsInvoiceRecords = thsInvoiceRecords;
        }

        public static class ThsInvoiceRecordsBean {

            /**
             * A bare int code that stays 0 when absent.
             */
            private int status;
            /**
             * Fen, as a numeric string; callers parse it with Double.valueOf.
             */
            private String money;
            /**
             * Milliseconds.
             */
            private long createtime;
            /**
             * Name, mobile and address are the mailing details kept with each record, as text with
             * no format checks.
             */
            private String name;
            private String mobile;
            private String address;
            /**
             * Courier name and tracking number are free text, stored and returned as sent.
             */
            private String expressCompany;
            private String expressNumber;
            private String remark;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the raw fen string. To get yuan, parse it and divide by 100: "1250" gives
             * 1250.0 and then 12.5. Double.valueOf throws NumberFormatException on non-numeric
             * text and NullPointerException on null.
             */
            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getExpressCompany() {
                return expressCompany;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public String getExpressNumber() {
                return expressNumber;
            }

            public void setExpressNumber(String expressNumber) {
                this.expressNumber = expressNumber;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
