package io.dcloud.glzhtc.user.entity;

/**
 * Reply to adding a car. data is only turned back into JSON and returned to the caller, so it is
 * kept as Gson parsed it.
 */
public class UserCarAddNewBean {

    private int completeCode;
    private String reasonMessage;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
