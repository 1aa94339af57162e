/*
 * Holds the server's reply for one gate-park parking record: completeCode, reasonMessage and a
 * DataBean. The DataBean combines the fee, the span text, a coupon discount, the park name and a
 * ZhOrderBizBean with plate, business code and entry and exit times. Both money fields are in
 * yuan, but money is a double and couponDiscount is a string. It has only accessors.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * Details of one parking record of a gate park.
 */
public class ParkingRecordDetailsBeanFk {

    private int completeCode;
    private String reasonMessage;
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

    public static class DataBean {

        /**
         * Yuan.
         */
        private double money;
        /**
         * span arrives as ready-made text; this class does not compute it from inTime and outTime.
         */
        private String span;
        /**
         * Yuan, as a numeric string; callers parse it with Double.valueOf.
         */
        private String couponDiscount;
        /**
         * Like the lock-space record, only the park's name is carried.
         */
        private ParkBean park;
        /**
         * zhOrderBiz holds the gate order's own fields; a null here leaves no plate or times.
         */
        private ZhOrderBizBean zhOrderBiz;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getSpan() {
            return span;
        }

        public void setSpan(String span) {
            this.span = span;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public ZhOrderBizBean getZhOrderBiz() {
            return zhOrderBiz;
        }

        public void setZhOrderBiz(ZhOrderBizBean zhOrderBiz) {
            this.zhOrderBiz = zhOrderBiz;
        }

        public static class ParkBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ZhOrderBizBean {

            private String carNo;
            /**
             * bizCode uses camel case here, unlike bizcode in ParkRecordBean and PayFeesDZBeans;
             * each field name is its own mapping.
             */
            private String bizCode;
            /**
             * Milliseconds.
             */
            private long inTime;
            /**
             * outTime is stored in the same long form as inTime; outTime minus inTime gives the
             * stay in that unit.
             */
            private long outTime;

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getBizCode() {
                return bizCode;
            }

            public void setBizCode(String bizCode) {
                this.bizCode = bizCode;
            }

            public long getInTime() {
                return inTime;
            }

            public void setInTime(long inTime) {
                this.inTime = inTime;
            }

            public long getOutTime() {
                return outTime;
            }

            public void setOutTime(long outTime) {
                this.outTime = outTime;
            }
        }
    }
}
