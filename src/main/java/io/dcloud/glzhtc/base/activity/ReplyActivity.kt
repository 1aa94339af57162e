/*
 * Screen where the user writes a text reply, attaches up to four images from the camera or the
 * gallery, and submits it. initView sets up the toolbar, the title and a four-column image grid
 * whose add button opens a bottom popup. The popup starts the picture picker with request code
 * 188, and onActivityResult appends the returned images to selectList, capped at four. Tapping the
 * reply button checks the text, then reply encodes each selected image as Base64, getParm builds a
 * JSON body and HttpUtil posts it. On success a dialog appears, and confirming it closes the
 * screen.
 */
package io.dcloud.glzhtc.base.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ToastUtils

import io.dcloud.glzhtc.R
import io.dcloud.glzhtc.base.adapter.FullyGridLayoutManager
import io.dcloud.glzhtc.base.adapter.GridImageAdapter
import io.dcloud.glzhtc.base.entity.ReplyReqBean
import io.dcloud.glzhtc.base.entity.SetUserBean
import io.dcloud.glzhtc.http.HttpUtil
import io.dcloud.glzhtc.util.GlideEngine
import io.dcloud.glzhtc.util.ImageUtil
import io.dcloud.glzhtc.util.ShareUtil
import io.dcloud.glzhtc.widget.MyDialog

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import rx.Observer

class ReplyActivity : BaseActivity(), View.OnClickListener {

    private lateinit var tvReply: TextView
    /**
     * Images picked so far, in selection order, capped at four by onActivityResult. The grid
     * adapter receives this same list through setList, and reply encodes it on submit.
     */
    private val selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * Base64 strings rebuilt from selectList on every submit. It is cleared first so that a retry
     * after a failure does not send images twice.
     */
    private val base64ImagesPath = mutableListOf<String>()
    private lateinit var gridImageAdapter: GridImageAdapter
    /**
     * The popup currently on screen. closePopupWindow sets it to null, so each showPop call builds
     * a new one.
     */
    private var pop: PopupWindow? = null
    /**
     * Comes from the "code" intent extra. If the extra is missing, toString on the null value
     * gives the text "null" instead of throwing.
     */
    private lateinit var fcode: String
    private lateinit var etProposal: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reply)
        // initView must run before initData, because initData sets a listener on tvReply, which
        // initView assigns; swapping the calls would throw on the uninitialized lateinit.
        initView()
        initData()
    }

    private fun initData() {
        fcode = intent.getStringExtra("code").toString()
        tvReply.setOnClickListener(this)
    }


    private fun initView() {
        val toolbar: Toolbar = findViewById(com.luck.picture.lib.R.id.toolbar)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        val rvImages: RecyclerView = findViewById(R.id.rv_reply_images)
        tvReply = findViewById(R.id.tv_reply)
        etProposal = findViewById(R.id.et_proposal)

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })



        tvTitle.text = "我的回复"


        val manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        rvImages.layoutManager = manager
        gridImageAdapter = GridImageAdapter(
            this,
            object : GridImageAdapter.onAddPicClickListener {
                override fun onAddPicClick() {
                    //选择照片
                    showPop()

                }
            })
        rvImages.adapter = gridImageAdapter
        // This limit of four matches the cap applied in onActivityResult and the maxSelectNum
        // passed to the gallery.
        gridImageAdapter.setSelectMax(4)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 188 is the request code used by both picker launches in showPop.
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // take keeps the total at four or fewer. For example, with two images already
                    // chosen and three returned, only the first two are added. With four already
                    // chosen, take(0) adds nothing.
                    this.selectList.addAll(selectList.take(4 - this.selectList.size))
                    gridImageAdapter.setList(this.selectList)
                }
            }
        }

    }

    private fun showPop() {
        val view: View =
            View.inflate(this@ReplyActivity, R.layout.layout_bottom_dialog, null)
        val tvPhoto: TextView = view.findViewById(R.id.tv_album)
        val tvCamera: TextView = view.findViewById(R.id.tv_camera)
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
        pop = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A background is set together with outside-touchable and focusable, so tapping outside
        // the popup or pressing back dismisses it.
        pop?.setBackgroundDrawable(ColorDrawable(0x0000))
        pop?.isOutsideTouchable = true
        pop?.isFocusable = true
        val lp = window.attributes
        // Dims the activity window to half opacity while the popup is shown; the dismiss listener
        // below sets it back to full.
        lp.alpha = 0.5f
        window.attributes = lp
        pop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp = this@ReplyActivity.window.attributes
                lp.alpha = 1.0f
                this@ReplyActivity.window.attributes = lp
            }
        })
        pop?.animationStyle = R.style.main_menu_photo_anim
        pop?.showAtLocation(
            this@ReplyActivity.window.decorView, Gravity.BOTTOM,
            0, 0
        )
        val click = View.OnClickListener { v ->
            when (v.id) {
                R.id.tv_camera -> {
                    PictureSelector.create(this@ReplyActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .forResult(188)
                }
                R.id.tv_album -> {
                    PictureSelector.create(this@ReplyActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(4 - selectList.size)
                        .minSelectNum(1)
                        .imageSpanCount(5)
                        .compress(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(188)
                }
                else -> {
                }
            }
            // Every button, cancel included, closes the popup. Dismissing it runs the listener
            // that restores the window alpha.
            closePopupWindow()
        }
        tvPhoto.setOnClickListener(click)
        tvCamera.setOnClickListener(click)
        tvCancel.setOnClickListener(click)
    }

    private fun closePopupWindow() {
        // The guard makes repeated calls do nothing once the popup is gone or hidden.
        if (pop != null && pop!!.isShowing) {
            pop?.dismiss()
            pop = null
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_reply) {
            val proposal = etProposal.text.toString()
            // The text is trimmed before the check, so input made only of spaces is rejected with
            // a toast and nothing is sent.
            if (TextUtils.isEmpty(proposal.trim()))
                ToastUtils.s(this, "请填写反馈内容")
            else
                reply()
        }
    }

    /**
     * 回复
     */
    private fun reply() {
        val loadingDialog = MyDialog.Builder(this).createLoadingDialog()
        loadingDialog.show()
        base64ImagesPath.clear()
        for (i in selectList) {
            // Reads compressPath, which the picker fills because both launches set compress(true).
            val base64ImagePath = ImageUtil.ImageToBase64(i.compressPath)
            base64ImagesPath.add(base64ImagePath)
        }

        HttpUtil.getInstance().reply(object : Observer<SetUserBean> {
            override fun onCompleted() {}

            // On failure the loading dialog closes and a toast shows; the screen stays open with its
            // text and images, so the user can submit again.
            override fun onError(e: Throwable) {
                loadingDialog.dismiss()
                ToastUtils.s(this@ReplyActivity, "提交失败，请检查网络后重试")
            }

            override fun onNext(t: SetUserBean) {
                loadingDialog.dismiss()
                // A completeCode of 1 counts as success; any other value shows the server's
                // reasonMessage in a toast and keeps the screen open.
                if (t.completeCode == 1)
                    setCouponDialog("提交成功", "感谢您的反馈，后续将有工作人员跟踪处理", "知道了")
                else
                    ToastUtils.s(this@ReplyActivity, t.reasonMessage)
            }
        }, getParm())
    }

    /**
     * 获取参数
     */
    private fun getParm(): okhttp3.RequestBody {
        // If no user id has been stored, 0 is sent.
        val userId = ShareUtil.getInt(ShareUtil.USERID, 0, this)
        // Trimmed the same way as the check in onClick, so the text sent is never blank.
        val detail = etProposal.text.toString().trim()
        val replyReqBean = ReplyReqBean(userId, fcode, detail, base64ImagesPath)
        val replyReq = Gson().toJson(replyReqBean)
        Log.i(this.javaClass.name, "getParm: $replyReq")
        // Sends the Gson-serialized ReplyReqBean as a UTF-8 JSON request body.
        return okhttp3.RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), replyReq)
    }

    /**
     * 弹窗
     */
    fun setCouponDialog(title: String, msg: String, type: String) {
        val myDialog = MyDialog.Builder(this)
            .createProposalDialog(object : MyDialog.OnChooseYesOrNoListener {
                override fun chooseYes() {
                    // The screen closes only when the user confirms the success dialog; chooseNo
                    // leaves it open.
                    finish()
                }

                override fun chooseNo() {}

            }, title, msg, type)
        myDialog.show()
    }
}
