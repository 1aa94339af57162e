/*
 * Callback contract that receives a CheckBox together with a list of CarportBean spaces.
 */
package io.dcloud.glzhtc.Impl;

import android.widget.CheckBox;

import io.dcloud.glzhtc.carportmarket.entity.CarportBean;

import java.util.List;

public interface CheckBoxAllCheckedImpl {
    void isAllChecked(CheckBox cb, List<CarportBean.DataBean.AllSpaces> list);
}
