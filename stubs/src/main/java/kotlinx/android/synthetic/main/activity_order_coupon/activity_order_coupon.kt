// Stand-in for the kotlin-android-extensions compiler plugin (it does not run under Maven here): the view
// accessors it makes for the ids of layout activity_order_coupon.
package kotlinx.android.synthetic.main.activity_order_coupon

import android.app.Activity
import io.dcloud.glzhtc.R

val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_available: android.widget.RadioButton get() = findViewById(R.id.tv_available)
val Activity.tv_unavailable: android.widget.RadioButton get() = findViewById(R.id.tv_unavailable)
val Activity.iv_uncheck: android.widget.ImageView get() = findViewById(R.id.iv_uncheck)
val Activity.srl_show: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.srl_show)
val Activity.rv_show: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_show)
