/*
 * A RecyclerView adapter that lists park names for SelectParkActivity to pick from. Each row
 * listens for taps on its whole view. A tap puts the chosen park's id and name into a result
 * Intent, sets it as the activity's RESULT_OK result and finishes the activity, returning the
 * choice to its caller.
 */
package io.dcloud.glzhtc.carport.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.SelectParkListBean;
import io.dcloud.glzhtc.findcarport.activity.SelectParkActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectParkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The hosting activity, which receives the result and is finished when a row is tapped.
     */
    private SelectParkActivity mSelectParkActivity;
    private List<SelectParkListBean.DataBean> mValues;

    /**
     * Replaces the list without refreshing; a null list is ignored.
     */
    public void setData(List<SelectParkListBean.DataBean> mValues) {
        if (mValues == null) {
            return;
        }
        this.mValues = mValues;
    }

    public SelectParkAdapter(SelectParkActivity selectParkActivity) {
        this.mSelectParkActivity = selectParkActivity;
        // Starts empty, so the list shows no rows until setData and a refresh.
        mValues = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_park, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectParkListBean.DataBean data = mValues.get(position);
        ((MyViewHolder) holder).tvParkName.setText(data.getParkName());
    }

    @Override
    public int getItemCount() {
        // No placeholder: an empty list shows no rows.
        return mValues.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvParkName;

        public MyViewHolder(View view) {
            super(view);
            // The whole row is clickable, not just the name text.
            view.setOnClickListener(this);
            tvParkName = (TextView) view.findViewById(R.id.tv_park_name);
        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition is the position the user saw when tapping, so it matches the name
            // displayed. It is -1 (NO_POSITION) for a row that is no longer laid out; the tap is
            // ignored then.
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent();
            // Both extras come from the same item, so the returned id and name always belong to
            // one park.
            intent.putExtra(SelectParkActivity.PARK_ID, mValues.get(position).getParkId());
            intent.putExtra(SelectParkActivity.PARK_NAME, mValues.get(position).getParkName());
            // The result is set before finish so that it is delivered to the activity that asked
            // for the park selection.
            mSelectParkActivity.setResult(SelectParkActivity.RESULT_OK, intent);
            mSelectParkActivity.finish();
        }

    }
}
