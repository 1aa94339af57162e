/*
 * Holds a parking-rule reply as plain data: a numeric completeCode, reasonCode and reasonMessage,
 * plus a DataBean payload carrying a list of ListData tariff segments. Each class here only stores
 * and returns what its setters receive, with no checks, parsing or defaults. A field never set
 * stays 0 for ints and null for the rest. All three types implement Serializable, so a whole reply
 * can be passed or stored as one object graph.
 */
package io.dcloud.glzhtc.charging.entity;

import java.io.Serializable;
import java.util.List;

public class ParkRulesBean implements Serializable {
    /**
     * Defaults to 0 when never set; no code here compares it or gives it a meaning.
     */
    private int completeCode;
    /**
     * Null until setData is called; the toString below prints a null payload as the text null
     * rather than failing.
     */
    private DataBean data;
    private String reasonCode;
    private String reasonMessage;

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null and calls data.toString, which prints
        // the list through the list's own toString, so one call renders the whole tree.
        return "ParkRulesBean{" +
                "completeCode=" + completeCode +
                ", reasonCode='" + reasonCode + '\'' +
                ", reasonMessage='" + reasonMessage + '\'' +
                ", data=" + data +
                '}';
    }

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
     * Declared as an inner, non-static class, so each DataBean needs an enclosing ParkRulesBean to
     * be created, and serializing a DataBean also serializes that enclosing instance through its
     * hidden outer reference.
     */
    public class DataBean implements Serializable {

        private String freeTime;
        private String chargeType;
        /**
         * The only numeric field in the payload; every other value, including max and freeTime, is
         * kept as a String exactly as set and is never parsed here.
         */
        private int viewType;
        private String max;
        /**
         * Null, not an empty list, when nothing was set; getList returns this same list object, so
         * changes made through the returned reference show up in this bean.
         */
        private List<ListData> list;
        private String remark;      //缴费说明

        public String getFreeTime() {
            return freeTime;
        }

        public void setFreeTime(String freeTime) {
            this.freeTime = freeTime;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "freeTime='" + freeTime + '\'' +
                    ", chargeType='" + chargeType + '\'' +
                    ", viewType=" + viewType +
                    ", max='" + max + '\'' +
                    ", list=" + list +
                    ", remark='" + remark + '\'' +
                    '}';
        }


    }

    /**
     * Unlike DataBean this nested class is static, so instances can be built on their own without
     * a ParkRulesBean; each holds one tariff segment whose prices and unit times are unparsed
     * strings.
     */
    public static class ListData implements Serializable {
        private String day;              //分段说明
        private String firstDayUnit;     //头段单位时间
        private String firstDayUnitPrice;//头段单位价格
        private String dayUnitPrice;
        private String dayMax;
        private String night;//分段说明
        private String firstNightUnit;     //夜段单位时间
        private String firstNightUnitPrice;//夜段单位价格
        private String nightUnitPrice;
        private String nightMax;
        private String scendDayTime; //第二段白天段时间
        private String scendDayUnitPrice; //第二段白天段单价

        /**
         * Getters and setters here do no conversion, so a caller needing a number has to parse the
         * string itself and deal with null or non-numeric text.
         */
        public String getScendDayTime() {
            return scendDayTime;
        }

        public void setScendDayTime(String scendDayTime) {
            this.scendDayTime = scendDayTime;
        }

        public String getScendDayUnitPrice() {
            return scendDayUnitPrice;
        }

        public void setScendDayUnitPrice(String scendDayUnitPrice) {
            this.scendDayUnitPrice = scendDayUnitPrice;
        }

        @Override
        public String toString() {
            // Any unset field is rendered as the text null inside its quotes, for example
            // day='null'.
            return "ListData{" +
                    "day='" + day + '\'' +
                    ", firstDayUnit='" + firstDayUnit + '\'' +
                    ", firstDayUnitPrice='" + firstDayUnitPrice + '\'' +
                    ", dayUnitPrice='" + dayUnitPrice + '\'' +
                    ", dayMax='" + dayMax + '\'' +
                    ", night='" + night + '\'' +
                    ", firstNightUnit='" + firstNightUnit + '\'' +
                    ", firstNightUnitPrice='" + firstNightUnitPrice + '\'' +
                    ", nightUnitPrice='" + nightUnitPrice + '\'' +
                    ", nightMax='" + nightMax + '\'' +
                    ", unitPrice='" + unitPrice + '\'' +
                    ", unitTime='" + unitTime + '\'' +
                    '}';
        }

        /**
         * Declared after toString, but these are ordinary instance fields; their position has no
         * effect on their use in toString above.
         */
        private String unitPrice;//单位时间价格
        private String unitTime;//单位时间

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getUnitTime() {
            return unitTime;
        }

        public void setUnitTime(String unitTime) {
            this.unitTime = unitTime;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getFirstDayUnit() {
            return firstDayUnit;
        }

        public void setFirstDayUnit(String firstDayUnit) {
            this.firstDayUnit = firstDayUnit;
        }

        public String getFirstDayUnitPrice() {
            return firstDayUnitPrice;
        }

        public void setFirstDayUnitPrice(String firstDayUnitPrice) {
            this.firstDayUnitPrice = firstDayUnitPrice;
        }

        public String getDayUnitPrice() {
            return dayUnitPrice;
        }

        public void setDayUnitPrice(String dayUnitPrice) {
            this.dayUnitPrice = dayUnitPrice;
        }

        public String getDayMax() {
            return dayMax;
        }

        public void setDayMax(String dayMax) {
            this.dayMax = dayMax;
        }

        public String getNight() {
            return night;
        }

        public void setNight(String night) {
            this.night = night;
        }

        public String getFirstNightUnit() {
            return firstNightUnit;
        }

        public void setFirstNightUnit(String firstNightUnit) {
            this.firstNightUnit = firstNightUnit;
        }

        public String getFirstNightUnitPrice() {
            return firstNightUnitPrice;
        }

        public void setFirstNightUnitPrice(String firstNightUnitPrice) {
            this.firstNightUnitPrice = firstNightUnitPrice;
        }

        public String getNightUnitPrice() {
            return nightUnitPrice;
        }

        public void setNightUnitPrice(String nightUnitPrice) {
            this.nightUnitPrice = nightUnitPrice;
        }

        public String getNightMax() {
            return nightMax;
        }

        public void setNightMax(String nightMax) {
            this.nightMax = nightMax;
        }
    }
}
