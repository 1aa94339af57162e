/*
 * Holds the reply that lists the user's carports: an outcome code and a list of entries. Each
 * entry describes one carport with its park, its space, its device identifiers, its status codes,
 * battery readings and its current share publication. Because the whole object is written into
 * Bundles and Intents, every class reachable from it must stay Serializable, and so must whatever
 * values end up in its Object-typed fields. Entries are also filled through the setters, not only
 * from a reply, so a field added here must be copied in that path as well or it stays at its
 * default.
 */
package io.dcloud.glzhtc.carport.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's carports. It travels whole in a Bundle (UserNetCarportNewFragment, NewParkFragment),
 * so it and its nested classes are Serializable.
 */
public class MyCarportListBean implements Serializable {

    /**
     * Unlike the other replies, this bean has no message field; a missing code reads as 0.
     */
    private int completeCode;
    /**
     * Null when absent. Writing a null list into a Bundle works, but a caller that iterates it
     * must check for null first.
     */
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
     * One carport. It travels in Intents and Bundles under "data". The setters mirror
     * CarportBean.DataBean.AllSpaces, which UserNetCarportNewFragment.setMyCarportList copies in.
     */
    public static class DataBean implements Serializable {

        /**
         * The carport's own id, separate from parkId and from carSpacePublish.id, which is a
         * String.
         */
        private int id;
        private int parkId;
        /**
         * type and every int code below are raw values with no meaning assigned here; each reads
         * as 0 when the reply omits it.
         */
        private int type;
        private String name;
        private String nickName;
        private String parkName;
        /**
         * address and parkAddress are separate fields, as are spaceCode and spaceAdress; setting
         * one does not set the other, so read the one its source filled.
         */
        private String address;
        private String parkAddress;
        private String spaceCode;
        private String spaceAdress;
        private int spaceType;
        private int parkType;
        /**
         * slaveId and mac are kept as text with no checks here, and either may be null.
         */
        private String slaveId;
        private String mac;
        /**
         * switchStatus through unshelve are raw int codes, so an absent code and a real code of 0
         * look the same.
         */
        private int switchStatus;
        private int status;
        private int runStatus;
        private int shareStatus;
        private int useStatus;
        private int isConfig;
        private int unshelve;
        /**
         * Battery level as a fraction: 0.7 means 70 %.
         */
        private double electric;
        /**
         * voltage is a separate reading with no unit given in this code; neither it nor electric
         * is derived from the other.
         */
        private double voltage;
        /**
         * bitId and equiId are plain ints, 0 when absent.
         */
        private int bitId;
        private int equiId;
        /**
         * Text, unlike the millisecond createtime fields in the deposit and audit beans.
         */
        private String endTime;
        /**
         * A plain int count; nothing here keeps it within any range.
         */
        private int emptySpace;
        /**
         * These four fields are typed Object, so they take whatever JSON value the reply holds.
         * Every value stored in them must also be Serializable, or writing the bean into a Bundle
         * throws NotSerializableException.
         */
        private Object cardType;
        private Object password;
        private Object picture;
        private Object price;
        /**
         * The current publication of a shared carport; the share screens need it non-null.
         */
        private CarSpacePublishBean carSpacePublish;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParkId() {
            return parkId;
        }

        public void setParkId(int parkId) {
            this.parkId = parkId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getParkAddress() {
            return parkAddress;
        }

        public void setParkAddress(String parkAddress) {
            this.parkAddress = parkAddress;
        }

        public String getSpaceCode() {
            return spaceCode;
        }

        public void setSpaceCode(String spaceCode) {
            this.spaceCode = spaceCode;
        }

        public String getSpaceAdress() {
            return spaceAdress;
        }

        public void setSpaceAdress(String spaceAdress) {
            this.spaceAdress = spaceAdress;
        }

        public int getSpaceType() {
            return spaceType;
        }

        public void setSpaceType(int spaceType) {
            this.spaceType = spaceType;
        }

        public int getParkType() {
            return parkType;
        }

        public void setParkType(int parkType) {
            this.parkType = parkType;
        }

        public String getSlaveId() {
            return slaveId;
        }

        public void setSlaveId(String slaveId) {
            this.slaveId = slaveId;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRunStatus() {
            return runStatus;
        }

        public void setRunStatus(int runStatus) {
            this.runStatus = runStatus;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(int shareStatus) {
            this.shareStatus = shareStatus;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public int getIsConfig() {
            return isConfig;
        }

        public void setIsConfig(int isConfig) {
            this.isConfig = isConfig;
        }

        public int getUnshelve() {
            return unshelve;
        }

        public void setUnshelve(int unshelve) {
            this.unshelve = unshelve;
        }

        public double getElectric() {
            return electric;
        }

        public void setElectric(double electric) {
            this.electric = electric;
        }

        public double getVoltage() {
            return voltage;
        }

        public void setVoltage(double voltage) {
            this.voltage = voltage;
        }

        public int getBitId() {
            return bitId;
        }

        public void setBitId(int bitId) {
            this.bitId = bitId;
        }

        public int getEquiId() {
            return equiId;
        }

        public void setEquiId(int equiId) {
            this.equiId = equiId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getEmptySpace() {
            return emptySpace;
        }

        public void setEmptySpace(int emptySpace) {
            this.emptySpace = emptySpace;
        }

        public Object getCardType() {
            return cardType;
        }

        public void setCardType(Object cardType) {
            this.cardType = cardType;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getPicture() {
            return picture;
        }

        public void setPicture(Object picture) {
            this.picture = picture;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public CarSpacePublishBean getCarSpacePublish() {
            return carSpacePublish;
        }

        public void setCarSpacePublish(CarSpacePublishBean carSpacePublish) {
            this.carSpacePublish = carSpacePublish;
        }

        /**
         * Serializable for the same reason as its owner: it is reached whenever the carport is
         * written into an Intent, and one non-serializable member anywhere in that graph makes the
         * whole write fail.
         */
        public static class CarSpacePublishBean implements Serializable {

            /**
             * id is read back with getStringExtra("id") by PublishDetActivity.
             */
            private String id;
            /**
             * number, startDate and endDate are all text; nothing here parses them or checks that
             * the start comes before the end.
             */
            private String number;
            private String startDate;
            private String endDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }
}
