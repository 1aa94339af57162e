package io.dcloud.glzhtc.findcarport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
import io.dcloud.glzhtc.findcarport.entity.SearchHistoryItemBean;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SearchMapInfoActivity: the saved search history while the box is empty, otherwise the
 * places found for the keyword. Tapping a place returns it to the caller; tapping a history entry
 * searches its text again.
 */
public class SearchMapAdapter extends RecyclerView.Adapter<SearchMapAdapter.ViewHolder> {

    private boolean showSearchHistory;
    private Activity mContext;
    private String keyWord = "";
    private ArrayList<PoiItem> poiItems = new ArrayList<>();

    public SearchMapAdapter() {
    }

    public void setShowSearchHistory(boolean showSearchHistory) {
        this.showSearchHistory = showSearchHistory;
    }

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    public void setPoiData(String keyWord, ArrayList<PoiItem> poiItems) {
        this.keyWord = keyWord == null ? "" : keyWord;
        this.poiItems = poiItems == null ? new ArrayList<PoiItem>() : poiItems;
    }

    /**
     * Read from the preferences on each call, so an entry saved by the activity shows at once.
     */
    private List<SearchHistoryItemBean> getHistory() {
        if (mContext == null) {
            return new ArrayList<>();
        }
        return ShareUtil.getMapSearchHistory(mContext).getItem();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (showSearchHistory) {
            final SearchHistoryItemBean bean = getHistory().get(position);
            holder.tvName.setText(bean.getName());
            holder.tvAddress.setText(bean.getRealAdress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The history keeps no coordinates, so its text goes back into the search box
                    // and the activity's text watcher searches it again.
                    EditText etSearch = mContext.findViewById(R.id.et_search);
                    etSearch.setText(bean.getName());
                    etSearch.setSelection(etSearch.getText().length());
                }
            });
        } else {
            final PoiItem item = poiItems.get(position);
            holder.tvName.setText(highlight(item.getTitle()));
            holder.tvAddress.setText(item.getSnippet());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePlace(item);
                }
            });
        }
    }

    /**
     * Returns the place under every key the callers read: the PoiItem under "result", its
     * coordinates under "searchLat"/"searchLon" and its name under "address". It is also saved to
     * the history.
     */
    private void choosePlace(PoiItem item) {
        SearchHistoryItemBean bean = new SearchHistoryItemBean();
        bean.setAccurateSearch(true);
        bean.setAddress(item.getProvinceName());
        bean.setId(item.getPoiId());
        bean.setName(item.getTitle());
        bean.setRealAdress(item.getSnippet());
        ShareUtil.putMapSearchHistory(bean, mContext);

        Intent intent = new Intent();
        intent.putExtra(SearchMapInfoActivity.SEARCH_RESULT, item);
        intent.putExtra("searchLat", item.getLatLonPoint().getLatitude());
        intent.putExtra("searchLon", item.getLatLonPoint().getLongitude());
        intent.putExtra("address", item.getTitle());
        mContext.setResult(SearchMapInfoActivity.CODE_SUCCESS, intent);
        mContext.finish();
    }

    /**
     * Colours the first occurrence of the keyword in the place name.
     */
    private CharSequence highlight(String name) {
        if (name == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyWord) || !name.contains(keyWord)) {
            return name;
        }
        SpannableString spannable = new SpannableString(name);
        int start = name.indexOf(keyWord);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")), start, start + keyWord.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getItemCount() {
        if (showSearchHistory) {
            return getHistory().size();
        }
        return poiItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_search_map_name);
            tvAddress = itemView.findViewById(R.id.tv_search_map_address);
        }
    }
}
