/*
 * Holds one page of bills as read from a reply: a success flag, a total, a type code and the rows.
 * Each row has a description, an amount and a date. The getters and setters only pass values
 * through, with no checks or copying.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.Date;
import java.util.List;

/**
 * One page of bills. result tells success; on a failed result, type 1 shows the list footer.
 */
public class UserBillListBean {

    /**
     * Stays false when the reply leaves it out, so a missing flag reads as a failure.
     */
    private boolean result;
    private int total;
    private int type;
    /**
     * Null when the reply omits rows, so check it before looping.
     */
    private List<RowsBean> rows;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String description;
        private double value;
        /**
         * Kept as a java.util.Date, unlike the text or millisecond times in the other beans here.
         */
        private Date date;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }
}
