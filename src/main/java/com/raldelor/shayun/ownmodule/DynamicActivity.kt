/*
 * Shows a friend-activity feed as a two-column staggered grid backed by CollectionAdapter, with
 * pull-to-refresh turned off. initData builds the whole list once. onRequest and onSuccess are
 * empty, so this screen makes no network call of its own, and tapping any post opens the personal
 * page.
 */
package com.raldelor.shayun.ownmodule

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.widget.TextView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.CollectionAdapter
import com.raldelor.shayun.tools.ActivityTool
import com.raldelor.shayun.tools.SpacesItemTopDecoration

class DynamicActivity : CommonBaseActivity(),CollectionAdapter.OnPostClickListener{
    /**
     * The tapped position is ignored, so every post leads to the same screen.
     */
    override fun onPostItemClick(postion: Int) {
        ActivityTool.toPersonalActivity(this)
    }

    lateinit var adapter: CollectionAdapter
    var selectTag = 0
    override fun initData() {
        changeStatusBarTextColor(true)
        val title = findViewById<TextView>(R.id.title_text)
        title.text = "好友动态"
        initListener()
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).setEnableRefresh(false)
        // The adapter gets the RecyclerView itself and this activity as its post-click listener.
        adapter = CollectionAdapter(
            this,
            findViewById<RecyclerView>(R.id.rc_collection),
            this
        )
        findViewById<RecyclerView>(R.id.rc_collection).addItemDecoration(
            SpacesItemTopDecoration(20)
        )
        // Two columns scrolling vertically; auto-measure lets the grid size itself to its content.
        var lay = StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL)
        lay.setAutoMeasureEnabled(true)
        findViewById<RecyclerView>(R.id.rc_collection).layoutManager = lay
        findViewById<RecyclerView>(R.id.rc_collection).isNestedScrollingEnabled = false

        // With GAP_HANDLING_NONE the manager does not move items to close gaps between uneven
        // columns.
        lay.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // The adapter is attached only after the decoration and layout manager are in place.
        findViewById<RecyclerView>(R.id.rc_collection).adapter = adapter
    }
    fun initListener() {

    }
    override fun onRequest() {

    }
    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }



    override fun layoutId(): Int {
        return R.layout.activity_collection
    }
    override fun isPicScreen(): Boolean {
        return false
    }
    override fun isScreen(): Boolean {
        return false
    }
    override fun isImmersion(): Boolean {
        return true
    }
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
    override fun isRegistEventBus(): Boolean {
        return false
    }
    override fun isExit(): Boolean {
        return false
    }
}
