// Stand-in for the kotlin-android-extensions compiler plugin (it does not run under Maven here): the view
// accessors it makes for the ids of layout activity_car_park.
package kotlinx.android.synthetic.main.activity_car_park

import android.app.Activity
import io.dcloud.glzhtc.R

val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.et_search: android.widget.EditText get() = findViewById(R.id.et_search)
val Activity.srl_show: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.srl_show)
val Activity.rv_show: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_show)
