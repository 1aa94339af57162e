package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's rent releases. Rows are not filled in, so no member of an element is read.
 */
public class UserRentReleaseListBean {

    private boolean result;
    private String msg;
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

    /**
     * One release; no existing caller reads a member of it.
     */
    public static class DataBean {
    }
}
