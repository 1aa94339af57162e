// Stand-in for the kotlin-android-extensions compiler plugin (it does not run under Maven here): the view
// accessors it makes for the ids of layout activity_voucher_success.
package kotlinx.android.synthetic.main.activity_voucher_success

import android.app.Activity
import io.dcloud.glzhtc.R

val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.voucher_iv: android.widget.ImageView get() = findViewById(R.id.voucher_iv)
val Activity.voucher_title: android.widget.TextView get() = findViewById(R.id.voucher_title)
val Activity.voucher_num: android.widget.TextView get() = findViewById(R.id.voucher_num)
val Activity.voucher_dw: android.widget.TextView get() = findViewById(R.id.voucher_dw)
val Activity.voucher_lx: android.widget.TextView get() = findViewById(R.id.voucher_lx)
val Activity.voucher_msg: android.widget.TextView get() = findViewById(R.id.voucher_msg)
val Activity.voucher_see: android.widget.TextView get() = findViewById(R.id.voucher_see)
