/*
 * Parses the list of cards on sale: the status envelope around a list of DataBean. Each DataBean
 * is also a MultiItemEntity, so a multi-type list adapter can pick a row layout from getItemType.
 */
package io.dcloud.glzhtc.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Response listing the cards (vouchers) on sale.
 */
public class CheapBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One card. itemType is not in the response: the list screen sets it (0 for type 5, 1
     * otherwise) before handing the list to CheapAdapter.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Public and also set through setItemType. It is 0 in a new instance, which is the type 5
         * layout until the list screen assigns it.
         */
        public int itemType;
        private int id;
        /**
         * type and itemType are separate fields, so changing type later does not update itemType.
         */
        private int type;
        /**
         * Nothing here ties the two counts together, so a sendNumber above totalNumber is stored
         * as given.
         */
        private int totalNumber;
        private int sendNumber;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public int getSendNumber() {
            return sendNumber;
        }

        public void setSendNumber(int sendNumber) {
            this.sendNumber = sendNumber;
        }
    }
}
