/*
 * Shows a list of LocalMedia pictures in a grid and, while room is left, one extra "+" cell that
 * calls back for more pictures. Whether the "+" cell exists is worked out again on every count,
 * type and bind call. It depends on the list size, selectMax, the display-only flag and whether an
 * add listener is present. Deleting a picture removes it straight from the list the caller passed
 * in. Taps on a picture are forwarded with its current adapter position.
 */
package io.dcloud.glzhtc.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.glzhtc.R;

/**
 * Grid of picked pictures. While fewer than selectMax pictures are shown, a last "+" cell asks for
 * more through onAddPicClickListener; each picture has a delete mark unless setDelectType(true)
 * makes the grid display-only.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types for the "+" cell and a picture cell; both inflate the same layout, and binding
     * toggles which views show.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    // true: pictures can't be removed and no "+" cell is offered
    private boolean delectType;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        notifyDataSetChanged();
    }

    /**
     * The list is kept, not copied, so removing a picture here also removes it from the caller's
     * list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
        notifyDataSetChanged();
    }

    public void setDelectType(boolean delectType) {
        this.delectType = delectType;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private boolean showAddItem() {
        // The "+" cell needs an editable grid, an add listener and room left: with selectMax 9 and
        // 9 pictures there is none, while with 8 pictures there is one.
        return !delectType && mOnAddPicClickListener != null && list.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures with room left give 4 cells: pictures at 0 to 2 and the "+" cell
        // at 3.
        return showAddItem() ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The "+" cell always takes the position right after the last picture.
        return showAddItem() && position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.add.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            // Clears any picture left behind by a recycled holder.
            holder.pic.setImageDrawable(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Returns early so the "+" cell gets none of the picture binding below.
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.del.setVisibility(delectType ? View.GONE : View.VISIBLE);
        // Glide loads into the ImageView from the path that shownPath picks.
        Glide.with(mContext).load(shownPath(list.get(position))).into(holder.pic);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because removals made after bind shift the
                // rows.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the rows from the removed index onward so they redraw against the
                    // shorter list.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // A tap on a picture is reported only when a listener is set and the row is still
                // in the adapter.
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    /**
     * A compressed picture is shown from its compressed file, a cropped one from its crop, others
     * from the original path (cropping comes before compression).
     */
    private static String shownPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView add;
        final TextView del;

        ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.grid_image_pic);
            add = view.findViewById(R.id.grid_image_add);
            del = view.findViewById(R.id.grid_image_del);
        }
    }
}
