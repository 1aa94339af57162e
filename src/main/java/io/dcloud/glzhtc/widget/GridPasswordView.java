/*
 * Collects plate characters one at a time into a StringBuilder and mirrors them into eight cells.
 * A tap opens a new CarNumberDialog when an Activity can be found; its select and delete callbacks
 * call append and deleteLast, and each of those ends in refresh. Refresh redraws every cell, tells
 * the dialog through gridListener which grid the next cell needs, and reports the text to the
 * OnPasswordChangedListener. Cancelling the dialog clears gridListener, so later refreshes stop
 * updating it.
 */
package io.dcloud.glzhtc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of one-character cells for a licence plate: 7 cells plus an 8th for new-energy plates.
 * Tapping the row opens {@link CarNumberDialog}, whose grid follows the cell being filled: the
 * provinces for the first, letters for the second, letters and digits after that.
 */
public class GridPasswordView extends LinearLayout {
    /**
     * Cell count and the text's upper bound; the last index, 7, gets the green border and the 新
     * hint.
     */
    private static final int LENGTH = 8;

    private final TextView[] cells = new TextView[LENGTH];
    private final StringBuilder text = new StringBuilder();
    private OnPasswordChangedListener listener;
    private OnOneEventListener gridListener;
    /**
     * The most recent keyboard; append dismisses it once the text is full.
     */
    private CarNumberDialog dialog;

    /**
     * Told which grid the next cell needs: 0 provinces, 1 letters, 2 letters and digits.
     */
    public interface OnOneEventListener {
        void onOneClick(int listNum);
    }

    public interface OnPasswordChangedListener {
        /**
         * Any change; text is what has been typed so far.
         */
        void onTextChanged(String text);

        /**
         * Every cell is filled.
         */
        void onInputFinish(String text);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Pixels per dp, used for the 1 dp border, the 44 dp height and the 2 dp side margins.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // Stroke width truncates to whole pixels: density 2.75 gives a 2 px border.
            border.setStroke((int) density, Color.parseColor(i == LENGTH - 1 ? "#8BC34A" : "#CCCCCC"));
            cell.setBackground(border);
            if (i == LENGTH - 1) {
                cell.setHint("新");
            }
            // Zero width with weight 1 splits the row's width equally among the eight cells.
            LayoutParams params = new LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(cell, params);
            cells[i] = cell;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Both the row and each cell open the keyboard, so a tap anywhere on the view works.
        for (TextView cell : cells) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the count of characters typed to the grid for the next cell: 0 gives 0, 1 gives 1, and
     * 2 up to 7 give 2.
     */
    private static int gridFor(int position) {
        return position == 0 ? 0 : position == 1 ? 1 : 2;
    }

    private void showKeyboard() {
        // A view may sit in a wrapped context; without an Activity no dialog is shown.
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        // The starting grid follows the current length, so reopening after three characters opens
        // the letters-and-digits grid.
        dialog = new CarNumberDialog(activity, gridFor(text.length()));
        gridListener = dialog;
        dialog.setSelectEventListener(new CarNumberDialog.OnSelectEventListener() {
            @Override
            public void onSelectClick(String selectStr) {
                append(selectStr);
            }
        });
        dialog.setDelKeyEventListener(new CarNumberDialog.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                deleteLast();
            }
        });
        dialog.setCancelEventListener(new CarNumberDialog.OnCancelEventListener() {
            @Override
            public void onCancelClick() {
                gridListener = null;
            }
        });
        dialog.showDialog();
    }

    private void append(String character) {
        // Null, empty or past the eighth character is ignored.
        if (character == null || character.isEmpty() || text.length() >= LENGTH) {
            return;
        }
        text.append(character);
        refresh();
        // Reaching eight closes the keyboard and reports the finished text, after refresh has
        // already sent onTextChanged.
        if (text.length() == LENGTH) {
            if (dialog != null) {
                dialog.dismissDialog();
            }
            if (listener != null) {
                listener.onInputFinish(text.toString());
            }
        }
    }

    private void deleteLast() {
        if (text.length() == 0) {
            return;
        }
        text.deleteCharAt(text.length() - 1);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        if (gridListener != null) {
            gridListener.onOneClick(gridFor(text.length()));
        }
        if (listener != null) {
            listener.onTextChanged(text.toString());
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the wrapper chain down through base contexts until an Activity appears; a context
        // that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
