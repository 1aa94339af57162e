/*
 * Holds the old order list: result and msg form the envelope. Each DataBean carries the parking
 * charge as a double, a subject, an update time as text and an int order status. Values pass
 * through unchecked.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's orders (old list). result tells success; msg is shown when it fails.
 */
public class UserOrderListBean {

    private boolean result;
    private String msg;
    /**
     * May be null when the reply omits it; check it before looping.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A double, so summing charges can pick up binary rounding.
         */
        private double parkExpense;
        private String subject;
        /**
         * The update time is text, not milliseconds, so it is shown as sent or must be parsed by
         * the caller.
         */
        private String updatetime;
        /**
         * A bare int code that stays 0 when absent.
         */
        private int orderStatus;

        public double getParkExpense() {
            return parkExpense;
        }

        public void setParkExpense(double parkExpense) {
            this.parkExpense = parkExpense;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
