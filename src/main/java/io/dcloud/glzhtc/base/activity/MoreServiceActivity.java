/*
 * Displays a static service page. Glide loads two animated drawables into ivGif and ivGif2, each
 * requested at 280×280 pixels. The floating action button only shows a snackbar with a fixed
 * message.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;

public class MoreServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_service);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // override returns a generic options type, and the cast lets into be called on it as a
        // RequestBuilder. The 280×280 override sets the size the image is loaded at, independent
        // of the view's measured size.
        ImageView ivGif = findViewById(R.id.ivGif);
        ((RequestBuilder) Glide
                .with(this)
                .load(R.drawable.drop_carlock)
                .override(280, 280))
                .into(ivGif);
        ImageView ivGif2 = findViewById(R.id.ivGif2);
        ((RequestBuilder) Glide
                .with(this)
                .load(R.drawable.drop_gif)
                .override(280, 280))
                .into(ivGif2);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


    }
}
