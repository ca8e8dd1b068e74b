/*
 * Shows an equipment list as four pager tabs, each an EquipmenFragment whose "type" argument is
 * its tab's title, above three header toggles whose arrows turn as they open and close. initData
 * runs initView, then initListener. Each toggle's open state is a Boolean in the tag of its arrow
 * ImageView. Every click handler reads all three tags, so initListener must set all of them to
 * false before any header is clicked. Opening one header clicks any other open one shut.
 */
package com.raldelor.shayun.homemodule

import android.os.Bundle
import android.widget.ImageView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItemAdapter
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.activity_equipmentlist.*

class EquopmentActivity : CommonBaseActivity() {
    override fun initData() {
        initView()
        initListener()
    }

    override fun layoutId(): Int {
        return R.layout.activity_equipmentlist
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    // Nothing in this class sends a request, so the network callbacks have no work.
    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
    }

    override fun onFailure(code: Int, error: String, header: String?) {
    }

    fun  initView() {
        val items = FragmentPagerItems.with(this)
        // The index picks the title, and that one string is both the tab label and the fragment's
        // "type" argument, so renaming a tab changes what its fragment receives.
        for (i in 0 until 4){
            var tilte = when(i){
                0->{
                    "不限"
                }
                1->{
                    "性价比高"
                }
                2->{
                    "限时钜惠"
                }
                3->{
                    "上门服务"
                }
                else->{"不限"}
            }
            val bundle = Bundle()
            bundle.putString("type", tilte)
            items.add(tilte, EquipmenFragment::class.java, bundle)
        }
        // Tabs keep insertion order, so index 0 becomes the first tab.
        val adapter = FragmentPagerItemAdapter(supportFragmentManager,items.create())
        viewpager.adapter = adapter
        viewpagertabx.setViewPager(viewpager)

    }

    fun initListener(){
        // Tags start false, meaning closed. Example: with the area header open, a click on ll_type
        // turns img_sanjiao2 to 180 and sets its tag true. It then finds img_sanjiao1 true and
        // clicks ll_area, which turns img_sanjiao1 back to 0 and clears its tag.
        img_sanjiao1.tag = false
        ll_area.setOnClickListener {
            expond(img_sanjiao1.tag as Boolean,img_sanjiao1)
            img_sanjiao1.tag = !(img_sanjiao1.tag as Boolean)
            // This tag is flipped before the other headers' handlers run through performClick. Only
            // an opening header closes the others, so those handlers do not click back into it.
            if ((img_sanjiao1.tag as Boolean) && (img_sanjiao2.tag as Boolean)){
                ll_type.performClick()

            }
            if ((img_sanjiao1.tag as Boolean) && (img_sanjiao3.tag as Boolean)){
                ll_paixu.performClick()

            }
        }
        img_sanjiao2.tag = false
        ll_type.setOnClickListener {
            expond(img_sanjiao2.tag as Boolean,img_sanjiao2)
            img_sanjiao2.tag = !(img_sanjiao2.tag as Boolean)
            if ((img_sanjiao2.tag as Boolean) && (img_sanjiao1.tag as Boolean)){
                ll_area.performClick()

            }
            if ((img_sanjiao2.tag as Boolean) && (img_sanjiao3.tag as Boolean)){
                ll_paixu.performClick()

            }

        }
        img_sanjiao3.tag = false
        ll_paixu.setOnClickListener {

            expond(img_sanjiao3.tag as Boolean,img_sanjiao3)
            img_sanjiao3.tag = !(img_sanjiao3.tag as Boolean)
            if ((img_sanjiao3.tag as Boolean) && (img_sanjiao2.tag as Boolean)){
                ll_type.performClick()

            }
            if ((img_sanjiao3.tag as Boolean) && (img_sanjiao1.tag as Boolean)){
                ll_area.performClick()

            }
        }
    }



    // Takes the state before the click: a closed header (false) turns its arrow to 180 degrees,
    // and an open one (true) turns it back to 0. Rotation is set absolutely, so a repeated call
    // with the same state leaves the arrow as it is.
    fun expond(expand:Boolean,img:ImageView){
        if (expand){
            img.setRotation( 0f)
        }else
        {
            img.setRotation( 180f)
        }
    }
}
