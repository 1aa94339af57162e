package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's cars. HomeFragment only checks whether data is empty; UserAddCarActivity sends an
 * empty DataBean as JSON.
 */
public class UserCarInfoListBean {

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
     * One car; no existing caller reads a member of it.
     */
    public static class DataBean {
    }
}
