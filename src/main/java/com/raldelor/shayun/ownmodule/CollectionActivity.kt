/*
 * Shows the user's collected products in a two-column staggered grid, loading them page by page
 * from the getMyCollect endpoint. initData wires the load-more listener and the adapter over
 * listBeansList, then fetches the first page. Each later load-more fetches the next page only
 * while the last reply had haveNextPage equal to 1. onSuccess appends or replaces the list
 * depending on isLoadmore, advances page and sets the MultiStateView state. Tapping an item opens
 * PageDetailActivity with the item id and the saved location.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.homemodule.PageDetailActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.SpacesItemTopDecoration
import com.raldelor.shayun.tools.ToasTool

class CollectionActivity : CommonBaseActivity(), HangyequantAdapter.OnPostClickListener {
    lateinit var adapter: HangyequantAdapter
    /**
     * True only for a request started by load-more, so onSuccess appends instead of clearing; it
     * is reset only when a non-null productList arrives.
     */
    var isLoadmore=false
    var selectTag = 0
    /**
     * Next page to request; onSuccess raises it only when the server reports another page.
     * Example: request page=1, reply haveNextPage=1, page becomes 2 for the next load-more; a
     * reply with 0 leaves page unchanged.
     */
    var page = 1
    var pageSize = 30
    /**
     * The adapter holds this same list instance, so the grid is updated by clear/addAll followed
     * by notifyDataSetChanged.
     */
    var listBeansList: ArrayList<GetProductListBean.DataBean.ProductListBean> = ArrayList()
    /**
     * Copied from each reply; 1 allows another load-more request, and any other value makes
     * load-more just stop and show a bottom-reached toast.
     */
    var haveNextPage=1
    override fun isExit(): Boolean {
        return false
    }


    override fun isSwipebackActivity(): Boolean {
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
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_collection
    }

    override fun onFailure(code: Int, error: String, header: String?) {
        super.onFailure(code, error, header)
        // Ends the load-more animation after a failed request so the layout can accept another
        // pull.
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
    }
    override fun initData() {
        httpPresenter = HttpPresenter()
        changeStatusBarTextColor(true)
        initListener()
        // Pull-to-refresh is off; after the first request, only load-more triggers fetches.
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).setOnRefreshListener(object :
            RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if(haveNextPage==1){
                    isLoadmore=true
                    getMyCollect()
                }else{
                    findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
                    ToasTool.showToast(this@CollectionActivity,"到底了")
                }


            }
        })
        // Created before the first request so the reply has an adapter to notify.
        adapter = HangyequantAdapter(this, findViewById(R.id.rc_collection), listBeansList, this)
        findViewById<RecyclerView>(R.id.rc_collection).addItemDecoration(SpacesItemTopDecoration(20))
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.rc_collection).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rc_collection).isNestedScrollingEnabled = false
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        findViewById<RecyclerView>(R.id.rc_collection).adapter = adapter
        getMyCollect()
    }

    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        // Load-more is finished for every header, before the reply is inspected.
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
        when (header) {
            "getMyCollect" -> {
                if (any is GetProductListBean) {
                    // A reply with null data leaves list and page untouched, but the view state
                    // below is still set from the existing list.
                    if(any.data!=null){
                        haveNextPage=any.data.haveNextPage
                        if(haveNextPage==1){
                            page++
                        }
                        if(any.data.productList!=null){
                            if (isLoadmore) {
                                isLoadmore = false
                            } else {
                                // A non-load-more reply replaces what is shown, so the list then
                                // holds only this page.
                                listBeansList.clear()
                            }
                            listBeansList.addAll(any.data.productList)
                        }
                        Log.e("xxx","listBeansList:"+listBeansList.size)
                        adapter.notifyDataSetChanged()
                    }
                    // The state follows the whole list size, so an empty appended page keeps
                    // content visible once earlier pages exist.
                    if(listBeansList.size>0){
                        findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                    }else{
                        findViewById<MultiStateView>(R.id.msv).setViewState(2)
                    }
                }
            }
        }
    }



    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun onPostItemClick(postion: Int) {
        // The item id goes to the detail screen as the string extra "id".
        var cid=listBeansList.get(postion).id.toString()+""
        var intent=Intent(this, PageDetailActivity::class.java)
        intent.putExtra("id",cid)
        var addressAll = SharePresTools.getInstance(this, "address_msg").getStringShare("address_msg")
        // Location comes from the JSON saved in the "address_msg" preferences. Each field is
        // joined to "", so a null value is passed as the text "null".
        var dingweiInfoBean = Gson().fromJson(addressAll, TestPersonBean::class.java)
        intent.putExtra("province", "" + dingweiInfoBean.pro)
        intent.putExtra("city", "" + dingweiInfoBean.name)
        intent.putExtra("lat", "" + dingweiInfoBean.lat)
        intent.putExtra("lng", "" + dingweiInfoBean.lng)
        startActivity(intent)
    }

    override fun onLongItemClick(position: Int) {
    }

    fun initListener() {

    }
    fun getMyCollect() {
        showLoading()
        // The query carries page and pageSize (as pageCount); for example, page 2 gives
        // ?page=2&pageCount=30. The spinner shown here is dismissed in onSuccess.
        val url = "https://api.example/api/getMyCollect" + "?page=" + page + "&" + "pageCount=" + pageSize
        httpPresenter.getMyCollect(url, LoginPreferenceTool.getInstance(this).token.toString(), this)

    }
}
