package io.dcloud.glzhtc.order.entity;

/**
 * Read by MyGsonResponseBodyConverter to build its exceptions: the record code and lock flag on
 * completeCode 1, the message when reasonCode is null.
 */
public class ExceptionBean {

    private String reasonMessage;
    private DataBean data;

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String recordcode;
        private int openCarLockFlag;

        public String getRecordcode() {
            return recordcode;
        }

        public void setRecordcode(String recordcode) {
            this.recordcode = recordcode;
        }

        public int getOpenCarLockFlag() {
            return openCarLockFlag;
        }

        public void setOpenCarLockFlag(int openCarLockFlag) {
            this.openCarLockFlag = openCarLockFlag;
        }
    }
}
