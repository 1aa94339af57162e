/*
 * Holds a response listing parking groups, each with a type, a count and its AllSpaces entries.
 * AllSpaces carries one space's details and status codes, plus a click flag that the list adapter
 * toggles and reads as the selection state. Status values mean something only through the checks
 * in that adapter: isConfig, shareStatus and useStatus decide whether a space can be chosen, type
 * picks its label, and id identifies it when selections are matched.
 */
package io.dcloud.glzhtc.carportmarket.entity;

import java.io.Serializable;
import java.util.List;

public class CarportBean {

    /**
     * completeCode is a primitive int, so an absent value reads as 0.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set; getData hands back the stored list itself, so callers that change it change
     * this bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of spaces. DataBean is not Serializable, while AllSpaces is, so only single spaces
     * can be written with Java serialization.
     */
    public static class DataBean {

        /**
         * Both flags default to false when not set.
         */
        private boolean change;
        private boolean isAdd;
        private String name;
        /**
         * Typed Object here but int in AllSpaces, so the two parkId values cannot be compared
         * directly.
         */
        private Object parkId;
        private int count;
        private int type;
        private List<AllSpaces> allSpaces;

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getParkId() {
            return parkId;
        }

        public void setParkId(Object parkId) {
            this.parkId = parkId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, which may be null; the adapter keeps such lists and
         * toggles click on the beans inside.
         */
        public List<AllSpaces> getAllSpaces() {
            return allSpaces;
        }

        public void setAllSpaces(List<AllSpaces> allSpaces) {
            this.allSpaces = allSpaces;
        }


        /**
         * Java serialization also requires the values held in the Object-typed fields to be
         * serializable; otherwise writing the bean throws NotSerializableException.
         */
        public static class AllSpaces implements Serializable {

            /**
             * The adapter labels type 2 spaces by name and all others by spaceCode.
             */
            private int type;
            private String slaveId;
            private String mac;
            private Object password;
            private double voltage;
            private int electric;
            private int equiId;
            /**
             * Key used to match a space against UserParkingListActivity.personList; two beans with
             * the same id count as the same space there, even if they are different objects.
             */
            private int id;
            private String name;
            private String parkAddress;
            private int parkType;
            private int runStatus;
            /**
             * In chooseCarport mode a value of 0 disables the row, and setAllCheck skips such
             * spaces.
             */
            private int shareStatus;
            private String spaceAdress;
            private int spaceType;
            private int status;
            private int switchStatus;
            private String address;
            private Object cardType;
            private String parkName;
            private Object picture;
            private Object price;
            /**
             * Shown as the page title for its group by the pager adapter and written into row
             * click logs.
             */
            private String nickName;
            private int order;
            private Object spaceBeType;
            private String endTime;
            private String spaceCode;
            private int parkId;
            private int bitId;
            private Object emptySpace;
            /**
             * A value of 2 disables the row in chooseCarport mode and keeps it out of setAllCheck.
             */
            private int useStatus;
            /**
             * Being a primitive, it defaults to 0 when absent, and 0 disables the row in
             * chooseCarport mode; only exactly 1 qualifies for setAllCheck.
             */
            private int isConfig;
            /**
             * Selection state; it starts false unless set. Since serialization includes it, a bean
             * written after being checked keeps click true when read back.
             */
            private boolean click;

            /**
             * Lists every field in declaration order. String fields are quoted, except address.
             */
            @Override
            public String toString() {
                return "AllSpaces{" +
                        "type=" + type +
                        ", slaveId='" + slaveId + '\'' +
                        ", mac='" + mac + '\'' +
                        ", password=" + password +
                        ", voltage=" + voltage +
                        ", electric=" + electric +
                        ", equiId=" + equiId +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", parkAddress='" + parkAddress + '\'' +
                        ", parkType=" + parkType +
                        ", runStatus=" + runStatus +
                        ", shareStatus=" + shareStatus +
                        ", spaceAdress='" + spaceAdress + '\'' +
                        ", spaceType=" + spaceType +
                        ", status=" + status +
                        ", switchStatus=" + switchStatus +
                        ", address=" + address +
                        ", cardType=" + cardType +
                        ", parkName='" + parkName + '\'' +
                        ", picture=" + picture +
                        ", price=" + price +
                        ", nickName='" + nickName + '\'' +
                        ", order=" + order +
                        ", spaceBeType=" + spaceBeType +
                        ", endTime='" + endTime + '\'' +
                        ", spaceCode='" + spaceCode + '\'' +
                        ", parkId=" + parkId +
                        ", bitId=" + bitId +
                        ", emptySpace=" + emptySpace +
                        ", useStatus=" + useStatus +
                        ", isConfig=" + isConfig +
                        ", click=" + click +
                        '}';
            }

            public Object getSpaceBeType() {
                return spaceBeType;
            }

            public void setSpaceBeType(Object spaceBeType) {
                this.spaceBeType = spaceBeType;
            }

            /**
             * Read by the adapter for the check mark and by updateSelectedList to decide between
             * adding and removing.
             */
            public boolean isClick() {
                return click;
            }

            /**
             * Changing this alone does not update personList or the view; the adapter follows each
             * change with updateSelectedList, and the caller must then rebind the rows.
             */
            public void setClick(boolean click) {
                this.click = click;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public double getVoltage() {
                return voltage;
            }

            public void setVoltage(double voltage) {
                this.voltage = voltage;
            }

            public int getElectric() {
                return electric;
            }

            public void setElectric(int electric) {
                this.electric = electric;
            }

            public int getEquiId() {
                return equiId;
            }

            public void setEquiId(int equiId) {
                this.equiId = equiId;
            }

            /**
             * updateSelectedList and preProcessChecked compare this id with ==, which is a plain
             * int comparison.
             */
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

            public String getParkAddress() {
                return parkAddress;
            }

            public void setParkAddress(String parkAddress) {
                this.parkAddress = parkAddress;
            }

            public int getParkType() {
                return parkType;
            }

            public void setParkType(int parkType) {
                this.parkType = parkType;
            }

            public int getRunStatus() {
                return runStatus;
            }

            public void setRunStatus(int runStatus) {
                this.runStatus = runStatus;
            }

            /**
             * Read by the adapter's disable check and by setAllCheck; other values are not
             * interpreted in the shown code.
             */
            public int getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(int shareStatus) {
                this.shareStatus = shareStatus;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSwitchStatus() {
                return switchStatus;
            }

            public void setSwitchStatus(int switchStatus) {
                this.switchStatus = switchStatus;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getCardType() {
                return cardType;
            }

            public void setCardType(Object cardType) {
                this.cardType = cardType;
            }

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getSpaceCode() {
                return spaceCode;
            }

            public void setSpaceCode(String spaceCode) {
                this.spaceCode = spaceCode;
            }

            public int getParkId() {
                return parkId;
            }

            public void setParkId(int parkId) {
                this.parkId = parkId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getBitId() {
                return bitId;
            }

            public void setBitId(int bitId) {
                this.bitId = bitId;
            }

            public Object getEmptySpace() {
                return emptySpace;
            }

            public void setEmptySpace(Object emptySpace) {
                this.emptySpace = emptySpace;
            }

            /**
             * Compared only with 2 in the shown code; every other value leaves a space selectable.
             */
            public int getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(int useStatus) {
                this.useStatus = useStatus;
            }

            /**
             * The disable check tests for 0 and setAllCheck tests for 1, so any other value keeps
             * a row enabled but out of select-all.
             */
            public int getIsConfig() {
                return isConfig;
            }

            public void setIsConfig(int isConfig) {
                this.isConfig = isConfig;
            }
        }
    }
}
