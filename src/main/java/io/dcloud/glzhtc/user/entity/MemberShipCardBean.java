/*
 * Holds the list of membership cards returned by the server together with completeCode. Each
 * DataBean implements MultiItemEntity, so a BaseQuickAdapter multi-type list can pick a row layout
 * through getItemType. That method returns the public itemType field, which the screen sets after
 * loading; it is not taken from any field of the reply. Apart from getItemType, the members are
 * plain getters and setters.
 */
package io.dcloud.glzhtc.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The user's membership cards.
 */
public class MemberShipCardBean {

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
     * One card. MemberShipCardActivity writes the public itemType (3 usable, 7 not) that picks
     * the row layout.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Until a caller assigns it, itemType is 0, so getItemType reports 0 rather than 3 or 7.
         * It has no accessor pair because the screen writes the field directly.
         */
        public int itemType;
        private int available;
        private int authStatus;
        private String name;
        private String openCarNo;
        /**
         * Milliseconds.
         */
        private long startTime;
        private long endTime;
        /**
         * isSpace is an int flag, and its values are not read anywhere in this class.
         */
        private int isSpace;
        /**
         * Passed on as Strings and read back with getStringExtra.
         */
        private String parkId;
        /**
         * memberId and cardNo are strings like parkId, so they can go into Intent extras and be
         * read back without number conversion.
         */
        private String memberId;
        private String cardNo;

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpenCarNo() {
            return openCarNo;
        }

        public void setOpenCarNo(String openCarNo) {
            this.openCarNo = openCarNo;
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

        public int getIsSpace() {
            return isSpace;
        }

        public void setIsSpace(int isSpace) {
            this.isSpace = isSpace;
        }

        public String getParkId() {
            return parkId;
        }

        public void setParkId(String parkId) {
            this.parkId = parkId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * The multi-type adapter calls this for every row; the value must match a layout
         * registered for that type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
