/*
 * Shows the user's orders under four radio-button tabs, each with its own list, adapter, page
 * counter, page size, has-next flag and load-more layout. Checking a tab shows its layout and, the
 * first time only, asks for page one through getMyOrderList; load-more asks for the next page
 * while the last reply said there is one. Each reply carries the tab code of its request into
 * onSuccess, which adds the orders to that code's list and refreshes the adapter. Confirming
 * receipt from a row goes through confirmReceipt, and its reply makes onSuccess reload the
 * affected list from page one.
 */
package com.raldelor.shayun.ordermodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.OrderTypeListAdapter
import com.raldelor.shayun.bean.GetMyOrderListBean
import com.raldelor.shayun.ownmodule.ReportActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool

/**
 * Implements the adapter's item-click callback, so each adapter built in initView reports row
 * actions back here through onItemClick.
 */
class OrderListActivity1 : CommonBaseActivity(), OrderTypeListAdapter.OnItemClick {
    /**
     * Assigned only in initView; onSuccess calls notifyDataSetChanged on them, so no order list
     * reply may be handled before initView has run.
     */
    lateinit var rc_wcAdapter: OrderTypeListAdapter
    lateinit var rc_dafahuoAdapter: OrderTypeListAdapter
    lateinit var rc_receiveAdapter: OrderTypeListAdapter
    lateinit var rc_reportAdapter: OrderTypeListAdapter
    /**
     * When true, the next reply for that list replaces its rows instead of adding to them; only
     * the confirmReceipt branch sets these, and every handled reply for the list sets its flag
     * back to false.
     */
    var isClear1=false
    var isClear2=false
    var isClear3=false
    var isClear4=false
    /**
     * Becomes true the first time a tab is checked, so later switches to that tab show what is
     * already loaded instead of asking again; the confirmReceipt branch clears isFload3 so the
     * next visit reloads that tab.
     */
    var isFload1=false
    var isFload2=false
    var isFload3=false
    var isFload4=false
    /**
     * Tab code of the tab being shown: 0, 2, 3 or 4, first read from the "from" extra and then set
     * by the radio listener; onSuccess uses it to decide whether a reply should change the shared
     * MultiStateView.
     */
    var selectType:Int=0
    // The tab code whose list the reply in hand was asked for; onSuccess fills that list.
    var replyType:Int=0
    var problemList:ArrayList<String> = ArrayList()
    /**
     * Next page number to request for each list, starting at 1; it advances only when a reply
     * reports haveNextPage 1, e.g. page1 = 1 and a reply with 1 gives 2, while a reply with 0
     * leaves it at 1.
     */
    var page1=1
    var page2=1
    var page3=1
    var page4=1
    /**
     * Page size sent with each request; it is 15 unless the confirmReceipt branch widens count2 or
     * count3 to cover the rows already loaded.
     */
    var count1 = 15
    var count2 = 15
    var count3 = 15
    var count4 = 15
    /**
     * Copied from each reply's haveNextPage; the load-more handlers request only while it is 1 and
     * otherwise just end the load and show a toast.
     */
    var hastNext1=1 //0 没有下一页   1=有下一页
    var hastNext2=1
    var hastNext3=1
    var hastNext4=1
    /**
     * The rows behind each adapter; they are changed only in place with clear and addAll, and each
     * change is followed by notifyDataSetChanged.
     */
    var list1:ArrayList<GetMyOrderListBean.DataBean.OrderListBean> = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()
    var list2:ArrayList<GetMyOrderListBean.DataBean.OrderListBean> = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()
    var list3:ArrayList<GetMyOrderListBean.DataBean.OrderListBean> = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()
    var list4:ArrayList<GetMyOrderListBean.DataBean.OrderListBean> = ArrayList<GetMyOrderListBean.DataBean.OrderListBean>()

    override fun layoutId(): Int {
        return R.layout.activity_orderlist1
    }

    /**
     * Nothing is requested here; the first load starts when initView checks a tab.
     */
    override fun onRequest() {
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun isImmersion(): Boolean = true

    override fun isRegistEventBus(): Boolean = false

    override fun isExit(): Boolean = false

    /**
     * type 3 confirms receipt of the order at that position in list2; type 4 opens ReportActivity
     * for the order at that position in list3; any other type does nothing.
     */
    override fun onItemClick(type: Int, postion: Int) {
      if(type==3){//待收货
          // The order id is turned into a string because confirmReceipt takes it as text and hands
          // it to the presenter unchanged.
          confirmReceipt(list2[postion].order_id.toString())
      }else if(type==4){
          var intent=Intent(this,ReportActivity::class.java)
          intent.putExtra("bean",list3[postion])
          startActivity(intent)
          // The activity finishes right after starting the report screen, so it does not stay
          // behind it.
          finish()

      }

    }

    /**
     * Handles both order list replies, which getMyOrderList forwards after setting replyType, and
     * confirmReceipt replies, which arrive here directly because confirmReceipt passes this
     * activity as the callback.
     */
    override fun onSuccess(header: String?, any: Any?){
        dismissLoading()
        // The reply does not say which layout started loading, so all four are told to finish;
        // finishing one that is not loading is harmless to the flow here.
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).finishLoadmore()
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).finishLoadmore()
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).finishLoadmore()
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).finishLoadmore()
        // The target list depends on the status that was sent in the request, not on the tab shown
        // when the response arrives; the empty state follows it only while its tab is shown.
        when(header){
            "getMyOrderList"->{
                // A reply body of any other type is ignored, though the loading dialog and
                // load-more animations have already been stopped.
                if(any is GetMyOrderListBean){
                    // replyType picks the list by tab code: 0 fills list1 (status "4"), 2 fills
                    // list4 (status "1"), 3 fills list2 (status "2") and 4 fills list3 (status
                    // "3"). The page, count, hastNext and isClear numbers follow the list, not the
                    // tab code.
                    when(replyType){
                     0-> if(any.data!=null){
                            // The page is advanced before the has-next value is stored, so a
                            // load-more check made after this reply sees both values from the same
                            // reply.
                            if(any.data.haveNextPage==1){
                                page1++
                            }
                            hastNext1=any.data.haveNextPage
                         // Clearing happens just before adding, so a replacing reply shows only
                         // the new rows, and the flag is reset at once so a later load-more
                         // appends again.
                         if(isClear1){
                         list1.clear()
                         }
                         isClear1=false
                         count1=15
                         // A null orderList leaves the rows as they were, but the adapter is still
                         // refreshed and the view state is still re-checked.
                         if(any.data.orderList!=null){
                             list1.addAll(any.data.orderList)
                         }

                         rc_wcAdapter.notifyDataSetChanged()
                            // The shared MultiStateView changes only if this list's tab is
                            // showing; a reply for a hidden tab just fills its list for later.
                            if(selectType==0&&list1.size>0)
                                findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                            else if(selectType==0)
                                findViewById<MultiStateView>(R.id.msv).setViewState(2)
                        }
                        2-> if(any.data!=null){
                            if(any.data.haveNextPage==1){
                                page4++
                            }
                            hastNext4=any.data.haveNextPage
                         if(isClear4){
                             list4.clear()
                         }
                         isClear4=false
                         count4=15
                         if(any.data.orderList!=null){
                            list4.addAll(any.data.orderList)
                        }
                        rc_dafahuoAdapter.notifyDataSetChanged()
                            if(selectType==2&&list4.size>0)
                                findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                            else if(selectType==2)
                                findViewById<MultiStateView>(R.id.msv).setViewState(2)
                        }
                        // Same steps for list2, the list that holds the rows offered for receipt
                        // confirmation in onItemClick.
                        3-> if(any.data!=null){
                            if(any.data.haveNextPage==1){
                                page2++
                            }
                            hastNext2=any.data.haveNextPage
                         if(isClear2){
                             list2.clear()
                         }
                         isClear2=false
                         count1=15
                         if(any.data.orderList!=null){
                             list2.addAll(any.data.orderList)
                         }
                         rc_receiveAdapter.notifyDataSetChanged()
                            if(selectType==3&&list2.size>0)
                                findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                            else if(selectType==3)
                                findViewById<MultiStateView>(R.id.msv).setViewState(2)
                        }
                        // Same steps for list3, whose rows onItemClick passes to the report
                        // screen.
                        4-> if(any.data!=null){
                            if(any.data.haveNextPage==1){
                                page3++
                            }
                            hastNext3=any.data.haveNextPage
                         if(isClear3){
                             list3.clear()
                         }
                         isClear3=false
                         count1=15
                         if(any.data.orderList!=null){
                             list3.addAll(any.data.orderList)
                         }
                         rc_reportAdapter.notifyDataSetChanged()
                            if(selectType==4&&list3.size>0)
                                findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                            else if(selectType==4)
                                findViewById<MultiStateView>(R.id.msv).setViewState(2)
                        }
                    }
                }
            }
            "confirmReceipt"->{
                ToasTool.showToast(this@OrderListActivity1,"已确认收货")
                // The new page size is the larger of the list size and 15, so one request from
                // page 1 can bring back as many rows as were shown; e.g. 32 rows in list2 give
                // count2 = 32, while 8 rows give 15.
                count2 = if (list2.size > 15) list2.size else 15
                count3 = if (list3.size > 15) list3.size else 15
                page2=1
                page3=1
                // Both lists are marked for replacement, but only status "2" is requested below;
                // list3 is reloaded when its tab is next shown.
                isClear2=true
                isClear3=true
                // Clearing isFload3 makes the report tab request page3 = 1 with count3 on its next
                // visit, and isClear3 makes that reply replace the old rows.
                isFload3=false
                // Going through getMyOrderList with status "2" means the reply comes back with tab
                // code 3 and, because isClear2 is set, replaces list2.
                getMyOrderList("2",page2,count2)
            }
        }

    }

    /**
     * The presenter is created before initView because initView checks a tab, and the radio
     * listener may then call getMyOrderList, which uses httpPresenter.
     */
    override fun initData() {
        changeStatusBarTextColor(true)
        httpPresenter = HttpPresenter()
        initView()
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }
    override fun isSwipebackActivity(): Boolean = true
    fun initView(){
        // The "from" extra picks the first tab and defaults to 0; the when block at the end of
        // initView checks the matching button.
        selectType= intent.getIntExtra("from",0)
        // Pull-to-refresh is turned off on every tab, so load-more is the only gesture that
        // fetches pages.
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Asks for the page after the last one loaded, with the status that onSuccess maps
                // back to list1.
                if(hastNext1==1){
                    getMyOrderList("4",page1,count1)
                }else{
                    findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity1,"到底了")
                }
            }
        })
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if(hastNext4==1){
                    // Status "1" pairs with page4 and count4 because its replies are routed to
                    // list4.
                    getMyOrderList("1",page4,count4)
                }else{
                    findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity1,"到底了")
                }
            }
        })
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if(hastNext2==1){
                    // Status "2" pairs with page2 and count2 because its replies are routed to
                    // list2.
                    getMyOrderList("2",page2,count2)
                }else{
                    findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity1,"到底了")
                }
            }
        })
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if(hastNext3==1){
                    // Status "3" pairs with page3 and count3 because its replies are routed to
                    // list3.
                    getMyOrderList("3",page3,count3)
                }else{
                    findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).finishLoadmore()
                    ToasTool.showToast(this@OrderListActivity1,"到底了")
                }
            }
        })

        // Each adapter is given a tab code and the list that onSuccess fills for that code; the
        // pairs here (0 with list1, 2 with list4, 3 with list2, 4 with list3) must stay the same
        // as in onSuccess.
        findViewById<RecyclerView>(R.id.rc_wc).layoutManager= LinearLayoutManager(this)
        rc_wcAdapter =OrderTypeListAdapter(this,0,list1,this)
        findViewById<RecyclerView>(R.id.rc_wc).adapter=rc_wcAdapter

        findViewById<RecyclerView>(R.id.rc_daifahuo).layoutManager= LinearLayoutManager(this)
        rc_dafahuoAdapter =OrderTypeListAdapter(this,2,list4,this)
        findViewById<RecyclerView>(R.id.rc_daifahuo).adapter=rc_dafahuoAdapter

        findViewById<RecyclerView>(R.id.rc_receive).layoutManager= LinearLayoutManager(this)
        rc_receiveAdapter =OrderTypeListAdapter(this,3,list2,this)
        findViewById<RecyclerView>(R.id.rc_receive).adapter=rc_receiveAdapter

        findViewById<RecyclerView>(R.id.rc_report).layoutManager= LinearLayoutManager(this)
        rc_reportAdapter =OrderTypeListAdapter(this,4,list3,this)
        findViewById<RecyclerView>(R.id.rc_report).adapter=rc_reportAdapter

        // The listener must be set before the checks at the end of initView, since checking a
        // button is what shows the first tab and starts its first load.
        findViewById<RadioGroup>(R.id.radiogroup_order).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
               when(checkedId){
                   R.id.radiobtn_wc->{
                       // The title copies the checked button's text, and the checked button is
                       // drawn at 17 while the other three drop to 15.
                       findViewById<TextView>(R.id.title_text).text=findViewById<RadioButton>(R.id.radiobtn_wc).text.toString()
                       selectType=0
                       findViewById<RadioButton>(R.id.radiobtn_wc).setTextSize(17f)
                       findViewById<RadioButton>(R.id.radiobtn_wating).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_report).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_fahuo).setTextSize(15f)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setVisibility(View.VISIBLE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setVisibility(View.GONE)
                       // The flag is set when the request is sent, not when it succeeds; after
                       // that, only load-more fetches pages for this tab.
                       if(!isFload1){
                           getMyOrderList("4",page1,count1)
                       }
                       isFload1=true
                       // The view state reflects the rows held at this moment; a reply that
                       // arrives later updates it again while this tab is still showing.
                       if(list1.size>0)
                           findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                       else
                           findViewById<MultiStateView>(R.id.msv).setViewState(2)
                   }
                   R.id.radiobtn_wating->{
                       findViewById<TextView>(R.id.title_text).text=findViewById<RadioButton>(R.id.radiobtn_wating).text.toString()
                       selectType=3
                       findViewById<RadioButton>(R.id.radiobtn_fahuo).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_report).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_wating).setTextSize(17f)
                       findViewById<RadioButton>(R.id.radiobtn_wc).setTextSize(15f)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setVisibility(View.VISIBLE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setVisibility(View.GONE)
                       if(!isFload2){
                           getMyOrderList("2",page2,count2)
                       }
                       isFload2=true
                       if(list2.size>0)
                           findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                       else
                           findViewById<MultiStateView>(R.id.msv).setViewState(2)


                   }
                   R.id.radiobtn_report->{
                       findViewById<TextView>(R.id.title_text).text=findViewById<RadioButton>(R.id.radiobtn_report).text.toString()
                       selectType=4
                       findViewById<RadioButton>(R.id.radiobtn_fahuo).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_report).setTextSize(17f)
                       findViewById<RadioButton>(R.id.radiobtn_wating).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_wc).setTextSize(15f)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setVisibility(View.VISIBLE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setVisibility(View.GONE)
                       if(!isFload3){
                           getMyOrderList("3",page3,count3)
                       }
                       isFload3=true
                       if(list3.size>0)
                           findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                       else
                           findViewById<MultiStateView>(R.id.msv).setViewState(2)

                   }
                   R.id.radiobtn_fahuo->{
                       findViewById<TextView>(R.id.title_text).text=findViewById<RadioButton>(R.id.radiobtn_fahuo).text.toString()
                       selectType=2
                       findViewById<RadioButton>(R.id.radiobtn_fahuo).setTextSize(17f)
                       findViewById<RadioButton>(R.id.radiobtn_report).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_wating).setTextSize(15f)
                       findViewById<RadioButton>(R.id.radiobtn_wc).setTextSize(15f)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_wc).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_receive).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_report).setVisibility(View.GONE)
                       findViewById<TwinklingRefreshLayout>(R.id.twrefresh_daifahuo).setVisibility(View.VISIBLE)
                       if(!isFload4){
                           getMyOrderList("1",page4,count4)
                       }
                       isFload4=true
                       if(list4.size>0)
                           findViewById<MultiStateView>(R.id.msv).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                       else
                           findViewById<MultiStateView>(R.id.msv).setViewState(2)

                   }

               }
            }
        })
        // Checking the button fires the listener above, which shows the tab and loads it; a
        // selectType other than 0, 2, 3 or 4 checks no button here.
        when(selectType){
            0->{
                findViewById<RadioButton>(R.id.radiobtn_wc).isChecked=true
            }
            3->{
                findViewById<RadioButton>(R.id.radiobtn_wating).isChecked=true
            }
            2->{
                findViewById<RadioButton>(R.id.radiobtn_fahuo).isChecked=true
            }
            4->{
                findViewById<RadioButton>(R.id.radiobtn_report).isChecked=true
            }
        }

    }
    /**
     * Shows the loading dialog, which onSuccess dismisses when a reply arrives.
     */
    fun getMyOrderList( status:String,  page:Int,  count:Int){
        showLoading()
        // status, page and count are put into the query string as given. The stored token goes
        // along, and results come back through this activity, for the tab of the status asked for.
        val type = when(status){ "1"->2; "2"->3; "3"->4; else->0 }
        httpPresenter.getMyOrderList("https://api.orders.example/api/order/getMyOrderList?status=${status}&page=${page}&count=${count}",LoginPreferenceTool.getInstance(this).token.toString(),object :HttpController.HttpResultBack<Any>{
            override fun onSuccess(header: String?, any: Any?) {
                // replyType is set only when the reply arrives, just before onSuccess runs, so
                // each reply still reaches its own list even if requests for several tabs are in
                // flight at once; e.g. status "2" gives code 3, which fills list2.
                replyType=type
                this@OrderListActivity1.onSuccess(header, any)
            }

            // Failures go to the activity's own onFailure with the header unchanged.
            override fun onFailure(code: Int, error: String, header: String?) {
                this@OrderListActivity1.onFailure(code, error, header)
            }
        })
    }
    /**
     * The loading dialog is shown before sending, and the reply comes back through this activity's
     * onSuccess, where the confirmReceipt branch reloads the lists.
     */
    fun confirmReceipt( id:String){
        showLoading()
        httpPresenter.confirmReceipt(id,LoginPreferenceTool.getInstance(this).token.toString(),this)
    }

}
