/*
 * Keeps an index of the box being filled and shows the province panel only for box 0 and the
 * letter panel for the others. Each key press goes to onKey, which rejects keys that do not fit
 * the box. It then writes the key and moves to the first empty box. When no box is empty the plate
 * is assembled and broadcast. The keyboard view is built once in the constructor and only shown or
 * hidden afterwards.
 */
package io.dcloud.glzhtc.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.glzhtc.base.activity.HNBindCarNumActivity;

/**
 * An on-screen plate keyboard for a row of one-character boxes. The first box takes a province
 * abbreviation, the second a letter, the rest letters or digits (I and O are never used). Tapping
 * a box moves the input there. When every box holds a character, the plate is broadcast as
 * {@link HNBindCarNumActivity#INPUT_LICENSE_COMPLETE} with the text under
 * {@link HNBindCarNumActivity#INPUT_LICENSE_KEY}. The keyboard is laid over the bottom of the
 * activity's content.
 */
public class KeyBoardBindCarNumUtils {
    /**
     * These 31 keys are split by rows() into four rows of 8, 8, 8 and 7.
     */
    private static final String[] PROVINCES = {"京", "沪", "津", "渝", "黑", "吉", "辽", "蒙", "冀", "新", "甘",
            "青", "陕", "宁", "豫", "鲁", "晋", "皖", "鄂", "湘", "苏", "川", "黔", "滇", "桂", "藏", "浙", "赣", "粤",
            "闽", "琼"};
    private static final String[] LETTER_ROWS = {"1234567890", "QWERTYUP", "ASDFGHJKL", "ZXCVBNM"};
    /**
     * The same text is the delete key's label and what onKey compares against.
     */
    private static final String DELETE = "删除";

    private final Activity activity;
    private final EditText[] boxes;
    private final LinearLayout keyboard;
    private final LinearLayout provincePanel;
    private final LinearLayout letterPanel;
    /**
     * This is the box receiving input. moveTo keeps it between 0 and boxes.length - 1.
     */
    private int current;

    public KeyBoardBindCarNumUtils(Activity activity, EditText[] boxes) {
        this.activity = activity;
        this.boxes = boxes;
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            EditText box = boxes[i];
            // The boxes only show what the keyboard types; the system keyboard never opens.
            box.setFocusable(false);
            box.setCursorVisible(false);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveTo(index);
                    showKeyboard();
                }
            });
        }
        keyboard = new LinearLayout(activity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#D2D5DB"));
        keyboard.setPadding(dp(3), dp(6), dp(3), dp(6));
        // Being clickable, the keyboard takes taps on its gaps, so they do not reach the views
        // underneath.
        keyboard.setClickable(true);
        provincePanel = buildPanel(rows(PROVINCES, 8));
        letterPanel = buildPanel(LETTER_ROWS);
        keyboard.addView(provincePanel);
        keyboard.addView(letterPanel);
        keyboard.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboard, params);
        // If every box is already filled, firstEmpty gives -1 and moveTo clamps it to box 0.
        moveTo(firstEmpty());
    }

    public void showKeyboard() {
        keyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboard.setVisibility(View.GONE);
    }

    private void moveTo(int index) {
        current = Math.max(0, Math.min(index, boxes.length - 1));
        // Only one panel is shown at a time, which decides the keys the current box can get.
        provincePanel.setVisibility(current == 0 ? View.VISIBLE : View.GONE);
        letterPanel.setVisibility(current == 0 ? View.GONE : View.VISIBLE);
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            // Clears the current box, or the one before it when the current one is empty.
            if (boxes[current].length() == 0 && current > 0) {
                moveTo(current - 1);
            }
            boxes[current].setText("");
            return;
        }
        boolean province = current == 0;
        boolean digit = Character.isDigit(key.charAt(0));
        // A province key is a single character above 0x4E00, and no letter or digit is. Box 0
        // takes only province keys and the other boxes take none. Box 1 also refuses digits, so
        // tapping "5" there changes nothing.
        if (province != (key.length() == 1 && key.charAt(0) > 0x4E00) || (current == 1 && digit)) {
            return;
        }
        boxes[current].setText(key);
        // Input jumps to the earliest gap, not the next box. For example, if boxes 3 and 6 are
        // empty, typing into 3 moves to 6.
        int next = firstEmpty();
        if (next < 0) {
            // Once all boxes are full, every further key overwrites the last box and broadcasts
            // the plate again.
            moveTo(boxes.length - 1);
            sendLicense();
        } else {
            moveTo(next);
        }
    }

    private int firstEmpty() {
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].length() == 0) {
                return i;
            }
        }
        return -1;
    }

    private void sendLicense() {
        StringBuilder license = new StringBuilder();
        for (EditText box : boxes) {
            license.append(box.getText());
        }
        Intent intent = new Intent(HNBindCarNumActivity.INPUT_LICENSE_COMPLETE);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(HNBindCarNumActivity.INPUT_LICENSE_KEY, license.toString());
        activity.sendBroadcast(intent);
    }

    private static String[] rows(String[] keys, int perRow) {
        // This is a ceiling division, so 31 keys at 8 per row need (31 + 7) / 8 = 4 rows.
        String[] rows = new String[(keys.length + perRow - 1) / perRow];
        for (int i = 0; i < rows.length; i++) {
            StringBuilder row = new StringBuilder();
            // The last row stops at keys.length, so row 3 holds keys 24 to 30.
            for (int j = i * perRow; j < Math.min(keys.length, (i + 1) * perRow); j++) {
                row.append(keys[j]);
            }
            rows[i] = row.toString();
        }
        return rows;
    }

    /**
     * One key per character of each row; the last row also gets the delete key.
     */
    private LinearLayout buildPanel(String[] rows) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (int c = 0; c < rows[r].length(); c++) {
                row.addView(key(String.valueOf(rows[r].charAt(c)), 1));
            }
            if (r == rows.length - 1) {
                // With weight 1.5, the delete key is one and a half times as wide as a character
                // key.
                row.addView(key(DELETE, 1.5f));
            }
            panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));
        }
        return panel;
    }

    private TextView key(final String text, float weight) {
        TextView key = new TextView(activity);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(16);
        key.setTextColor(Color.parseColor("#333333"));
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(text);
            }
        });
        // A zero width with a weight makes the keys share the row by weight, so each of the ten
        // digit keys gets a tenth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = weight;
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        key.setLayoutParams(params);
        return key;
    }

    private int dp(float value) {
        return DensityUtil.dip2px(activity, value);
    }
}
