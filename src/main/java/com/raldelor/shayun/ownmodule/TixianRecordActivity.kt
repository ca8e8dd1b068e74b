/*
 * Pages through wallet detail records and shows them in a list with load-more, and opens
 * PageDetailActivity for a tapped record. initData builds the presenter, empty view, refresh
 * layout and IntegralAdapter over listBeansList, then requests the first page. page, haveNextPage
 * and isLoadmore are shared between the load-more listener and onSuccess. onSuccess moves to the
 * next page only when the server reports one, and isLoadmore decides whether the rows that come
 * back are appended or replace the list.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.adapter.IntegralAdapter
import com.raldelor.shayun.bean.GetWalletDetailsBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.homemodule.PageDetailActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ToasTool

class TixianRecordActivity : CommonBaseActivity(), HangyequantAdapter.OnPostClickListener {
    /**
     * postion indexes listBeansList. The record id goes into the intent together with the location
     * values parsed from the JSON saved under "address_msg".
     */
    override fun onPostItemClick(postion: Int) {
        val record: GetWalletDetailsBean.DataBean.ListBean = listBeansList.get(postion)

        val pageId: String = record.id.toString() + "";

        val intent = Intent(this, PageDetailActivity::class.java)
        intent.putExtra("id", pageId)
        val addressMsg = SharePresTools.getInstance(
            this,
            "address_msg"
        ).getStringShare(
            "address_msg"
        )

        val addressBean = Gson().fromJson(addressMsg, TestPersonBean::class.java)
        // pro is sent as "province" and name as "city".
        intent.putExtra("province", addressBean.pro.toString() + "")
        intent.putExtra("city", addressBean.name.toString() + "")

        intent.putExtra("lat", addressBean.lat.toString() + "")
        intent.putExtra("lng", addressBean.lng.toString() + "")
        startActivity(intent)
    }


    override fun onLongItemClick(position: Int) {

    }

    /**
     * The presenter and the adapter are created before getWalletDetails runs last, so onSuccess
     * can call notifyDataSetChanged.
     */
    override fun initData() {
        findViewById<TextView>(R.id.title_text).text = "记录明细"

        httpPresenter = HttpPresenter()
        changeStatusBarTextColor(true)

        val view: View = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        // 2 is the empty state
        findViewById<MultiStateView>(R.id.msv).setView(view, 2)
        initListener()

        // Pull-to-refresh is off, so only load-more asks for further pages.
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).setOnRefreshListener(object :
            RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // When haveNextPage is 1, isLoadmore is set so the next response appends.
                // Otherwise the spinner is stopped and an end-of-list toast is shown.
                if (haveNextPage == 1) {
                    isLoadmore = true
                    getWalletDetails()
                } else {
                    findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
                    ToasTool.showToast(this@TixianRecordActivity, "到底了")
                }

            }

        })


        findViewById<RecyclerView>(R.id.rc_collection).layoutManager =
            LinearLayoutManager(this)
        adapter = IntegralAdapter(this, listBeansList, null)
        findViewById<RecyclerView>(R.id.rc_collection).adapter = adapter
        getWalletDetails()
    }

    /**
     * This holds the next page to request. Starting at 1, a first response with haveNextPage 1
     * moves it to 2, which the next load-more requests.
     */
    var page: Int = 1
    /**
     * This value is sent as the pageCount query parameter.
     */
    var pageSize: Int = 30
    lateinit var adapter: IntegralAdapter
    var listBeansList: ArrayList<GetWalletDetailsBean.DataBean.ListBean> = ArrayList()
    var haveNextPage: Int = 1
    fun getWalletDetails() {
        showLoading()
        // With the defaults, the first request ends in page=1&pageCount=30.
        val url =
            "https://api.app.example/api/pay/getWalletDetails?page=" + page + "&pageCount=" + pageSize
        httpPresenter.getWalletDetails(url, LoginPreferenceTool.getInstance(this).getToken() + "", this)
    }

    /**
     * This is true only between a load-more trigger and the response that consumes it.
     */
    var isLoadmore: Boolean = false
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        // Load-more is finished on every success, whatever the header.
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
        when (header) {
            "getWalletDetails" -> {
                if (any is GetWalletDetailsBean) {
                    if (any.data != null) {
                        // The flag is stored before the page increment, so the load-more listener
                        // reads the latest server answer.
                        haveNextPage = any.data.haveNextPage
                        if (haveNextPage == 1) {
                            page = page + 1
                        }

                        if (any.data.list != null) {
                            // A load-more response is appended and clears the flag, while any
                            // other response replaces the list. For example, 30 rows plus a
                            // load-more of 12 gives 42 rows.
                            if (isLoadmore) {
                                isLoadmore = false

                            } else {
                                listBeansList.clear()
                            }
                            listBeansList.addAll(any.data.list)
                        }

                        Log.e("xxx", "listBeansList:" + listBeansList.size)
                        adapter.notifyDataSetChanged()

                    }

                    // 0 shows the content, 2 the empty state
                    if (listBeansList.size > 0) {
                        findViewById<MultiStateView>(R.id.msv).viewState = MultiStateView.VIEW_STATE_CONTENT
                    } else {
                        findViewById<MultiStateView>(R.id.msv).viewState = 2

                    }

                }
            }

        }
    }

    /**
     * This stops the load-more spinner after the base class handles the failure.
     */
    override fun onFailure(code: Int, error: String, header: String?) {
        super.onFailure(code, error, header)
        findViewById<TwinklingRefreshLayout>(R.id.tw_refresh).finishLoadmore()
    }

    fun initListener() {


    }


    override fun layoutId(): Int {
        return R.layout.activity_collection
    }

    override fun onRequest() {

    }

    override fun isSwipebackActivity(): Boolean {

        return false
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

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isExit(): Boolean {
        return false
    }


}
