// Stand-in for the kotlin-android-extensions compiler plugin (it does not run under Maven here): the view
// accessors it makes for the ids of layout activity_car_info.
package kotlinx.android.synthetic.main.activity_car_info

import android.app.Activity
import io.dcloud.glzhtc.R

val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.rv_show: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_show)
val Activity.rl_add: android.widget.RelativeLayout get() = findViewById(R.id.rl_add)
