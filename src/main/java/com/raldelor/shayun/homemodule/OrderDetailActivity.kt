/*
 * Shows one order's details. initData reads the order id from the intent, binds the goods list to
 * the RecyclerView and calls orderDetailt(id). Results come back through syntony, keyed by a
 * header string. A detail result fills the header fields, the items and a button that depends on
 * the status. The button's tag holds that status, and clicking it calls remind or affirm. A
 * successful affirm reloads the detail, so the screen moves to its new state.
 */
package com.raldelor.shayun.homemodule

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.OrderDetailAdapter
import com.raldelor.shayun.bean.OrderDetailBean
import com.raldelor.shayun.tools.SpacesItemTopDecoration
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.mall_orderdetail_activity.*

/**
 * 订单明细
 */
class OrderDetailActivity : CommonBaseActivity() {


    var httpPresenter = HttpPresenter()
    lateinit var orderDetailAdapter: OrderDetailAdapter
    // Backing list handed to the adapter; setBasicView changes it in place and then notifies, so
    // it must not be reassigned.
    var goodList = ArrayList<OrderDetailBean.DataBean.GoodsBean>()
    // Filled from the "id" intent extra in initData and shared by the detail, remind and affirm
    // calls.
    var id: String = ""

    // Routes results by header, and every success and failure first dismisses the loading
    // indicator; unknown headers are ignored.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any> {

            override fun onSuccess(header: String?, data: Any?) {
                dismissLoading()
                when (header) {
                    "orderDetailt"->{
                        // A detail payload of any other type is dropped without feedback.
                        if(data is OrderDetailBean){
                            setBasicView(data)
                        }
                    }
                    "affirm"->{
                        // Reloading after affirm lets setBasicView redraw the title and button
                        // from the new status.
                        orderDetailt(id)
                    }
                    "remind"->{
                       ToasTool.showToast(this@OrderDetailActivity,"已通知商家尽快发货")
                    }
                }
            }

            override fun onFailure(code: Int, error: String, header: String?) {
                dismissLoading()
                Toast.makeText(this@OrderDetailActivity, error, Toast.LENGTH_LONG).show()
            }
        }

    override fun layoutId(): Int {
        return R.layout.mall_orderdetail_activity
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        id = intent.getStringExtra("id")
        rc_shop.addItemDecoration(SpacesItemTopDecoration(2))
        rc_shop.layoutManager = LinearLayoutManager(this)
        orderDetailAdapter = OrderDetailAdapter(this@OrderDetailActivity,goodList)
        rc_shop.adapter = orderDetailAdapter
        text_op.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The tag is set from the order status in setBasicView; only tags 1 and 3 lead to
                // a call, and 0 or 2 do nothing.
                val tag = v!!.tag as Int
                when(tag){
                    1->remind(id)
                    3->affirm(id)
                }
            }
        })
        // Requested last, after the adapter is attached, so that setBasicView can notify it.
        orderDetailt(id)
    }


    fun orderDetailt(id: String) {
    }
    fun remind( id: String) {
    }

    fun affirm( id: String) {
    }

    fun setBasicView(bean: OrderDetailBean) {
        text_name.text = bean.data.name+"       "+bean.data.phone
        text_address.text = bean.data.address.toString()
        text_price.text = "￥ " + bean.data.price_num
        text_orderNum.text = "订单编号：" + bean.data.order_sn
        text_orderTime.text = "创建时间：" + bean.data.create_time
        text_price.text = bean.data.price_num.toString()
        // Items are replaced only when the list is non-null and non-empty, so an empty response
        // keeps the current rows.
        if(bean.data.goods!=null&&bean.data.goods.size>0){
            goodList.clear()
            goodList.addAll(bean.data.goods)
            orderDetailAdapter.notifyDataSetChanged()
        }
        // Status selects the title, banner and action button. For example, status 3 shows "确认收货"
        // with tag 3, which the click listener maps to affirm. A status outside 0–3 leaves the
        // previous texts and tag unchanged.
        when(bean.data.status){
            0->{
                text_shoptitle.text = "已完成"
                text_shopstatus.text = "订单已完成"
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                text_op.visibility = View.INVISIBLE
                text_op.tag = 0
            }
            1->{
                text_shoptitle.text = "待发货";
                text_shopstatus.text = "已付款等待商家发货"
                text_op.visibility = View.VISIBLE
                text_op.tag = 1
                text_op.text = "提醒发货"
            }
            2->{
                text_shoptitle.text = "订单取消";
                text_shopstatus.text = "当前订单已取消"
                text_op.visibility = View.INVISIBLE
                text_op.tag = 2
            }
            3->{
                text_shoptitle.text = "卖家已发货";
                text_shopstatus.text = "待确认收货"
                text_op.visibility = View.VISIBLE
                text_op.tag = 3
                text_op.text = "确认收货"
            }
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

    override fun setImmersionColor(): Int {
        return android.R.color.white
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
