package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's transactions; data goes to TransactionDetailsAapter.
 */
public class TransactionDetails {

    private int completeCode;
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

    /**
     * One transaction: what it was, when (milliseconds), the amount in yuan, and its direction
     * (type 1 = money in, anything else = money out).
     */
    public static class DataBean {

        private String title;
        private long createtime;
        private double money;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
