/*
 * Runs a wallet top-up screen: the user enters an amount, picks WeChat Pay or Alipay in a bottom
 * dialog, and the activity asks the server for a signed order through HttpPresenter. The reply
 * comes back through onSuccess, keyed by a header string, and is handed to wxPay or zfbPay, which
 * pass the order to the matching payment SDK. Alipay's result returns on a worker thread and is
 * posted to mHandler, while wxPay closes the screen right after sending. showBottom sets payWay
 * and dialog, and the pay button and onSuccess both rely on them.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.PayBean
import com.raldelor.shayun.bean.PayResult
import com.raldelor.shayun.bean.PayZfbBean
import com.raldelor.shayun.homemodule.DetailsActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CzActivity : CommonBaseActivity() {

    lateinit var run:Runnable
    /**
     * Method picked in the dialog, "wxpay" or "alipay"; it is also sent to the server as the pay
     * type.
     */
    var payWay:String = ""
    /**
     * Rebuilt on every showBottom call; onSuccess dismisses whichever dialog was built last.
     */
    lateinit var dialog:BottomDialog

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * delivers zfbPay's result back to the UI thread, where toasts and finish() are allowed.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj is the map returned by PayTask.payV2; any other status is ignored, which
            // leaves the screen open with no message.
            val payResult = PayResult(msg.obj as Map<String, String>)
            payResult.getResult()
            val resultStatus = payResult.getResultStatus()
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("xxx","支付成功")
                ToasTool.showToast(this@CzActivity,"支付成功")
                finish()
            }
        }
    }

    override fun initData() {
        // The presenter must exist before the listeners are set, because recharge, recharge2 and
        // wxpayNotify dereference it with !!.
        httpPresenter =
            HttpPresenter()
        initView()
        initListener()
    }



    override fun layoutId(): Int {
        return R.layout.activity_cz
    }
    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }
    override fun onRequest() {

    }

    override fun onSuccess(header: String?, any: Any?) {
        // Pairs with showLoading in each request method; it runs before the header check, so the
        // spinner also closes for unmatched headers.
        dismissLoading()
        when(header){
            "recharge"->{
                // Both order requests are started from the dialog's pay button, so dialog is
                // already assigned when these branches run.
                dialog.dismiss()
                if (any is PayBean) {
                    var pay = any.data
                    var res = pay.res
                    wxPay(res)
                }
            }
            "recharge2"->{
                dialog.dismiss()
                if (any is PayZfbBean) {
                    var pay = any.data
                    var res = pay.res
                    zfbPay(res)
                }
            }
            "wxpayNotify"->{
            }
        }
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
    fun initListener() {
        findViewById<TextView>(R.id.tv_xieyi).setOnClickListener {
            val intent = Intent(this,DetailsActivity::class.java)
            intent.putExtra("url","http://api.app.example/web/information/wallet.html")
            startActivity(intent)
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Only an empty field is rejected; otherwise the text is passed on exactly as typed.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_price).text.toString())){
                ToasTool.showToast(this,"请输入充值金额")
                return@setOnClickListener
            }
            showBottom(findViewById<EditText>(R.id.edit_price).text.toString())
        }
    }
    fun initView() {

    }
    override fun isExit(): Boolean {
        return false
    }

    fun showBottom(price:String) {
        //导入布局
        val contentView =
            layoutInflater.inflate(R.layout.dialog_cz, null)

        dialog = BottomDialog(
            this,
            contentView,
            true,
            true)

        val imgClose = contentView.findViewById<ImageView>(R.id.img_close)
        val tvPrice = contentView.findViewById<TextView>(R.id.tv_price)
        val boxWx = contentView.findViewById<CheckBox>(R.id.box_wx)
        val boxZfb = contentView.findViewById<CheckBox>(R.id.box_zfb)
        // payWay is written before the checked test, so it follows the last box tapped; the lines
        // below keep only one box checked.
        boxWx.setOnClickListener{
            payWay ="wxpay"
            if (!boxWx.isChecked)return@setOnClickListener
            boxWx.isChecked = true
            boxZfb.isChecked = false
        }
        // Fires the WeChat listener once so payWay starts as "wxpay"; the Alipay listener is
        // attached afterwards and is not triggered by this.
        boxWx.performClick()

        boxZfb.setOnClickListener{
            payWay ="alipay"
            if (!boxZfb.isChecked)return@setOnClickListener
            boxZfb.isChecked = true
            boxWx.isChecked = false
        }
        contentView.findViewById<Button>(R.id.btn_pay).setOnClickListener{
            // If payWay matches neither branch, the tap does nothing and no request starts.
            when(payWay){
                "wxpay"->{
                    recharge(price,payWay)
                }
                "alipay"->{
                    recharge2(price,payWay)
                }
            }
        }
        // For example, an entry of 50 is shown as "￥ 50".
        tvPrice.text = "￥ $price"
        imgClose.setOnClickListener{
            dialog.dismiss()
        }
        dialog.setOnDismissListener {  }
        dialog.show()
    }

    /**
     * Sends price, payWay and the stored login token, with this activity as the callback target;
     * onSuccess's recharge branch expects a PayBean.
     */
    fun recharge(price:String,payWay:String){
        showLoading()
        httpPresenter!!.recharge(
            price,payWay,
            LoginPreferenceTool.getInstance(this).token.toString(),
            this
        )
    }
    /**
     * Same as recharge but for Alipay; the recharge2 branch of onSuccess expects a PayZfbBean.
     */
    fun recharge2(price:String,payWay:String){
        showLoading()
        httpPresenter!!.recharge2(
            price,payWay,
            LoginPreferenceTool.getInstance(this).token.toString(),
            this
        )
    }
    fun wxpayNotify(){
        showLoading()
        httpPresenter!!.wxpayNotify(
            "https://api.app.example/api/pay/wxpayNotify",
            LoginPreferenceTool.getInstance(this).token.toString(),
            this
        )
    }


    fun wxPay(bean: PayBean.DataBean.ResBean){
        Log.e("xxx","调用微信")

        // The app id is passed as null here and registered on the next line from the server reply.
        val api: IWXAPI? = WXAPIFactory.createWXAPI(this, null)
        api!!.registerApp(bean.appid.toString())
        Log.e("xxx",bean.appid.toString())

        // Every field is copied from the server reply as text, and sign was computed over these
        // values, so none of them is changed here.
        val request = PayReq()
        request.appId = bean.appid.toString()
        request.partnerId = bean.partnerid.toString()     //微信支付分配的商户号
        request.prepayId = bean.prepayid.toString()       //预支付交易会话ID
        request.packageValue = bean.packageX.toString()
        request.nonceStr = bean.noncestr.toString()
        request.timeStamp = bean.timestamp.toString()
        request.sign = bean.sign.toString()
        api.sendReq(request)
        // The activity closes right after handing the request to WeChat, so this screen handles no
        // result for the payment.
        finish()
    }

    /**
     * payV2 blocks until the user leaves the Alipay page, so it runs on a new thread and posts its
     * result map to mHandler.
     */
    fun zfbPay(info:String){
        run = Runnable {
            // 构造PayTask 对象
            val alipay =
                PayTask(this@CzActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(info, true)
            val msg = Message()
            msg.what = 0
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(run)
        payThread.start()
    }
}
