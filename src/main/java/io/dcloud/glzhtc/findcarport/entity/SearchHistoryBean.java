/*
 * Holds a list of search-history entries and converts the whole holder to and from a JSON string
 * with Gson, so the history can be stored as one string and restored later.
 */
package io.dcloud.glzhtc.findcarport.entity;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchHistoryBean {
    /**
     * A fresh bean starts with an empty list rather than null.
     */
    public ArrayList<SearchHistoryItemBean> item=new ArrayList<>();

    public ArrayList<SearchHistoryItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<SearchHistoryItemBean> item) {
        this.item = item;
    }
    public static String entityToString(SearchHistoryBean bean){
        Gson gson=new Gson();
        String str=gson.toJson(bean);
        return str;
    }
    public static SearchHistoryBean getBean(String str){
        Gson gson=new Gson();
        SearchHistoryBean bean=gson.fromJson(str,SearchHistoryBean.class);
        return bean;
    }
}
