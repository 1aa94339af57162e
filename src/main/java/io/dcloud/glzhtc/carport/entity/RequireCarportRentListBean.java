/*
 * Maps one page of rent-wanted requests: a success flag, a message and a list of AskRentListData
 * rows, each with an id, park name, address, publish time and whole-number price. Each row's id is
 * the key for fetching the matching RequireCarportRentDetailBean.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * One page of rent-wanted requests. result tells success; msg is shown when it fails.
 */
public class RequireCarportRentListBean {

    /**
     * Primitive boolean; a reply without it reads false.
     */
    private boolean result;
    private String msg;
    /**
     * Null when the reply has no list. An empty page and a missing list are told apart only by
     * this null.
     */
    private List<AskRentListData> data;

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

    public List<AskRentListData> getData() {
        return data;
    }

    public void setData(List<AskRentListData> data) {
        this.data = data;
    }

    /**
     * One summary row. The contact and remark fields appear only in the detail bean.
     */
    public static class AskRentListData {

        /**
         * Passed to RequireCarportRentDetailActivity under "ID", read with getIntExtra.
         */
        private int id;
        /**
         * Shown as sent; null when absent.
         */
        private String parkName;
        private String address;
        private String publishTime;
        /**
         * Shown with "元" appended.
         */
        private int price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
