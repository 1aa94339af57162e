/*
 * Maps a charging-rules reply: data.list holds ListBean rows, each a title and a value, kept in
 * the order sent. Gson leaves list null when the key is absent, so a null list can occur as well
 * as an empty one.
 */
package io.dcloud.glzhtc.findcarport.entity;

import java.util.List;

/**
 * A park's charging rules as label and value pairs, for ChargeRuleLayout.
 */
public class ScanParkBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no list key; empty when the list is sent empty.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String value;
            /**
             * Spelled so by the server.
             */
            private String titie;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTitie() {
                return titie;
            }

            public void setTitie(String titie) {
                this.titie = titie;
            }
        }
    }
}
