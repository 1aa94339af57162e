/*
 * Carries the message list: an envelope with completeCode and reasonMessage, and one DataBean per
 * message. Each message has its own id, and bizType, bizcode and bizId for the linked record. It
 * also carries type, detailType and status codes, a slaveId, a title, content and a millisecond
 * creation time. bizType is compared as text, so "003" and "3" are different values.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's messages.
 */
public class UserMsgBean {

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
         * The message's own id, separate from bizId, which points at the linked record.
         */
        private int id;
        /**
         * "003" and "004" are reservations.
         */
        private String bizType;
        private String bizcode;
        /**
         * Passed to ParkAuditDetActivity under "id", read with getIntExtra.
         */
        private int bizId;
        /**
         * type, detailType and status are bare int codes with no named constants here, and each
         * stays 0 when absent.
         */
        private int type;
        private int detailType;
        private int status;
        /**
         * Kept as text, unlike the int ids beside it.
         */
        private String slaveId;
        private String title;
        private String content;
        /**
         * Milliseconds.
         */
        private long createtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Compare the result with equals, not ==, since it is a String and an equal literal need
         * not be the same object.
         */
        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }

        public int getBizId() {
            return bizId;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDetailType() {
            return detailType;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSlaveId() {
            return slaveId;
        }

        public void setSlaveId(String slaveId) {
            this.slaveId = slaveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
