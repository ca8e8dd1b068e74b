/*
 * Hosts a two-tab search screen, products and merchants, where each tab is a fragment built from
 * the same argument bundle copied from this activity's launch extras. initData creates the
 * presenter, then initView sets up the pager and tabs, then initListener wires the search box.
 * Typing in the box enables the send button, and tapping it passes the typed text to
 * EventBusUtil.send rather than calling a fragment directly.
 */
package com.raldelor.shayun.homemodule

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.app.mylibrary.tools.EventBusUtil
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItemAdapter
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItems

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : CommonBaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
        httpPresenter = HttpPresenter()
        initView()
        initListener()
    }

    override fun onSuccess(header: String?, any: Any?) {
        // Only hides the loading indicator; no response data is read here.
        dismissLoading()
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun onRequest() {
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    fun initView() {
        val bundle=Bundle()
        // Calling toString on a nullable extra turns a missing value into the text "null", so each
        // of the four keys always gets a non-null string.
        bundle.putString("province",intent.getStringExtra("province").toString())
        bundle.putString("city",intent.getStringExtra("city").toString())
        bundle.putString("lat",intent.getStringExtra("lat").toString())
        bundle.putString("lng",intent.getStringExtra("lng").toString())
        // Both tabs are given the same bundle, so the product and merchant fragments receive
        // identical location arguments.
        val pagerAdapter=FragmentPagerItemAdapter(
                supportFragmentManager,
                FragmentPagerItems.with(this)
                        .add("产品", SearchChanpinFragment::class.java,bundle)
                        .add("商户", SearchPersonFragment::class.java,bundle)
                        .create()
        )
        viewpagerx2.setAdapter(pagerAdapter)
        viewpagertabx.setViewPager(viewpagerx2)
    }

    fun doCancelConcern(){

    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    fun initListener() {
        tv_send_comment.setOnClickListener {
            EventBusUtil.send(edit_comment.text.toString())
        }
        // This must follow setOnClickListener, which makes the view clickable again; until text is
        // typed the button stays inert.
        tv_send_comment.isClickable = false

        //搜索
        edit_comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // TextUtils.isEmpty treats null and zero length alike, so clearing the box
                // disables the button and drops its selected look; a string of only spaces still
                // counts as text.
                if (!TextUtils.isEmpty(s)) {
                    tv_send_comment.isSelected = true
                    tv_send_comment.isClickable = true
                } else {
                    tv_send_comment.isSelected = false
                    tv_send_comment.isClickable = false
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
