/*
 * Holds the points reply: result and msg as the envelope, and a DataBean with the current balance
 * and a list of ListBean history entries. Each entry has an operation time as text, an int event
 * code and the points for that event. Values pass through unchecked.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's points and their history. result tells success; msg is shown when it fails.
 */
public class UserPointListBean {

    private boolean result;
    private String msg;
    /**
     * A single object, so the balance and the history arrive in the same reply.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The balance as an int; it stays 0 when absent, which looks the same as a real zero
         * balance.
         */
        private int point;
        /**
         * Null if the reply omits the history; check it before looping.
         */
        private List<ListBean> list;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String operateTime;
            /**
             * A bare int code that stays 0 when absent.
             */
            private int event;
            /**
             * The points of this one entry, distinct from the running balance in point.
             */
            private int points;

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public int getEvent() {
                return event;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }
        }
    }
}
