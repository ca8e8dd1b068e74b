/*
 * Invite screen that fetches the user's share link and shows it as a QR code with a copy action.
 * initData first pushes the top bar below the status bar. initView then creates a new
 * HttpPresenter, runs the empty initListener and calls getMyAugold, which shows loading and sends
 * the stored token. onSuccess for getMyAugold, given a ShareBean, passes its link to setQCode.
 * setQCode clears the invite code text, draws a square QR bitmap and makes the copy button copy
 * that same link.
 */
package com.raldelor.shayun.ownmodule

import android.os.Build
import android.support.annotation.RequiresApi
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.mylibrary.tools.DensityUtil
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.ShareBean
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.QRCodeUtil

/**
 * 邀请朋友
 */
class ShareActivity : CommonBaseActivity() {

    var id: String = ""

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "getMyAugold" -> {
                if (any is ShareBean) {
                    setQCode(any.data.link.toString())
                }
            }
        }
    }

    override fun onRequest() {

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        val view = findViewById<RelativeLayout>(R.id.rl_top)
        // The cast assumes rl_top sits in a LinearLayout; under any other parent it throws
        // ClassCastException.
        val params = view.layoutParams as LinearLayout.LayoutParams
        // The margin is set only when a positive status bar height is reported, so a zero keeps
        // the margin from the layout.
        if (CommonUtil.getStatusBarHeight(this) > 0) {
            params.topMargin = CommonUtil.getStatusBarHeight(this)
        }
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        // A new presenter is created before getMyAugold uses it.
        httpPresenter = HttpPresenter()
        initListener()
        getMyAugold()
    }

    fun setQCode(content: String) {
        findViewById<TextView>(R.id.tv_yaoqingma).text = ""

        // Width and height are both 145dp, turned into pixels by DensityUtil.dip2px; a null bitmap
        // leaves the image view as it was.
        val bitmap = QRCodeUtil.createQRImage(content, DensityUtil.dip2px(this, 145f), DensityUtil.dip2px(this, 145f), null)
        if (bitmap != null) {
            findViewById<ImageView>(R.id.img_code).setImageBitmap(bitmap)
        }

        // The listener is set only after a link arrives, so tapping copy before the response does
        // nothing, and a later call replaces it with the new link.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            CommonUtil.copy(this, content)
        }
    }

    fun getMyAugold() {
        showLoading()
        httpPresenter.getMyAugold(LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener() {

    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_share
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
}
