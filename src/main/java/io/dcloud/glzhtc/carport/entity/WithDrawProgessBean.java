/*
 * Maps the withdrawal-record reply: a completion code and DataBean rows, each with a status, an
 * amount string, a record code, a creation time, an account, a name and a context text. This bean
 * has no reasonMessage field, unlike most sibling beans.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * Withdrawal records with their progress.
 */
public class WithDrawProgessBean {

    private int completeCode;
    /**
     * Null when the reply has no list.
     */
    private List<DataBean> data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A raw int with meanings not defined here; it reads 0 when absent.
         */
        private int status;
        /**
         * Kept as a String, so it shows exactly as sent. Arithmetic needs a parse first.
         */
        private String money;
        private String recordCode;
        /**
         * Time in milliseconds.
         */
        private long createTime;
        private String account;
        private String name;
        private String context;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRecordCode() {
            return recordCode;
        }

        public void setRecordCode(String recordCode) {
            this.recordCode = recordCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
