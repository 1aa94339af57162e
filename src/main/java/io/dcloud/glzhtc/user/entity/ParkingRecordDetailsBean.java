/*
 * Holds the server's reply for one lock-space parking record: completeCode, reasonMessage and a
 * DataBean. The DataBean combines the billing rows (orderRecords), the park name (park), the plate
 * and lock times (carRecord), a coupon discount and a code. The amounts come in two forms, int fen
 * in OrderRecordsBean and a yuan string in couponDiscount, so a caller that mixes them must
 * convert first. It has only accessors.
 */
package io.dcloud.glzhtc.user.entity;

import java.util.List;

/**
 * Details of one parking record of a lock space.
 */
public class ParkingRecordDetailsBean {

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
         * A list of billing rows; this class does not limit how many there are, and a caller
         * summing them must handle null or empty.
         */
        private List<OrderRecordsBean> orderRecords;
        private ParkBean park;
        private CarRecordBean carRecord;
        /**
         * Yuan, as a numeric string; callers parse it with Double.valueOf.
         */
        private String couponDiscount;
        /**
         * code is a string passed along as received.
         */
        private String code;

        public List<OrderRecordsBean> getOrderRecords() {
            return orderRecords;
        }

        public void setOrderRecords(List<OrderRecordsBean> orderRecords) {
            this.orderRecords = orderRecords;
        }

        public ParkBean getPark() {
            return park;
        }

        public void setPark(ParkBean park) {
            this.park = park;
        }

        public CarRecordBean getCarRecord() {
            return carRecord;
        }

        public void setCarRecord(CarRecordBean carRecord) {
            this.carRecord = carRecord;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Amounts in fen.
         */
        public static class OrderRecordsBean {

            /**
             * Stored in fen as an int; for example, 800 means 8.00 yuan. To compare it with
             * couponDiscount, which is a yuan string such as "3.00", multiply the parsed discount
             * by 100 (300 fen) or divide this value by 100.
             */
            private int receivableAmount;
            /**
             * The park's and the platform's discounts are kept apart, each in fen.
             */
            private int parkDiscountAmount;
            private int platformDiscountAmount;

            public int getReceivableAmount() {
                return receivableAmount;
            }

            public void setReceivableAmount(int receivableAmount) {
                this.receivableAmount = receivableAmount;
            }

            public int getParkDiscountAmount() {
                return parkDiscountAmount;
            }

            public void setParkDiscountAmount(int parkDiscountAmount) {
                this.parkDiscountAmount = parkDiscountAmount;
            }

            public int getPlatformDiscountAmount() {
                return platformDiscountAmount;
            }

            public void setPlatformDiscountAmount(int platformDiscountAmount) {
                this.platformDiscountAmount = platformDiscountAmount;
            }
        }

        public static class ParkBean {

            /**
             * Only the park's name is carried here.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CarRecordBean {

            private String carNo;
            /**
             * recordcode identifies this lock record; it is kept as a string.
             */
            private String recordcode;
            /**
             * Milliseconds.
             */
            private long carLockOpenTime;
            /**
             * carLockCloseTime is stored in the same long form as carLockOpenTime; subtracting
             * open from close gives the locked span.
             */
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
    }
}
