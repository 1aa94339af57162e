/*
 * Describes an order awaiting payment as an envelope with a completion code, a reason message and
 * one DataBean. That DataBean groups the amounts, the entry time, the applied coupon and the
 * usable coupons with the park, space, car record and order record they belong to. Each type only
 * holds values through getters and setters, with no checks, so units and consistency depend
 * entirely on how callers fill and read them. The envelope is not Serializable, so only the
 * DataBean returned by getData can be handed on. Amounts mix fen and yuan, as marked on each
 * field.
 */
package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order waiting to be paid.
 */
public class WaitPayDetBean {

    /**
     * A primitive, so an unset code reads 0.
     */
    private int completeCode;
    private String reasonMessage;
    /**
     * Null until set, so code that unpacks the envelope must check it before reading the order.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order. It travels in Intents under "data", so it and its parts are Serializable.
     * PayBookCarportActivity also builds one for a gate order with only park and coupons set.
     */
    public static class DataBean implements Serializable {

        /**
         * A primitive boolean, so it reads false in a DataBean where it was never set, such as the
         * gate order built with only park and coupons.
         */
        private boolean sendLocal;
        /**
         * Milliseconds.
         */
        private long inTime;
        /**
         * Fen already paid.
         */
        private int paid;
        /**
         * Yuan off.
         */
        private double discount;
        /**
         * Yuan still to pay.
         */
        private double needPay;
        /**
         * 1 when a coupon is already applied; coupon then holds it.
         */
        private int isCoupon;
        /**
         * One of only two parts set in the gate-order DataBean. Screens shared by both order kinds
         * can rely on park and coupons, but not on the other parts.
         */
        private ParkBean park;
        /**
         * carSpace, carRecord, orderRecord and coupon stay null in the gate-order case, and the
         * primitive fields above read 0 or false. Readers must null-check these parts before
         * dereferencing them.
         */
        private CarSpaceBean carSpace;
        private CarRecordBean carRecord;
        private OrderRecordBean orderRecord;
        /**
         * Read it as the applied coupon only when isCoupon is 1. Otherwise it may be null, and
         * coupons holds the ones that can still be applied.
         */
        private CouponBean coupon;
        /**
         * The list object is serialized along with this DataBean when it goes into an Intent. It
         * therefore has to be a Serializable List such as ArrayList; otherwise writing the extra
         * throws NotSerializableException.
         */
        private List<CouponsBean> coupons;

        public boolean isSendLocal() {
            return sendLocal;
        }

        public void setSendLocal(boolean sendLocal) {
            this.sendLocal = sendLocal;
        }

        public long getInTime() {
            return inTime;
        }

        public void setInTime(long inTime) {
            this.inTime = inTime;
        }

        /**
         * Returns fen, while getDiscount and getNeedPay return yuan. For example, paid 1500 is
         * 15.00 yuan, so divide by 100.0 before adding it to or comparing it with those values.
         */
        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getNeedPay() {
            return needPay;
        }

        public void setNeedPay(double needPay) {
            this.needPay = needPay;
        }

        /**
         * An int flag rather than a boolean, so it reads 0 when unset. Only the value 1 is given a
         * meaning here; any other value gives no guarantee about coupon.
         */
        public int getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(int isCoupon) {
            this.isCoupon = isCoupon;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public CarSpaceBean getCarSpace() {
            return carSpace;
        }

        public void setCarSpace(CarSpaceBean carSpace) {
            this.carSpace = carSpace;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        public OrderRecordBean getOrderRecord() {
            return orderRecord;
        }

        public void setOrderRecord(OrderRecordBean orderRecord) {
            this.orderRecord = orderRecord;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        /**
         * Park identity: an int id (0 if unset) and a display name. This is the part the
         * gate-order DataBean fills in.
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
         * The space's name plus two int codes, type and chargeType. This class does not interpret
         * either code.
         */
        public static class CarSpaceBean implements Serializable {

            private String name;
            private int type;
            private int chargeType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getChargeType() {
                return chargeType;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }
        }

        /**
         * Plate number, record code and the lock open and close times of the session. Only
         * carLockOpenTime is marked as milliseconds, so confirm the unit of carLockCloseTime
         * before subtracting one from the other.
         */
        public static class CarRecordBean implements Serializable {

            private String carNo;
            private String recordcode;
            /**
             * Milliseconds.
             */
            private long carLockOpenTime;
            private long carLockCloseTime;

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getRecordcode() {
                return recordcode;
            }

            public void setRecordcode(String recordcode) {
                this.recordcode = recordcode;
            }

            public long getCarLockOpenTime() {
                return carLockOpenTime;
            }

            public void setCarLockOpenTime(long carLockOpenTime) {
                this.carLockOpenTime = carLockOpenTime;
            }

            public long getCarLockCloseTime() {
                return carLockCloseTime;
            }

            public void setCarLockCloseTime(long carLockCloseTime) {
                this.carLockCloseTime = carLockCloseTime;
            }
        }

        /**
         * Charge record of the order, with the receivable amount in fen beside the parking expense
         * in yuan. For example, receivableAmount 800 is 8.00 yuan, the unit parkExpense uses, so
         * convert before comparing the two.
         */
        public static class OrderRecordBean implements Serializable {

            /**
             * Fen.
             */
            private int receivableAmount;
            /**
             * Yuan.
             */
            private double parkExpense;
            /**
             * Milliseconds.
             */
            private long createtime;
            private long updatetime;

            public int getReceivableAmount() {
                return receivableAmount;
            }

            public void setReceivableAmount(int receivableAmount) {
                this.receivableAmount = receivableAmount;
            }

            public double getParkExpense() {
                return parkExpense;
            }

            public void setParkExpense(double parkExpense) {
                this.parkExpense = parkExpense;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }
        }

        /**
         * The coupon already applied to this order, kept apart from the candidate list. Only its
         * id, type code and value are stored here; name, validity and park limits exist only on
         * CouponsBean.
         */
        public static class CouponBean implements Serializable {

            private int couponId;
            /**
             * As in CardVoucherBean.DataBean.
             */
            private int type;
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

        /**
         * A coupon that can be applied. Its properties are copied into CardVoucherBean.DataBean
         * by name, so the shared ones have the same types there.
         */
        public static class CouponsBean implements Serializable {

            private int available;
            private int couponId;
            private String couponName;
            private int dateType;
            /**
             * Milliseconds.
             */
            private long startTime;
            private long endTime;
            private int issale;
            private int limitValue;
            private String parkIds;
            /**
             * When properties are copied with BeanPropertiesUtil, a null list is copied as null,
             * because null is withheld only from primitive properties.
             */
            private List<String> parkNames;
            private int sortValue;
            private int type;
            /**
             * A double here, so value in CardVoucherBean.DataBean must stay double or Double;
             * BeanPropertiesUtil treats a primitive and its boxed type as matching. With any
             * unrelated type, for example String, the copy silently skips the property and leaves
             * its default instead of raising an error.
             */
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

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getDateType() {
                return dateType;
            }

            public void setDateType(int dateType) {
                this.dateType = dateType;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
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
