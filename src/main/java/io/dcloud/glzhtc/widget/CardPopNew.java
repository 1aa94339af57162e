/*
 * The same centered card dialog as CardPop, but inflated from content_card_pop_new, which must
 * supply the close, money, time, look and reback ids or the lookups in onCreate fail. The
 * constructor only stores the amount and date, and onCreate fills the views on first show. The
 * close button dismisses the dialog, while look and reback call the listener from setCardListen
 * with no null check. This class's cardPopListen is a separate interface from CardPop's, so one
 * listener class must implement each interface to serve both dialogs.
 */
package io.dcloud.glzhtc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.glzhtc.R;

public class CardPopNew extends Dialog {

    private ImageView cancel;
    private String mMoney;
    private String mDate;

    private TextView money;
    private TextView time;
    private ImageView look;
    private ImageView reback;

    private cardPopListen mListen;

    public CardPopNew(Context context, int themeResId, String money, String date) {
        super(context, themeResId);
        mMoney = money;
        mDate = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_card_pop_new);
        cancel = (ImageView) findViewById(R.id.close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Sets the window's attribute object to full width and content height, with the window
        // centered.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        look = (ImageView) findViewById(R.id.look);
        reback = (ImageView) findViewById(R.id.reback);

        money.setText(mMoney);
        // The date follows a fixed validity label; a null date shows as the text null, following
        // Java string concatenation.
        time.setText("有效期: " + mDate);

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.look();
            }
        });

        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.reback();
            }
        });

    }


    public interface cardPopListen {
        void look();

        void reback();
    }

    public void setCardListen(cardPopListen listen) {
        mListen = listen;
    }
}
