package io.dcloud.glzhtc.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView/GridView adapter over a list; subclasses build each row in viewHolder, usually with
 * {@link ViewHolder}.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseCommonAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewHolder(mContext, parent, 0, position);
    }

    /**
     * Builds the row at position; itemLayoutID is 0, subclasses pick their own layout.
     */
    protected abstract View viewHolder(Context context, ViewGroup parent, int itemLayoutID, int position);
}
