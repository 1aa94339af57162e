// Stand-in for RecyclerViewHeader (com.bartoszlipinski is not served): a header laid over the top of a RecyclerView; the list's first row is pushed below it and the header scrolls away with the list.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeader extends FrameLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    public void attachTo(final RecyclerView recycler) {
        ViewGroup parent = (ViewGroup) recycler.getParent();
        if (parent == null) {
            throw new IllegalStateException("The RecyclerView must have a parent before a header is attached");
        }
        int index = parent.indexOfChild(recycler);
        if (parent instanceof RelativeLayout) {
            if (recycler.getId() == View.NO_ID) {
                recycler.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, recycler.getId());
            parent.addView(this, index + 1, params);
        } else if (parent instanceof FrameLayout) {
            ViewGroup.LayoutParams source = recycler.getLayoutParams();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(source.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (source instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) source;
                params.gravity = frame.gravity;
                params.setMargins(frame.leftMargin, frame.topMargin, frame.rightMargin, frame.bottomMargin);
            }
            parent.addView(this, index + 1, params);
        } else {
            // Any other parent: the list is wrapped in a frame that takes its place and layout parameters.
            ViewGroup.LayoutParams source = recycler.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(recycler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(wrapper, index, source);
        }

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            recycler.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }
}
