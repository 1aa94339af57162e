package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * The user's Bluetooth carports (HttpUtil.getUserBluetoothCarport), one page of rows. Like the
 * other Bluetooth lock replies it reports result and msg. Read by UserBluetoothCarportFragment.
 */
public class UserBluetoothCarportBean {

    private boolean result;
    private String msg;
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One lock: its device id (slaveId, used to unbind) and the carport it sits on.
     */
    public static class RowsBean {

        private String slaveId;
        private String parkName;
        private String spaceCode;

        public String getSlaveId() {
            return slaveId;
        }

        public void setSlaveId(String slaveId) {
            this.slaveId = slaveId;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getSpaceCode() {
            return spaceCode;
        }

        public void setSpaceCode(String spaceCode) {
            this.spaceCode = spaceCode;
        }
    }
}
