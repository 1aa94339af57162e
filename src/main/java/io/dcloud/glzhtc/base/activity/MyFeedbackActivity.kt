/*
 * Lists the signed-in user's feedback entries and opens a reply screen for one of them. The list
 * is fetched in onResume, so it loads on first display and reloads whenever the user comes back,
 * for example from the reply screen. A response replaces the adapter contents only when
 * completeCode is 1, and the same list is kept so a tapped row can be mapped back to its entry.
 */
package io.dcloud.glzhtc.base.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.adapter.MyFeedbackAdapter
import io.dcloud.glzhtc.base.entity.Date
import io.dcloud.glzhtc.base.entity.MyFeedBackBean
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.util.ShareUtil

import rx.Observer

class MyFeedbackActivity : BaseActivity() {
    private lateinit var rvMyFeedback: RecyclerView
    private lateinit var myFeedbackAdapter: MyFeedbackAdapter
    /**
     * Holds the list last given to the adapter, so a click position maps to the same entry the row
     * displays.
     */
    private lateinit var data: List<Date>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(io.dcloud.glzhtc.R.layout.activity_my_feedback)
        val toolbar = findViewById<Toolbar>(io.dcloud.glzhtc.R.id.toolbar)
        val tvTitle: TextView = findViewById(io.dcloud.glzhtc.R.id.tv_title)
        rvMyFeedback = findViewById(io.dcloud.glzhtc.R.id.rv_my_feedback)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        tvTitle.text = "我的反馈"
        rvMyFeedback.layoutManager = LinearLayoutManager(this)
        myFeedbackAdapter = MyFeedbackAdapter()
        rvMyFeedback.adapter = myFeedbackAdapter
        initData()
    }

    override fun onResume() {
        super.onResume()
        // The user id comes from shared preferences and defaults to 0 when none is stored; errors
        // are only logged, leaving the current list in place.
        HttpUtil.getInstance().getMyFeedback(object :Observer<MyFeedBackBean>{
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                Log.e(javaClass.name, "onError: 拔错了 ${e}", )
            }

            override fun onNext(t: MyFeedBackBean?) {
                if (t!= null) {
                    // Any other completeCode keeps the previous list on screen.
                    if (t.completeCode ==1){
                        data = t.data
                        myFeedbackAdapter.setNewData(data)
                    }
                }
            }

        },ShareUtil.getInt(ShareUtil.USERID, 0, this))
    }

    private fun initData() {
        // Only taps on tv_reply act: the entry's code is passed to ReplyActivity under the extra
        // key "code".
        myFeedbackAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.tv_reply -> {
                    val code = data!!.get(position).code
                    val intent:Intent = Intent(this, ReplyActivity::class.java)
                    intent.putExtra("code",code)
                    startActivity(intent)
                }
            }
        }

    }

}
