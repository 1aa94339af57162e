/*
 * Holds the reply to one carport registration audit: a completion code and a nested DataBean with
 * the audit status, remark, chosen car park's name and address, and the carspace ascription,
 * mobile and name. Each member is a plain getter/setter pair; nothing here checks, converts or
 * derives a value, so callers must judge the code and status themselves.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * Details of one carport registration audit.
 */
public class ParkAuitDetBean {

    /**
     * A primitive int, so it reads 0 whenever the reply leaves it out or the setter is never
     * called.
     */
    private int completeCode;
    /**
     * Null until setData runs. A chain like getData().getRemark() needs a null check first.
     */
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The audit record itself. Both status and ascription are ints whose meanings are not decided
     * here; an absent value reads 0, not null.
     */
    public static class DataBean {

        private String remark;
        /**
         * Stored as a raw int. Any mapping to a text or colour happens in the code that reads it.
         */
        private int auditingStatus;
        private String parkName;
        private String parkAddress;
        /**
         * Another raw int with no meaning defined here. It defaults to 0 like auditingStatus.
         */
        private int carspaceAscription;
        private String carspaceMobile;
        private String carspaceName;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAuditingStatus() {
            return auditingStatus;
        }

        public void setAuditingStatus(int auditingStatus) {
            this.auditingStatus = auditingStatus;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public int getCarspaceAscription() {
            return carspaceAscription;
        }

        public void setCarspaceAscription(int carspaceAscription) {
            this.carspaceAscription = carspaceAscription;
        }

        public String getCarspaceMobile() {
            return carspaceMobile;
        }

        public void setCarspaceMobile(String carspaceMobile) {
            this.carspaceMobile = carspaceMobile;
        }

        public String getCarspaceName() {
            return carspaceName;
        }

        public void setCarspaceName(String carspaceName) {
            this.carspaceName = carspaceName;
        }
    }
}
