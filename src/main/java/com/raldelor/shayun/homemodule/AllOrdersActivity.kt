/*
 * Shows a user's orders in four tabbed lists (all, to ship, to receive, finished), each with its
 * own RecyclerView, adapter, backing list and page counter. The integer typeFlag (0 to 3) is the
 * shared state that ties these together: the radio-group listener sets it along with a status
 * filter, and every click handler and the result callback use it to pick the list to read or fill.
 * Results come back through the syntony callback keyed by a header string, where order lists
 * replace the contents of the selected list and confirmations trigger a reload. initData must run
 * before any callback, because it creates the four adapters.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.AllOrdersAdapter
import com.raldelor.shayun.bean.OrderListBean
import com.raldelor.shayun.tools.RandomUtils
import com.raldelor.shayun.tools.SpacesItemTopDecoration2
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.own_allorders_activity.*

class AllOrdersActivity : CommonBaseActivity(), AllOrdersAdapter.OnOrderItemClickListener {

    // Selected tab: 0 is all, 1 is to ship, 2 is to receive and 3 is finished. initData seeds it
    // from the intent, and the radio listener overwrites it.
    var typeFlag = 0
    var httpPresenter = HttpPresenter()

    // All four adapters are lateinit and are assigned only in initData, so touching one before
    // that throws UninitializedPropertyAccessException.
    lateinit var orderAdapter1: AllOrdersAdapter
    lateinit var orderAdapter2: AllOrdersAdapter

    lateinit var orderAdapter3: AllOrdersAdapter

    lateinit var orderAdapter4: AllOrdersAdapter
    // Each list is handed to its adapter once and is then changed in place with clear and addAll
    // rather than reassigned.
    var allList = ArrayList<OrderListBean.DataBean>()
    var sendList = ArrayList<OrderListBean.DataBean>()
    var receiveList = ArrayList<OrderListBean.DataBean>()
    var finishList = ArrayList<OrderListBean.DataBean>()

    // Page numbers start at 1 and are passed to orderList together with size, which is 50 per
    // request.
    var allPage = 1
    var sendPage = 1
    var finishPage = 1
    var receivePage = 1

    var size = 50
    // Status filter for the current tab, set by the radio listener: an empty string for all, "1"
    // for to ship, "3" for to receive and "0" for finished.
    var status = ""

    // Shared result handler that routes responses by header. Both paths call dismissLoading to
    // close the dialog opened by showLoading.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any> {


        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "orderList" -> {
                    // A body that is not an OrderListBean, or has null data, leaves every list
                    // unchanged. Otherwise the selected list is cleared before it is filled, so
                    // each response replaces the list rather than adding to it.
                    if (any is OrderListBean) {
                        if (any.data != null) {
                            when (typeFlag) {
                                0 -> {
                                    allList.clear()
                                    allList.addAll(any.data)
                                    orderAdapter1.notifyDataSetChanged()
                                }
                                1 -> {
                                    sendList.clear()
                                    sendList.addAll(any.data)
                                    orderAdapter2.notifyDataSetChanged()
                                }
                                2 -> {
                                    receiveList.clear()
                                    receiveList.addAll(any.data)
                                    orderAdapter3.notifyDataSetChanged()
                                }
                                3 -> {
                                    finishList.clear()
                                    finishList.addAll(any.data)
                                    orderAdapter4.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                }
                "affirm" -> {
                    // After a confirmation on tab 0 or tab 2, the order list is requested again.
                    // Other tabs get no refresh.
                    when (typeFlag) {
                        0 -> {
                            orderList(allPage, size, status)
                        }
                        2 -> {
                            orderList(finishPage, size, status)
                        }
                    }


                }
                "remind" -> {
                   ToasTool.showToast(this@AllOrdersActivity,"已通知商家尽快发货")
                }

            }
        }

        // Any failure shows the error text for a long duration, whatever the header.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(this@AllOrdersActivity, error, Toast.LENGTH_LONG).show()
        }
    }

    // op 1 sends a reminder for items on tab 0 or 1, and op 3 confirms items on tab 0 or 2. Any
    // other pairing of op and tab does nothing. postion indexes the list of the current tab and
    // must be inside its bounds.
    override fun onOpItemClick(postion: Int, op: Int) {
        when (op) {
            1 -> {
                when (typeFlag) {
                    0 -> {
                        allList.get(postion).let {
                            remind(it.id.toString())
                        }
                    }
                    1 -> {
                        sendList.get(postion).let {
                            remind(it.id.toString())
                        }
                    }
                }
            }
            3 -> {
                when (typeFlag) {
                    0 -> {
                        allList.get(postion).let {
                            affirm(it.id.toString())
                        }
                    }
                    2 -> {
                        receiveList.get(postion).let {
                            affirm(it.id.toString())
                        }
                    }
                }
            }
        }
    }

    // Opens the detail screen with the order id as a string extra under "id". If typeFlag is
    // outside 0 to 3, the screen starts without that extra.
    override fun onOrderItem(positon: Int) {
        var intent = Intent(this, OrderDetailActivity::class.java)
        when (typeFlag) {
            0 -> {
                allList.get(positon).let {
                     intent.putExtra("id", it.id.toString())
                }
            }
            1 -> {
                sendList.get(positon).let {
                    intent.putExtra("id", it.id.toString())
                }
            }
            2 -> {
                receiveList.get(positon).let {
                    intent.putExtra("id", it.id.toString())
                }
            }
            3 -> {
                finishList.get(positon).let {
                    intent.putExtra("id", it.id.toString())
                }
            }
        }
        startActivity(intent)
    }

    override fun layoutId(): Int {
        return R.layout.own_allorders_activity
    }

    // initListener runs first, and typeFlag is read after it. Each RecyclerView is a one-column
    // grid with a top spacing decoration of 15.
    override fun initData() {
        changeStatusBarTextColor(true)
        initListener()
        typeFlag = intent.getIntExtra("typeFlag", 0)

        rc_orders.addItemDecoration(SpacesItemTopDecoration2(15))
        rc_orders.layoutManager = GridLayoutManager(this@AllOrdersActivity, 1)


        rc_sendorders.addItemDecoration(SpacesItemTopDecoration2(15))
        rc_sendorders.layoutManager = GridLayoutManager(this@AllOrdersActivity, 1)

        rc_receiveorders.addItemDecoration(SpacesItemTopDecoration2(15))
        rc_receiveorders.layoutManager = GridLayoutManager(this@AllOrdersActivity, 1)

        rc_endorders.addItemDecoration(SpacesItemTopDecoration2(15))
        rc_endorders.layoutManager = GridLayoutManager(this@AllOrdersActivity, 1)

        // Placeholder orders with random values, one per status
        var dataBean1 = OrderListBean.DataBean()
        // Each entry gets a random quantity and price and one status, from 0.0 to 3.0 and then
        // 5.0.
        dataBean1.num = RandomUtils.getRandom(100).toDouble()
        dataBean1.price = RandomUtils.getRandom(100).toString() + ""
        dataBean1.status = 0.0
        allList.add(dataBean1)


        var dataBean2 = OrderListBean.DataBean()
        dataBean2.num = RandomUtils.getRandom(100).toDouble()
        dataBean2.price = RandomUtils.getRandom(100).toString() + ""
        dataBean2.status = 1.0
        allList.add(dataBean2)


        var dataBean3 = OrderListBean.DataBean()
        dataBean3.num = RandomUtils.getRandom(100).toDouble()
        dataBean3.price = RandomUtils.getRandom(100).toString() + ""
        dataBean3.status = 2.0
        allList.add(dataBean3)


        var dataBean4 = OrderListBean.DataBean()
        dataBean4.num = RandomUtils.getRandom(100).toDouble()
        dataBean4.price = RandomUtils.getRandom(100).toString() + ""
        dataBean4.status = 3.0
        allList.add(dataBean4)


        var dataBean5 = OrderListBean.DataBean()
        dataBean5.num = RandomUtils.getRandom(100).toDouble()
        dataBean5.price = RandomUtils.getRandom(100).toString() + ""
        dataBean5.status = 5.0
        allList.add(dataBean5)

        orderAdapter1 = AllOrdersAdapter(this@AllOrdersActivity, allList, this@AllOrdersActivity)
        rc_orders.adapter = orderAdapter1


        orderAdapter2 =
                AllOrdersAdapter(this@AllOrdersActivity, sendList, this@AllOrdersActivity)
        rc_sendorders.adapter = orderAdapter2

        orderAdapter3 =
                AllOrdersAdapter(this@AllOrdersActivity, receiveList, this@AllOrdersActivity)
        rc_receiveorders.adapter = orderAdapter3

        orderAdapter4 =
                AllOrdersAdapter(this@AllOrdersActivity, finishList, this@AllOrdersActivity)
        rc_endorders.adapter = orderAdapter4

        // With the five entries added above, allList.size is 5, so a typeFlag of 0 skips the
        // orderList call. Any other typeFlag checks the child at that index, which fires the
        // checked-change listener and so sets the visible list, the title and the status.
        when (typeFlag) {
            0 -> {
                if (allList.size == 0) {
                    orderList(allPage, size, status)
                }
            }
            else -> {
                // The child at index typeFlag must be a RadioButton, or the cast throws.
                radiogroup_order.getChildAt(typeFlag).apply {
                    var radioBtn = this as RadioButton
                    radioBtn.isChecked = true
                }
            }
        }


    }

    // radiobtn_all is checked before the listener is attached, so that first check does not fire
    // it. Each branch shows exactly one of the four RecyclerViews and requests the page for its
    // own tab.
    fun initListener() {
        radiobtn_all.isChecked = true
        radiogroup_order.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radiobtn_all -> {
                    Log.e("xxx", "radiobtn_all")
                    typeFlag = 0
                    status = ""
                    rc_orders.visibility = View.VISIBLE
                    rc_sendorders.visibility = View.GONE
                    rc_receiveorders.visibility = View.GONE
                    rc_endorders.visibility = View.GONE
                    orderList(allPage, size, status)
                }
                R.id.radiobtn_over -> {
                    typeFlag = 3
                    status = "0"
                    title_text.text = "已完成"
                    rc_orders.visibility = View.GONE
                    rc_sendorders.visibility = View.GONE
                    rc_receiveorders.visibility = View.GONE
                    rc_endorders.visibility = View.VISIBLE
                    orderList(finishPage, size, status)
                }
                R.id.radiobtn_tosend -> {
                    typeFlag = 1
                    status = "1"
                    title_text.text = "待发货"
                    rc_orders.visibility = View.GONE
                    rc_sendorders.visibility = View.VISIBLE
                    rc_receiveorders.visibility = View.GONE
                    rc_endorders.visibility = View.GONE
                    orderList(sendPage, size, status)
                }
                R.id.radiobtn_receive -> {
                    typeFlag = 2
                    status = "3"
                    title_text.text = "待收货"
                    rc_orders.visibility = View.GONE
                    rc_sendorders.visibility = View.GONE
                    rc_receiveorders.visibility = View.VISIBLE
                    rc_endorders.visibility = View.GONE
                    orderList(receivePage, size, status)
                }
            }
        }
    }

    fun orderList(page:Int,size:Int,status:String){
    }

    fun affirm(id: String) {
        showLoading()
    }

    fun remind(id: String) {
        showLoading()
    }

    override fun onRequest() {

    }

    override fun onSuccess(header: String?, any: Any?) {

    }

    // The immersive status bar uses a white color. initData pairs this with
    // changeStatusBarTextColor(true).
    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }


    // These hooks of CommonBaseActivity each return a fixed false for this screen.
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }
}
