/*
 * Shows an order summary with a fixed product image and fixed text, and lets the user pick a
 * delivery address or go on to payment. initData runs initView, which fills the views and then
 * calls initListener, so the listeners exist only once initData has run. Tapping the address row
 * starts AddressActivity for a result. onActivityResult reads the outcome by result code and
 * either fills the address panel through setAddressView or shows the add-address entry again. The
 * submit button opens PayActivity and passes no order data.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View

import com.bumptech.glide.Glide
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.Payapter
import com.raldelor.shayun.bean.CommonAddressBean
import kotlinx.android.synthetic.main.activity_submitorder.*

class SubmitOrderActivity :CommonBaseActivity(),Payapter.OnCommentClickListener {
    override fun onRequest() {

    }

    override fun onSuccess(header: String?, any: Any?) {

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

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun layoutId(): Int {
        return R.layout.activity_submitorder
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        initView()
    }
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView(){
        Glide.with(this).load("http://img.gaosan.com/upload/201711/6364607991126025607522209.png").into(img_shop)
        // These are literal strings, not loaded data; the total matches unit price times count,
        // 1500 × 100 = 150000.
        text_shopName.text="砂石砂石砂石"
        text_price.text="1500(￥)/吨"
        text_shopSum.text="共计商品数量:100"
        text_pirceSubmit.text="￥150000"
        initListener()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener(){
        // Request code 100 is sent, but onActivityResult branches on the result code the address
        // screen sets, not on this request code.
        rl_address.setOnClickListener {
            var intent=Intent(this@SubmitOrderActivity,AddressActivity::class.java)
            intent.putExtra("chooseAddress",true)
            startActivityForResult(intent, 100)
        }
        text_submit.setOnClickListener {
            val intent= Intent(this@SubmitOrderActivity,PayActivity::class.java)
            startActivity(intent)
        }
    }

    // Stays empty until an address is picked; set only in setAddressView.
    var addressId:String=""
    // Swaps the add-address entry for the detail panel, so only one of the two is visible.
    // Province, city, area and street are joined with no separator.
    fun setAddressView(bean:CommonAddressBean.DataBean.AddressBean){
        rl_detailAddress.visibility= View.VISIBLE
        rl_add_address.visibility= View.GONE
        addressId=bean.id.toString()
        text_name.text=bean.name.toString()
        text_phone.text=bean.phone.toString()
        text_address.text=bean.province+bean.city+bean.area+bean.address
    }

    // requestCode is ignored, so any result code other than 100 or 101, such as a cancelled pick,
    // leaves both panels as they were.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: an address was picked, 101: show the add-address entry again
        when(resultCode){
            100->{
                val dataBean=data!!.getParcelableExtra<CommonAddressBean.DataBean.AddressBean>("data")
                setAddressView(dataBean)
            }
            101->{
                rl_add_address.visibility=View.VISIBLE
                rl_detailAddress.visibility=View.GONE
            }
        }

    }

    override fun onSelected(position: Int) {

    }
}
