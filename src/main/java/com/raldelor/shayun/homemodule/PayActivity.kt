/*
 * Runs the deposit-payment screen for a product: it lists deposit options, places an order, sends
 * an SMS code and pays once the code is entered. initData reads the product and id from the
 * intent, preselects the first deposit and wires the pay button to orderConfirm. The presenter
 * reports each response to onSuccess by a header string, which moves the flow from order
 * confirmation to sending the SMS, to the code dialog, to orderPay and on to the order list. A
 * separate recharge dialog picks WeChat or Alipay and hands the WeChat response to wxPay.
 * earnest_id, price and smsToken are shared fields that carry each step's result to the next.
 */
package com.raldelor.shayun.homemodule

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.Payapter
import com.raldelor.shayun.adapter.TransportAdapter
import com.raldelor.shayun.bean.GetProductDetailBean
import com.raldelor.shayun.bean.PayBean
import com.raldelor.shayun.bean.PayZfbBean
import com.raldelor.shayun.bean.SendSmsBean
import com.raldelor.shayun.ordermodule.OrderListActivity1
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import com.raldelor.shayun.tools.dialog.CommentsPopupment
import com.raldelor.shayun.widget.navwidget.VertifyCodeView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_payway.*

class PayActivity : CommonBaseActivity(),Payapter.OnCommentClickListener {


    private val mHandler = object : Handler() {}


    /**
     * 定金列表
     */
    var payNumList = ArrayList<GetProductDetailBean.DataBean.EarnestListBean>()

    /**
     * 支付方式：wxpay微信支付，alipay支付宝支付
     */
    var payWay=""


    lateinit var payapter:Payapter

    lateinit var sharePopwindow: CommentsPopupment
    lateinit var run: Runnable
    var isHandler: Boolean = false

    lateinit var pushAdapter: TransportAdapter

    /**
     * 是否显示消息按钮
     */
    var isShowMessageBtn = false

    var price=""

    /**
     * 短信验证码弹框
     */
    lateinit var paydialog:com.raldelor.shayun.tools.dialog.BottomDialog


    /**
     * 选择定金个数回调
     */
    override fun onSelected(position: Int) {
        //选中的id
        earnest_id = payNumList[position].getId().toString()
        price= payNumList[position].getEarnest().toString()


        var i=0

        // The counter i walks in step with forEach, so each entry is compared by its index.
        payNumList.forEach(){
            if (i==position){
                payNumList[position].isChecked=true
            }else{
                payNumList[i].isChecked=false
            }
            i++
        }

        // Redraws the whole list so the old selection's check mark clears.
        payapter.notifyDataSetChanged()
    }
    override fun onRequest() {
    }

    /**
     * token
     */
    var smsToken: String=""

    // Every branch first closes the spinner that showLoading opened. The header names which
    // presenter request finished.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "recharge" -> {
                // payTypedialog is lateinit and is only assigned in showBottom(price), so that
                // dialog must have been shown before a recharge response arrives.
                payTypedialog.dismiss()
                //充值,微信
                if (any is PayBean) {
                    var data = any.data
                    var res=data.res
                    wxPay(res)

                }
            }
            "recharge2" -> {
                payTypedialog.dismiss()
                //支付宝
                if (any is PayZfbBean) {
                    var data = any.data
                    var res=data.res
                    zfbPay(res)

                }
            }

            "orderConfirm" -> {
                //下单成功
                sendSms()
            }
            "sendSms" -> {
                //验证码已发送
                if (any is SendSmsBean) {
                    var data = any.data
                    // The token is kept so that orderPay can send it with the code the user types.
                    smsToken=data.token
                    ToasTool.showToast(this,"验证码发送成功")
                    showBottom()

                }

            }
            "orderPay" -> {
                ToasTool.showToast(this,"支付成功")
                paydialog.dismiss()
                var intent=Intent(this@PayActivity,OrderListActivity1::class.java)
                // The value 2 in "from" tells OrderListActivity1 where the user came from. finish
                // then removes this screen from the back stack.
                intent.putExtra("from",2)
                startActivity(intent)
                finish()

            }
        }

    }

    lateinit var data:GetProductDetailBean.DataBean

    /**
     * id
     */
    var id=""
    @RequiresApi(23)
    override fun initData() {
        // Fails with an exception if the "data" extra is missing, because null cannot be cast to
        // the non-null bean type.
        data = intent.getParcelableExtra<Parcelable>("data") as GetProductDetailBean.DataBean
        id = intent.getStringExtra("id")
        payNumList.addAll(data.getEarnest_list())
        initView()
    }

    /**
     * 定金id
     */
    var earnest_id=""

    @RequiresApi(23)
    fun initView() {

        rc_pay.layoutManager = LinearLayoutManager(this)

        // With an empty deposit list, nothing is preselected, and earnest_id and price stay empty
        // strings when the order is confirmed.
        if (payNumList.size>0){
            payNumList[0].isChecked=true
            earnest_id = payNumList[0].getId().toString()
            price = payNumList.get(0).getEarnest().toString()
            Log.e("xxx","earnest_id:"+earnest_id)
        }
        payapter = Payapter(this@PayActivity, this.payNumList,this@PayActivity)
        rc_pay.adapter = payapter

        initListener()

    }


    @RequiresApi(23)
    fun initListener() {

        // The pay button only confirms the order. Payment itself waits for the SMS round trip
        // through onSuccess.
        btn_pay.setOnClickListener(View.OnClickListener {
            orderConfirm()
        })

    }

    /**
     * 确认下单
     */
    fun orderConfirm(){
        showLoading()
        // Sends the product id, the selected deposit id and the stored login token. The result
        // comes back under the "orderConfirm" header.
        httpPresenter.orderConfirm(id,earnest_id,LoginPreferenceTool.getInstance(this).token.toString(),this)
    }

    /**
     * 确定支付
     */
    fun orderPay(smsCodeToken: String,smsCode: String){
        showLoading()
        // Completes payment with the token from the SMS response and the code the user entered.
        httpPresenter.orderPay(id.toString(),earnest_id,smsCodeToken,smsCode,LoginPreferenceTool.getInstance(this).token.toString(),this)
    }

    /**
     * 短信验证码弹框
     */
    fun showBottom(){
        var view = layoutInflater.inflate(R.layout.dialog_msgcode, null)
        paydialog= BottomDialog(this,view,true,true)
        var  img_close = view.findViewById<ImageView>(R.id.img_close)
        var  vigy = view.findViewById<VertifyCodeView>(R.id.vigy)


        // Entering the last digit of the code triggers payment directly, without a confirm button.
        vigy.setVertifyCodeListener(object : VertifyCodeView.VertifyCodeListener {
            override fun onInputFinish(code: String) {
                orderPay(smsToken, code)

            }



        })

        //关闭
        img_close.setOnClickListener(View.OnClickListener {

            paydialog.dismiss()

        })

        // However the dialog closes, the soft keyboard is hidden, with btn_pay as the view it is
        // tied to.
        paydialog.setOnDismissListener(DialogInterface.OnDismissListener {
            CommonUtil.hideWinodowSoft(this@PayActivity,btn_pay)

        })


        paydialog.show()

    }

    /**
     * 发送支付验证码
     */
    fun sendSms(){
        showLoading()
        // Sends the code to the phone number saved at login. The result arrives under the
        // "sendSms" header.
        httpPresenter.sendSms(LoginPreferenceTool.getInstance(this).loginPhone.toString(),this)
    }

    /**
     * 充值，微信支付
     */
    fun recharge(price:String,payWay:String){
        showLoading()
        // The WeChat response is reported under "recharge" and the Alipay one under "recharge2",
        // so each payment method has its own success branch.
        httpPresenter.recharge(price,payWay,LoginPreferenceTool.getInstance(this).token.toString(),this)
    }

    /**
     * 充值，支付宝支付
     */
    fun recharge2(price: String,payWay: String){
        showLoading()
        httpPresenter.recharge2(price,payWay,LoginPreferenceTool.getInstance(this).token.toString(),this)
    }

    /**
     * 支付方式选择弹框
     */
    lateinit var payTypedialog:com.raldelor.shayun.tools.dialog.BottomDialog
    fun showBottom(price: String){
        var view = layoutInflater.inflate(R.layout.dialog_cz, null)
        payTypedialog= BottomDialog(this,view,true,true)
        var  img_close = view.findViewById<ImageView>(R.id.img_close)
        var  tv_price = view.findViewById<TextView>(R.id.tv_price)

        var box_wx = view.findViewById<CheckBox>(R.id.box_wx)
        var box_zfb = view.findViewById<CheckBox>(R.id.box_zfb)

        // payWay is set before the check test, so tapping an already checked box unchecks it but
        // still leaves payWay as "wxpay". The Alipay box below behaves the same way.
        box_wx.setOnClickListener(View.OnClickListener {
            payWay="wxpay"
            if (!box_wx.isChecked){
                return@OnClickListener
            }
            box_wx.isChecked=true
            box_zfb.isChecked=false
        })

        box_zfb.setOnClickListener(View.OnClickListener {
            payWay="alipay"
            if (!box_zfb.isChecked){
                return@OnClickListener
            }
            box_zfb.isChecked=true
            box_wx.isChecked=false
        })

        view.findViewById<Button>(R.id.btn_pay).setOnClickListener(View.OnClickListener {

            // Only the two known payWay values start a request. Any other value leaves the button
            // doing nothing.
            when(payWay){
                "wxpay"->{
                    recharge(price,payWay)
                }
                "alipay"->{
                    recharge2(price,payWay)
                }
            }
        })

        // Runs the WeChat box's listener up front, so payWay starts as "wxpay" and the Alipay box
        // is cleared.
        box_wx.performClick()

        tv_price.setText("￥ "+price)

        //关闭
        img_close.setOnClickListener(View.OnClickListener {
            payTypedialog.dismiss()
        })

        payTypedialog.setOnDismissListener(
            object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                }
            })


        payTypedialog.show()
    }
    /**
     * 微信支付
     *
     */
    fun wxPay(bean: PayBean.DataBean.ResBean){
        Log.e("xxx","调用微信")

        // Registers with the WeChat SDK, then copies each field of the server-signed order into a
        // PayReq. Each field goes through toString, so a null field is sent as the text "null".
        var api : IWXAPI= WXAPIFactory.createWXAPI(this, null) as IWXAPI
        api.registerApp("YOUR_WECHAT_APP_ID")
        var petMap = PayReq()
        petMap.appId=bean.appid.toString()
        petMap.partnerId= bean.partnerid.toString()
        petMap.prepayId=bean.prepayid.toString()
        petMap.packageValue=bean.getPackageX().toString()
        petMap.nonceStr= bean.noncestr.toString()
        petMap.timeStamp=bean.timestamp.toString()
        petMap.sign= bean.sign.toString()

        api.sendReq(petMap)
    }
    fun zfbPay(info: String){

    }

    // The flags below configure CommonBaseActivity. Of them, only immersive mode is enabled, with
    // a transparent color.
    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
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

    override fun layoutId(): Int {
        return R.layout.activity_payway
    }
    


}
