/*
 * Holds one page of carport registration audit records: an outcome code and a data block whose
 * rows list holds the entries. Each row gives a record id, a creation time, a park name and an
 * audit status code. Because rows sit inside the extra data level, callers reach them through
 * getData().getRows().
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * One page of carport registration audits; data.rows holds the records.
 */
public class ParkAuitBean {

    private int completeCode;
    /**
     * Null when the reply has no data, so check it before calling getRows.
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

    public static class DataBean {

        /**
         * Null when absent, and it may also be empty on a page with no records; a caller must
         * handle both cases.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One audit record. This bean carries no total or page index.
         */
        public static class RowsBean {

            /**
             * id is passed to ParkAuditDetActivity, which reads it with getIntExtra.
             */
            private int id;
            /**
             * Creation time in milliseconds.
             */
            private long createtime;
            private String parkName;
            /**
             * A raw int status with no meaning assigned here; a missing value reads as 0.
             */
            private int auditingStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public int getAuditingStatus() {
                return auditingStatus;
            }

            public void setAuditingStatus(int auditingStatus) {
                this.auditingStatus = auditingStatus;
            }
        }
    }
}
