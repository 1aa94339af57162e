package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * The user's cars. HomeFragment only checks whether data is empty; UserAddCarActivity sends a
 * DataBean with the plate as JSON.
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
     * One car; UserAddCarActivity sends it with the typed plate.
     */
    public static class DataBean {
        private String carNo;

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }
    }
}
