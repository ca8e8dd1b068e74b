/*
 * Shows every reply under one product comment and lets the user post a new reply into that thread.
 * initData reads the comment id and product id from the intent, requests the thread, then builds
 * the list. onSuccess handles responses by their header: "getComment" refills the list, and
 * "doComment" resets the input to target the root comment and reloads the thread. The fields pid,
 * publish_name and replayName hold the current reply target. The adapter click callback, the list
 * touch listener and the send button all share that target. onSuccess relies on
 * moreCommentAdapter, which only initView assigns.
 */
package com.raldelor.shayun.homemodule

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import java.net.URLEncoder

import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.Commentdapter
import com.raldelor.shayun.adapter.MoreCommentAdapter
import com.raldelor.shayun.bean.GetCommentBean
import com.raldelor.shayun.tools.CommonUtil.Companion as CommonTools
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import kotlinx.android.synthetic.main.dialog_morecomment.*

class MoreCommentActivity : CommonBaseActivity(), Commentdapter.OnCommentClickListener {
    override fun onMoreCommentClick(targetCommentId: String?) {

    }


    override fun onRequest() {

    }

    // Sent as respondents_name by doComment. It starts as the stored user name and is replaced by
    // the name the adapter passes to onCommentClick.
    var replayName: String = UserPreferenceTool.getInstance(this).name.toString()
    // Parent id for the next post. It equals id unless a specific reply was tapped.
    var pid: String = ""
    var publish_name: String = ""
    var id: String = ""
    var product_id: String = ""
    // Points the input at a tapped comment, hides img_photo and opens the keyboard. The !!
    // conversions throw if the adapter passes a null argument.
    override fun onCommentClick(replayName: String?, pid: String?, publish_name: String?) {
        this.replayName = replayName!!
        this.pid = pid!!
        this.publish_name = publish_name!!
        edit_comment.hint = "回复" + publish_name
        edit_comment.isFocusableInTouchMode = true
        edit_comment.isFocusable = true
        edit_comment.requestFocus()
        img_photo.visibility = View.GONE
        CommonTools.showSoft(this, edit_comment)
    }

    // Backing list handed to moreCommentAdapter. It is cleared and refilled in place, so the
    // adapter's reference stays valid.
    var commentList: ArrayList<GetCommentBean.DataBean.ListBeanX> = ArrayList()

    override fun initData() {
        httpPresenter = HttpPresenter()
        // getStringExtra is assigned to a non-null String, so a missing extra throws here. Setting
        // pid to id makes replies go to the root comment by default.
        id = intent.getStringExtra("id")
        pid = id
        product_id = intent.getStringExtra("product_id")
        // Page 1 with count 10000 loads the whole thread as a single page.
        getComment(product_id, id, 1, 10000)
        initView()
    }

    override fun layoutId(): Int {
        return R.layout.dialog_morecomment
    }

    fun initView() {
        rc_comment_dialog.layoutManager = LinearLayoutManager(this)
        moreCommentAdapter = MoreCommentAdapter(this, commentList, this)
        rc_comment_dialog.adapter = moreCommentAdapter
        initListener()
    }

    lateinit var moreCommentAdapter: MoreCommentAdapter

    fun initListener() {
        img_close_dialog.setOnClickListener {
            CommonTools.hideWinodowSoft(this, edit_comment)
            finish()
        }
        // Any touch on the list cancels a targeted reply and clears the text. Focusability is
        // turned off and back on so the field loses focus while staying tappable. Returning false
        // leaves scrolling and item clicks to the list.
        rc_comment_dialog.setOnTouchListener() { v, event ->
            pid = id
            publish_name = ""
            edit_comment.setText("")
            edit_comment.hint = "说点什么"
            edit_comment.isFocusableInTouchMode = false
            edit_comment.isFocusable = false
            CommonTools.hideWinodowSoft(this, edit_comment)
            edit_comment.isFocusableInTouchMode = true
            edit_comment.isFocusable = true
            false
        }
        edit_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // The send button looks active and is clickable only while the field holds text.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    tv_send_comment.isSelected = true
                    tv_send_comment.isClickable = true
                } else {
                    tv_send_comment.isSelected = false
                    tv_send_comment.isClickable = false
                }
            }
        })
        tv_send_comment.setOnClickListener {
            // setOnClickListener makes the view clickable again, so before any typing this check
            // is what blocks an empty post.
            if (TextUtils.isEmpty(edit_comment.text)) {
                ToasTool.showToast(this, "说点什么")
                return@setOnClickListener
            } else {
                doComment(edit_comment.text.toString(), pid, publish_name, replayName)
            }
        }
    }

    override fun isExit(): Boolean {
        return false
    }

    fun getComment(product_id: String, pid: String, page: Int, count: Int) {
        showLoading()
        // Both ids are URL-encoded, while page and count are plain integers.
        val url =
            "https://api.app.example/api/product/getComment?product_id=" + URLEncoder.encode(product_id, "UTF-8") + "&pid=" + URLEncoder.encode(pid, "UTF-8") + "&page=" + page + "&count=" + count
        httpPresenter.getComment(url, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    fun doComment(
        content: String,
        pid: String,
        publish_name: String,
        respondents_name: String
    ) {
        showLoading()
        // product_id comes from the field set in initData, not from a parameter.
        httpPresenter.doComment(
            product_id,
            content,
            pid,
            publish_name,
            respondents_name,
            LoginPreferenceTool.getInstance(this).token.toString(),
            this
        )
    }

    override fun onSuccess(
        header: String?,
        any: Any?
    ) {
        dismissLoading()
        when (header) {
            "getComment" -> run {
                if (any is GetCommentBean) {
                    // A response with a null list leaves the current entries and the adapter
                    // untouched.
                    if ((any as GetCommentBean).data?.list != null) {
                        commentList.clear()
                        commentList.addAll((any as GetCommentBean).data?.list!!)
                        moreCommentAdapter.notifyDataSetChanged()
                    }
                }
            }
            "doComment" -> run {
                // Performs the same reset as the list touch listener, then reloads the thread from
                // the root id so the new reply appears.
                pid = id
                publish_name = ""
                edit_comment.setText("")
                edit_comment.hint = "说点什么"
                edit_comment.isFocusableInTouchMode = false
                edit_comment.isFocusable = false
                CommonTools.hideWinodowSoft(this, edit_comment)
                edit_comment.isFocusableInTouchMode = true
                edit_comment.isFocusable = true
                ToasTool.showToast(this, "回复成功")
                getComment(product_id, id, 1, 10000)
            }
        }
    }


    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }
}
