/*
 * Shows three order lists, one per status code sent to getMySellList ("3", "1" and "2"), each with
 * its own refresh layout, RecyclerView, adapter, list and paging fields. The radio group picks the
 * visible tab, sends that tab's first request once, and drives the one shared MultiStateView.
 * Load-more asks for the next page while the last reply said one exists. Every list reply reaches
 * onSuccess, which picks the list by replyType, set from the status the request carried.
 * Confirming delivery of a row in the status "1" list reloads that list from page 1, and marks the
 * status "2" list for a full reload the next time its tab is shown.
 */
package com.raldelor.shayun.ordermodule

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RadioGroup
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.OrderTypeListAdapter
import com.raldelor.shayun.bean.GetMyOrderListBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_orderlist2.*

class OrderListActivity2 : CommonBaseActivity(), OrderTypeListAdapter.OnItemClick {

    // Does nothing; list loading starts from the tab selection at the end of initView.
    override fun onRequest() {

    }

    // These overrides only return fixed settings: swipe-back on, immersive mode with white, no
    // EventBus registration.
    override fun isSwipebackActivity(): Boolean {
        return true
    }


    override fun setImmersionColor(): Int {
        return android.R.color.white


    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_orderlist2
    }

    // httpPresenter must exist before initView, because initView checks a radio button whose
    // listener can send the first list request through it.
    override fun initData() {
        changeStatusBarTextColor(true)
        httpPresenter = HttpPresenter()
        initView()


    }

    // Assigned in initView; onSuccess calls notifyDataSetChanged on the adapter whose list it has
    // just changed.
    lateinit var rc_wcAdapter: OrderTypeListAdapter
    lateinit var rc_receiveAdapter: OrderTypeListAdapter
    lateinit var rc_reportAdapter: OrderTypeListAdapter
    // Set once a tab's first request has been sent, so switching back to it shows the rows already
    // held instead of asking again; the confirmDelivery reply clears isFload3.
    var isFload1: Boolean = false
    var isFload2: Boolean = false
    var isFload3: Boolean = false

    // When true, the next list reply for that list clears its rows before adding, so the reload
    // replaces them; the confirmDelivery reply sets isClear2 and isClear3, and each list reply
    // resets its own flag.
    var isClear1: Boolean = false
    var isClear2: Boolean = false
    var isClear3: Boolean = false

    // Holds the adapter type of the visible tab: 0, 5 or 6.
    var selectType: Int = 0//显示第一个
    // The adapter type of the tab whose list the reply in hand was asked for; onSuccess fills
    // that list.
    var replyType: Int = 0
    var  problemList =ArrayList<String>()
    fun initView() {
        // Only 0, 5 and 6 match a button below; any other value leaves no button checked, so no
        // tab is shown and no request is sent.
        selectType = intent.getIntExtra("from", 0)

        // Pull-down refresh is off and only load-more is used. While hastNext1 is 1 the stored
        // page1 is requested; otherwise no reply will come to stop the spinner, so it is stopped
        // here.
        twrefresh_wc.setEnableRefresh(false)
        twrefresh_wc.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (hastNext1 ==1){
                    getMySellList("3", page1, count1)
                }else {
                    twrefresh_wc.finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity2, "到底了")
                }

            }
        })

        // Same load-more rule for the status "1" list, using page2, count2 and hastNext2.
        twrefresh_receive.setEnableRefresh(false)
        twrefresh_receive.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (hastNext2 ==1){
                    getMySellList("1", page2, count2)
                }else {
                    twrefresh_receive.finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity2, "到底了")
                }

            }
        })
        // Same load-more rule for the status "2" list, using page3, count3 and hastNext3.
        twrefresh_report.setEnableRefresh(false)
        twrefresh_report.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (hastNext3 ==1){
                    getMySellList("2", page3, count3)
                }else {
                    twrefresh_report.finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity2, "到底了")
                }

            }
        })


        // The second argument is the type value (0, 5 or 6) that selectType and replyType use for
        // the same list.
        rc_wc.layoutManager = LinearLayoutManager(this)
        rc_wcAdapter = OrderTypeListAdapter(this, 0, list1,this)
        rc_wc.adapter = rc_wcAdapter

        rc_receive.layoutManager = LinearLayoutManager(this)
        rc_receiveAdapter = OrderTypeListAdapter(this, 5, list2,this)
        rc_receive.adapter = rc_receiveAdapter

        rc_report.layoutManager = LinearLayoutManager(this)
        rc_reportAdapter = OrderTypeListAdapter(this, 6, list3,this)
        rc_report.adapter = rc_reportAdapter



        // Each branch sets the title, enlarges its own button to 17 against 15 for the others,
        // shows only its own refresh layout, and sets the MultiStateView from the rows it already
        // holds. On a tab's first showing the list is still empty, so state 2 stays until
        // onSuccess sees rows.
        radiogroup_order.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.radiobtn_report -> {
                        title_text.setText(radiobtn_report.text.toString())
                        selectType = 6
                        radiobtn_wating.setTextSize(15f)
                        radiobtn_report.setTextSize(17f)
                        radiobtn_wc.setTextSize(15f)
                        twrefresh_wc.visibility = View.GONE
                        twrefresh_receive.visibility = View.GONE
                        twrefresh_report.visibility = View.VISIBLE
                        if (!isFload3) {
                            getMySellList("2", page3, count3)

                        }
                        // Set right after the request is sent, whatever the reply turns out to be.
                        isFload3 = true
                        if (list3.size > 0) {
                            msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                        } else {
                            msv.setViewState(2)
                        }
                    }

                    R.id.radiobtn_wating -> {
                        title_text.setText(radiobtn_wating.text.toString())
                        selectType = 5
                        radiobtn_wating.setTextSize(17f)
                        radiobtn_report.setTextSize(15f)
                        radiobtn_wc.setTextSize(15f)
                        twrefresh_wc.visibility = View.GONE
                        twrefresh_receive.visibility = View.VISIBLE
                        twrefresh_report.visibility = View.GONE
                        if (!isFload2) {
                            getMySellList("1", page2, count2)
                        }
                        isFload2 = true
                        if (list2.size > 0) {
                            msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                        } else {
                            msv.setViewState(2)
                        }

                    }
                    R.id.radiobtn_wc -> {
                        title_text.setText(radiobtn_wc.text.toString())
                        selectType = 0
                        radiobtn_wc.setTextSize(17f)
                        radiobtn_wating.setTextSize(15f)
                        radiobtn_report.setTextSize(15f)
                        twrefresh_wc.visibility = View.VISIBLE
                        twrefresh_receive.visibility = View.GONE
                        twrefresh_report.visibility = View.GONE
                        if (!isFload1) {
                            getMySellList("3", page1, count1)
                        }
                        isFload1 = true
                        if (list1.size > 0) {
                            msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                        } else {
                            msv.setViewState(2)
                        }
                    }
                }

            }

        })
        // Checking a button fires the listener above and so loads the starting tab; this must run
        // after the listener is set.
        when (selectType) {
            0 -> {
                radiobtn_wc.isChecked = true
            }

            5 -> {
                radiobtn_wating.isChecked = true
            }
            6 -> {
                radiobtn_report.isChecked = true
            }
            else ->{

            }
        }

    }


    override fun isExit(): Boolean {
        return false
    }

    // Per-list paging state: page is the next page to ask for, count is the page size, and
    // hastNext holds the last reply's haveNextPage, where 1 means more pages exist.
    var page1 = 1
    var page2 = 1
    var page3 = 1
    var count1 = 15
    var count2 = 15
    var count3 = 15
    var hastNext1 = 1
    var hastNext2 = 1
    var hastNext3 = 1

    // page starts at 1 and count is the page size, normally 15. The reply goes to the list of
    // the status asked for, even when another tab is shown by the time it comes.
    fun getMySellList(status: String, page: Int,count: Int) {
        showLoading()
        // status, page and count are appended as query parameters.
        var url = "https://api.orders.example/api/order/getMySellList?status=" + status + "&page=" + page+"&count="+count

        var login = LoginPreferenceTool.getInstance(this)
        // Each request keeps its own type, so replies that come back in any order are still routed
        // to the list they were asked for; replyType is set just before the shared onSuccess reads
        // it.
        val type = when (status) { "1" -> 5; "2" -> 6; else -> 0 }
        httpPresenter.getMySellList(url, login.token.toString(), object : HttpController.HttpResultBack<Any> {
            override fun onSuccess(header: String?, any: Any?) {
                replyType = type
                this@OrderListActivity2.onSuccess(header, any)
            }

            override fun onFailure(code: Int, error: String, header: String?) {
                this@OrderListActivity2.onFailure(code, error, header)
            }
        })

    }


    // Handles both list replies and the confirmDelivery reply, told apart by header. All three
    // load-more spinners are stopped because the header does not say which layout asked.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        twrefresh_wc.finishLoadmore()
        twrefresh_receive.finishLoadmore()
        twrefresh_report.finishLoadmore()
        when (header) {
            "getMySellList" -> {
                if (any is GetMyOrderListBean) {
                    // A response goes to the list of the status that was requested; the empty
                    // state follows it only while its tab is shown.
                    when (replyType) {
                        0 -> {
                            if (any.data != null) {
                                // For this list the page always moves on by one, since count1 is
                                // never changed from 15.
                                if (any.data.haveNextPage == 1) {
                                    page1 += 1
                                }
                                // If data is null, none of this runs and the list and paging
                                // fields keep their values.
                                hastNext1 = any.data.haveNextPage
                                if (isClear1) {
                                    list1.clear()
                                }

                                isClear1 = false
                                // Reset to 15 so that later load-more requests use the normal page
                                // size.
                                count1 = 15

                                if (any.data.orderList != null) {
                                    list1.addAll(any.data.orderList)
                                }
                                rc_wcAdapter.notifyDataSetChanged()
                                if (selectType == 0 && list1.size > 0) {
                                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                                } else if (selectType == 0) {
                                    msv.setViewState(2)
                                }
                            }
                        }
                        5 -> {
                            if (any.data != null) {
                                // An enlarged reload of page 1 covers count2 / 15 pages of 15, so
                                // the next page of 15 starts after all of them.
                                if (any.data.haveNextPage == 1) {
                                    // Example: with 30 rows before the delivery, count2 is 30 and
                                    // page2 is 1, so a reply with more pages sets page2 to 1 + 30
                                    // / 15 = 3.
                                    page2 += count2 / 15
                                }
                                hastNext2 = any.data.haveNextPage
                                if (isClear2) {
                                    list2.clear()
                                }

                                isClear2 = false
                                count2 = 15

                                if (any.data.orderList != null) {
                                    list2.addAll(any.data.orderList)
                                }
                                rc_receiveAdapter.notifyDataSetChanged()
                                if (selectType == 5 && list2.size > 0) {
                                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                                } else if (selectType == 5) {
                                    msv.setViewState(2)
                                }
                            }
                        }
                        6 -> {
                            if (any.data != null) {
                                if (any.data.haveNextPage == 1) {
                                    // This only moves by more than one when the status "2" tab is
                                    // next shown after a delivery and reloads with count3 above
                                    // 15.
                                    page3 += count3 / 15
                                }
                                hastNext3 = any.data.haveNextPage
                                if (isClear3) {
                                    list3.clear()
                                }

                                count3 = 15
                                isClear3 = false
                                if (any.data.orderList != null) {
                                    list3.addAll(any.data.orderList)
                                }
                                rc_reportAdapter.notifyDataSetChanged()
                                if (selectType == 6 && list3.size > 0) {
                                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                                } else if (selectType == 6) {
                                    msv.setViewState(2)
                                }
                            }
                        }
                    }
                }

            }

            "confirmDelivery" -> {
                // The counts are set to cover every row the list holds, with a minimum of 15. For
                // example, 22 rows in list2 give count2 = 22, and 9 rows give 15.
                ToasTool.showToast(this, "发货成功")

                count2 = if (list2.size > 15) {
                    list2.size
                } else {
                    15
                }
                count3 = if (list3.size > 15) {
                    list3.size
                } else {
                    15
                }
                page2 = 1
                page3 = 1
                // With these set, the reload replaces the old rows instead of appending to them.
                isClear2 = true
                isClear3 = true

                // Only list2 is reloaded now. list3 is reloaded, replacing its old rows, when its
                // tab is next shown.
                isFload3 = false
                // The reply arrives under the "getMySellList" header with replyType 5, and resets
                // count2 to 15 after applying the page step.
                getMySellList("1", page2, count2)
            }
        }
    }
    // Created with the activity and never reassigned; onSuccess changes their contents in place
    // and then notifies the adapter built on the same list.
    var list1 = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()
    var list2 = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()
    var list3 = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()

    // The activity is passed as the callback, so the reply reaches onSuccess with its own header
    // and does not touch replyType.
    fun confirmDelivery(id: String) {
        showLoading()

        var login = LoginPreferenceTool.getInstance(this)
        httpPresenter.confirmDelivery(id, login.token.toString(), this)
    }

    // Only type 5 clicks act. postion indexes list2, and that row's order_id is sent to
    // confirmDelivery; other types do nothing.
    override fun onItemClick(type: Int, postion: Int) {
        when(type){

            5->{
                var bean =list2.get(postion)
                confirmDelivery(bean.order_id.toString())
            }


        }


    }
}
