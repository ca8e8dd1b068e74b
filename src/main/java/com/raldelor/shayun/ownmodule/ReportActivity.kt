/*
 * Lets the user post a comment on one order: the order bean passed in the intent supplies the
 * order id, the product image and the name shown at the top. initData runs initView, which fills
 * the views and then wires the publish button through initListener. A tap with non-empty text
 * calls doComment. doComment shows the loading view and sends the order id, the text and the
 * stored token through httpPresenter, with this screen as the callback. onSuccess for the
 * doComment header shows a toast and closes the screen.
 */
package com.raldelor.shayun.ownmodule

import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.GetMyOrderListBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView

/**
 * 上报商品评论
 */
class ReportActivity : CommonBaseActivity() {

    /**
     * Order id read from the intent bean in initView; the button is wired only after it is set, so
     * doComment always sends it.
     */
    var id: String = ""

    override fun onSuccess(header: String?, any: Any?) {
        // Only the doComment header is handled; a success under any other header does nothing.
        when (header) {
            "doComment" -> {
                ToasTool.showToast(this, "发布成功")
                finish()
            }
        }
    }

    override fun onRequest() {

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        // A missing "bean" extra gives null here, and reading order_id on the next line then
        // throws.
        val bean = intent.getParcelableExtra<GetMyOrderListBean.DataBean.OrderListBean>("bean")
        id = bean.order_id.toString()
        val options = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_defaultgoods)
                .error(R.mipmap.icon_defaultgoods)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

        // A bean with a non-empty product_video shows its product_video_img as the picture;
        // otherwise product_logo is joined onto an empty string, so a null logo becomes the text
        // "null".
        val url: String = if (!TextUtils.isEmpty(bean.product_video)) bean.product_video_img else "" + bean.product_logo
        Glide.with(this).load(url).apply(options).into(findViewById<RoundedImageView>(R.id.img_good))
        findViewById<TextView>(R.id.tv_goodname).text = bean.product_name.toString()
        initListener()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener() {
        findViewById<Button>(R.id.btn_fabu).setOnClickListener {
            // isEmpty checks only the length, so text made only of spaces passes and is sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_content).text)) {
                ToasTool.showToast(this, "请添加评论内容")
                return@setOnClickListener
            }
            doComment(findViewById<EditText>(R.id.edit_content).text.toString())
        }
    }

    fun doComment(content: String) {
        showLoading()
        httpPresenter.doComment(id, content, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_report
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
}
