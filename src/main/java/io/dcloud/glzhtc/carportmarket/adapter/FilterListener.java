/*
 * Callback receiving a filtered list of long-rent beans.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import io.dcloud.glzhtc.base.entity.LongRentBean;

import java.util.List;

public interface FilterListener {
    void getFilterData(List<LongRentBean.DataBean> list);
}
