/*
 * Carries the income reply: completeCode and reasonMessage as the envelope and a list of DataBean
 * records. Each record has a millisecond time, a title, a type code and an amount. Plain getters
 * and setters with no checks.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's income records.
 */
public class UserIncomeListBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null if the reply omits data; check it before looping.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Milliseconds.
         */
        private long time;
        private String title;
        /**
         * A bare int code that stays 0 when absent.
         */
        private int type;
        /**
         * A double, so sums can pick up binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double money;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
