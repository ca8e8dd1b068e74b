/*
 * Builds a purchase list screen with four PurchaseFragment pages, one per transport filter, under
 * a tab strip bound to the pager. There are three dropdown headers. Each one flips a Boolean kept
 * in its arrow image's tag and rotates the arrow. Opening one header closes any other open header
 * by simulating a click on it, so at most one stays open.
 */
package com.raldelor.shayun.homemodule

import android.os.Bundle
import android.widget.ImageView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItemAdapter
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.activity_purchaselist.*

class PurchaseActivity : CommonBaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_purchaselist
    }

    override fun initData() {
        initView()
        initListener()
    }

    fun initView() {

        val creator = FragmentPagerItems.with(this)
        // Each title is both the tab label and the fragment's "type" argument, so page two
        // receives the string "可接船运" itself.
        var tittles = arrayOf("不限", "可接船运", "可接路运", "可接铁运")
        for (i in tittles.indices) {
            val bundle = Bundle()
            bundle.putString("type", tittles.get(i))
            creator.add(tittles.get(i), PurchaseFragment::class.java, bundle)

        }
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, creator.create())

        viewpager.adapter = adapter
        // Bound after the adapter is set so the tabs match the four pages.
        viewpagertabx.setViewPager(viewpager)
    }

    // Opening one dropdown collapses the other open ones
    fun initListener() {
            // All three tags start as false inside initListener, before any click can occur,
            // because every listener casts them to Boolean.
            img_sanjiao1.tag = false
            ll_area.setOnClickListener {
                // expond gets the state before the flip: a closed header (false) turns its arrow
                // to 180, an open one (true) back to 0.
                expond(img_sanjiao1.tag as Boolean, img_sanjiao1)
                img_sanjiao1.tag = !(img_sanjiao1.tag as Boolean)
                // Only a header that has just opened closes the others. A simulated click on an
                // open header flips it to false, and because it is now closed it clicks nothing
                // back, so there is no loop.
                if (img_sanjiao1.tag as Boolean) {
                    if (img_sanjiao2.tag as Boolean) {
                        ll_type.performClick()
                    }
                    if (img_sanjiao3.tag as Boolean) {
                        ll_paixu.performClick()
                    }
                }
            }
            img_sanjiao2.tag = false
            ll_type.setOnClickListener {
                expond(img_sanjiao2.tag as Boolean, img_sanjiao2)
                img_sanjiao2.tag = !(img_sanjiao2.tag as Boolean)
                if (img_sanjiao2.tag as Boolean) {
                    if (img_sanjiao1.tag as Boolean) {
                        ll_area.performClick()
                    }
                    if (img_sanjiao3.tag as Boolean) {
                        ll_paixu.performClick()
                    }
                }
            }
            img_sanjiao3.tag = false
            ll_paixu.setOnClickListener {
                expond(img_sanjiao3.tag as Boolean, img_sanjiao3)
                img_sanjiao3.tag = !(img_sanjiao3.tag as Boolean)
                if (img_sanjiao3.tag as Boolean) {
                    if (img_sanjiao2.tag as Boolean) {
                        ll_type.performClick()
                    }
                    if (img_sanjiao1.tag as Boolean) {
                        ll_area.performClick()
                    }
                }
            }

    }

    // The expand argument means currently open: true resets the arrow to 0 degrees, false turns it
    // 180.
    fun expond(expand: Boolean, img: ImageView) {
        if (expand) {
            img.rotation = 0f
        } else {
            img.rotation = 180f
        }
    }
    override fun onSuccess(header: String?, data: Any?) {

    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    // Transparent immersion color, unlike the white used by OrderDetailActivity.
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun onRequest() {

    }
}
