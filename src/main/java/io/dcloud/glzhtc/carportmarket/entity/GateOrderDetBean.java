/*
 * Models the gate-order detail reply: the envelope wraps a DataBean that gathers the entry time,
 * plate, client type, a ZhOrderBizBean, a ParkBean, a list of CouponsBean and a single CouponBean.
 * Every nested class is static and implements Serializable, so the whole DataBean tree can be
 * written through Java serialization without the envelope, which is not Serializable. The classes
 * only store values; choosing between the coupon list and the single coupon is left to the code
 * that reads them.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a gate order's detail.
 */
public class GateOrderDetBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * null if never set, so getData() must be checked before walking into the order.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order. Serializable, because it is put in the "data" extra. inTime is in milliseconds;
     * coupons are the usable coupons and coupon the one chosen by default.
     */
    public static class DataBean implements Serializable {

        /**
         * inTime appears both here and in ZhOrderBizBean; they are independent fields and nothing
         * keeps them equal.
         */
        private long inTime;
        private String carNo;
        /**
         * clientType is an int with no range check; unset it reads 0.
         */
        private int clientType;
        /**
         * Any nested object can be null; serialization writes a null field without trouble, but a
         * reader must check before calling its getters.
         */
        private ZhOrderBizBean zhOrderBiz;
        private ParkBean park;
        /**
         * Writing the DataBean succeeds only if the list object stored here is itself
         * serializable, as an ArrayList is; a list class that is not makes the write throw
         * NotSerializableException.
         */
        private List<CouponsBean> coupons;
        /**
         * coupon is a separate CouponBean, not an element of coupons, and holds only id, type and
         * value; matching it to a list entry means comparing couponId.
         */
        private CouponBean coupon;

        public long getInTime() {
            return inTime;
        }

        public void setInTime(long inTime) {
            this.inTime = inTime;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public ZhOrderBizBean getZhOrderBiz() {
            return zhOrderBiz;
        }

        public void setZhOrderBiz(ZhOrderBizBean zhOrderBiz) {
            this.zhOrderBiz = zhOrderBiz;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        /**
         * Serializable like its parent: a field of a type that is not serializable would stop the
         * whole DataBean tree from being written.
         */
        public static class ZhOrderBizBean implements Serializable {

            private int parkId;
            private long inTime;
            private String bizCode;

            public int getParkId() {
                return parkId;
            }

            public void setParkId(int parkId) {
                this.parkId = parkId;
            }

            public long getInTime() {
                return inTime;
            }

            public void setInTime(long inTime) {
                this.inTime = inTime;
            }

            public String getBizCode() {
                return bizCode;
            }

            public void setBizCode(String bizCode) {
                this.bizCode = bizCode;
            }
        }

        /**
         * Nothing here ties ParkBean.id to ZhOrderBizBean.parkId, so the two ids can differ.
         */
        public static class ParkBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One usable coupon. The pay screen copies it field by field into WaitPayDetBean's CouponsBean.
         */
        public static class CouponsBean implements Serializable {

            /**
             * available and issale are ints, not booleans, and no value set is enforced.
             */
            private int available;
            private int couponId;
            private int dateType;
            /**
             * Start and end times are longs; an unset time reads 0.
             */
            private long endTime;
            private int issale;
            /**
             * limitValue is an int and holds whole numbers only, while value below is a double.
             */
            private int limitValue;
            /**
             * parkIds is one String while parkNames is a list; this class neither splits the
             * string nor checks that it lines up with the names.
             */
            private String parkIds;
            /**
             * Same rule as the coupons list: the stored list object must be serializable for the
             * DataBean to be written.
             */
            private List<String> parkNames;
            /**
             * sortValue is only stored; nothing here sorts coupons by it.
             */
            private int sortValue;
            private long startTime;
            private int type;
            private double value;

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public int getDateType() {
                return dateType;
            }

            public void setDateType(int dateType) {
                this.dateType = dateType;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getIssale() {
                return issale;
            }

            public void setIssale(int issale) {
                this.issale = issale;
            }

            public int getLimitValue() {
                return limitValue;
            }

            public void setLimitValue(int limitValue) {
                this.limitValue = limitValue;
            }

            public String getParkIds() {
                return parkIds;
            }

            public void setParkIds(String parkIds) {
                this.parkIds = parkIds;
            }

            public List<String> getParkNames() {
                return parkNames;
            }

            public void setParkNames(List<String> parkNames) {
                this.parkNames = parkNames;
            }

            public int getSortValue() {
                return sortValue;
            }

            public void setSortValue(int sortValue) {
                this.sortValue = sortValue;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        /**
         * type 0 takes value yuan off, type 2 is a discount rate and type 1 is free parking.
         */
        public static class CouponBean implements Serializable {

            /**
             * Holds only couponId, type and value, a subset of the CouponsBean fields; an unset
             * couponId reads 0.
             */
            private int couponId;
            private int type;
            /**
             * This class does not interpret value by type, so a reader must check type before
             * applying value.
             */
            private double value;

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
}
