/*
 * Hosts a two-tab screen: a view pager with a fragment adapter holds NearDunamicFragment and
 * NearPersonFragment, and a tab strip is bound to that pager. The request callbacks are empty, so
 * no network reply changes this screen.
 */
package com.raldelor.shayun.consulationmodule

import android.os.Bundle
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItemAdapter
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItems
import kotlinx.android.synthetic.main.activity_nearby.*

class NearbyActivity : CommonBaseActivity() {


    override fun layoutId(): Int {
        return R.layout.activity_nearby
    }

    // The pager is set up before listeners are attached.
    override fun initData() {
        initView()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSuccess(header: String?, any: Any?) {
    }


    override fun onFailure(code: Int, error: String, header: String?) {

    }

    override fun onRequest() {
    }

    fun initView() {
        // Pages appear in the order they are added, so the first tab shows NearDunamicFragment and
        // the second NearPersonFragment, each labelled with its string.
        var pageradapter: FragmentPagerItemAdapter = FragmentPagerItemAdapter(supportFragmentManager, FragmentPagerItems.with(this)
                .add("附近动态", NearDunamicFragment::class.java)
                .add("附近人", NearPersonFragment::class.java).create())

        viewpager.adapter = pageradapter
        // Runs after the adapter is set, so the tab strip is bound to a pager that already has its
        // pages.
        viewpagertabx.setViewPager(viewpager)
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    fun initListener() {

    }

}
