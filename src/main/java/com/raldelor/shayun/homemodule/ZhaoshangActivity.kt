/*
 * Screen where a user books an appointment and pays for it: it loads the page content, lets the
 * user pick a date and an area, lists matches for that area, and places a paid order through
 * WeChat Pay or Alipay. Every request goes through httpPresenter with this activity as the
 * callback, and onSuccess picks a branch by the header string that names the request. The area
 * chosen in SelectAreaActivity comes back in onActivityResult, fills ciotyid and starts the
 * search. The order button then sends ciotyid together with the phone, date and payWay. After
 * payment, the order status is checked from the Alipay result handler or, for WeChat, when the
 * activity restarts with wxzhifu set.
 */
package com.raldelor.shayun.homemodule

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.FuWuShangAdapter
import com.raldelor.shayun.adapter.ZhaoshangLoader
import com.raldelor.shayun.bean.FuWuShangBean
import com.raldelor.shayun.bean.PayBean
import com.raldelor.shayun.bean.PayResult
import com.raldelor.shayun.bean.PayZfbBean
import com.raldelor.shayun.bean.ZhaoshangBean
import com.raldelor.shayun.net.HttpBaseBean
import com.raldelor.shayun.tools.DateUtils
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_zhaoshang.*
import java.util.Calendar
import java.util.Date

/**
 * 招商
 */

class ZhaoshangActivity : CommonBaseActivity(), FuWuShangAdapter.OnPersonItemClick {
    /**
     * Does nothing; the first request is started from initView by way of initData.
     */
    override fun onRequest() {
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun layoutId(): Int = R.layout.activity_zhaoshang

    override fun isImmersion(): Boolean = true

    /**
     * Built in initView over the same list instance that onSuccess refills, so notifying it is
     * enough to redraw the rows.
     */
    lateinit var fwsadapter: FuWuShangAdapter
    /**
     * Holds the Alipay task that zfbPay creates and starts on its own thread.
     */
    lateinit var run: Runnable
    override fun onPersonItemClick(postion: Int, parentIndex: Int) {
    }

    /**
     * Set by wxPay once the WeChat request is sent; onRestart reads it to decide whether to check
     * the order status when the user comes back.
     */
    var wxzhifu = false

    var province: String = ""
    var city: String = ""
    var area: String = ""
    /**
     * Area id from SelectAreaActivity; it stays empty until an area is picked, which the order
     * button checks, and it is converted to a number when the order is placed.
     */
    var ciotyid: String = ""
    internal var lat: String = ""
    internal var lng: String = ""
    /**
     * Latest page data from getZhaoShangInfo; the remind texts and the three dial dialogs read
     * from it, so before that response arrives they see a fresh DataBean's defaults.
     */
    var zhaoshangDate = ZhaoshangBean.DataBean()
    /**
     * Backing list shared with fwsadapter; it is cleared and refilled in place rather than
     * replaced.
     */
    var list = ArrayList<FuWuShangBean.DataBean>()

    /**
     * Single callback for every request made with this activity as listener: it hides the loading
     * view, then branches on the header, and a payload of an unexpected type is ignored.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        Log.e("Zhaoshang.onSuccess", "header = $header")
        when (header) {
            "getZhaoShangInfo" -> {
                if (any is ZhaoshangBean) {
                    //banner
                    zhaoshangDate = any.data
                    setBanner(any.data.banner)
                    // Reads indexes 0 and 1, so container must hold at least two images.
                    Glide.with(this).load(any.data.container[0]).into(IV_1)
                    Glide.with(this).load(any.data.container[1]).into(IV_2)
                    // Appends the money to the label's current text, so the prefix set by the
                    // layout stays in front.
                    text_jine2.text = text_jine2.text.toString() + any.data.money
                    Glide.with(this).load(any.data.youshi_img).into(IM_Bottom1)
                    Glide.with(this).load(any.data.liucheng_img).into(IM_Bottom2)
                    Glide.with(this).load(any.data.wenti_img).into(IM_Bottom3)
                }
            }
            "zhaoShangCitySearch" -> {
                if (any is FuWuShangBean) {
                    // Cleared first so an earlier area's results do not linger, even when the new
                    // search returns nothing.
                    list.clear()
                    Log.e("zhaoShangCitySearch成功", "any.data.size =" + any.data.size)
                    if (any.data != null && any.data.size > 0) {
                        list.addAll(any.data)
                        zhaoshang_remind1.visibility = View.GONE
                        zhaoshang_remind2.visibility = View.GONE

                    } else {
                        // No matches: shows the copy and phone number from the page data, and
                        // zhaoshang_remind2 also becomes the tap target for its dial dialog.
                        zhaoshang_remind1.setText(zhaoshangDate.city_check_copy)
                        zhaoshang_remind2.setText(zhaoshangDate.city_check_phone)
                        zhaoshang_remind1.visibility = View.VISIBLE
                        zhaoshang_remind2.visibility = View.VISIBLE
                    }
                    fwsadapter.notifyDataSetChanged()
                }
            }
            "zhaoShangOrder" -> {
                if (any is PayBean) {
                    // order_number is stored right after the WeChat app is launched; that is early
                    // enough because the status check only runs later, from onRestart.
                    wxPay(any.data.res)
                    order_number = any.data.order

                }
            }
            "zhaoShangOrder2" -> {
                if (any is PayZfbBean) {
                    // zfbPay only starts a thread, so order_number is set before mHandler can
                    // handle the Alipay result and read it.
                    zfbPay(any.data.res)
                    order_number = any.data.order

                }
            }
            "getOrderStatus" -> {
                // The status answer is only shown as a toast carrying the server message.
                if (any is HttpBaseBean) {
                    ToasTool.showToast(this, any.message)
                }
            }
        }
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        Log.e("Zhaoshang.initView", "initView执行了")
        // The presenter must exist before getZhaoShangInfo and every later request.
        httpPresenter = HttpPresenter()
        getZhaoShangInfo()
        zhaoshang_rc.layoutManager = LinearLayoutManager(this)
        fwsadapter = FuWuShangAdapter(this, list, this)
        zhaoshang_rc.adapter = fwsadapter

        // Upper bound for the date picker: Calendar months are zero-based, so this is 1 January
        // 3000, and the lower bound is the current moment, which rules out past dates.
        var dateRange = Calendar.getInstance()
        dateRange.set(3000, 0, 1)
        et_ZSHtime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // A new picker is built on each tap and opens on today; the picked date, formatted
                // by DateUtils, is written into et_ZSHtime, and the order button sends that text
                // unchanged.
                val pvTime = TimePickerBuilder(this@ZhaoshangActivity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        et_ZSHtime.text = DateUtils.getTodayDate(date)
                    }
                })
                        .isCenterLabel(true)
                        .setRangDate(Calendar.getInstance(), dateRange).build()
                pvTime.setDate(Calendar.getInstance())
                pvTime.show()
            }

        })
        tv_city.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses request code 1002; the chosen area comes back through onActivityResult.
                var intent = Intent(this@ZhaoshangActivity, SelectAreaActivity::class.java)
                intent.putExtra("from", "zhaoshang")
                startActivityForResult(intent, 1002)
            }

        })
        zhaoshang_box_wx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // payWay is set before the checked test, so it switches even when the tap leaves
                // this box unchecked: tapping an already-checked WeChat box unchecks it and
                // returns early, but payWay stays "wxpay".
                payWay = "wxpay"
                if (!zhaoshang_box_wx.isChecked) {
                    return
                } else {
                    // Keeps one choice at a time by clearing the Alipay box.
                    zhaoshang_box_wx.isChecked = true
                    zhaoshang_box_zfb.isChecked = false
                }

            }

        })
        // Runs after the listener is attached, so it makes WeChat the default by setting payWay to
        // "wxpay" and unchecking Alipay when the box ends up checked.
        zhaoshang_box_wx.performClick()

        zhaoshang_box_zfb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                payWay = "alipay"
                if (!zhaoshang_box_zfb.isChecked) {
                    return
                } else {
                    zhaoshang_box_zfb.isChecked = true
                    zhaoshang_box_wx.isChecked = false
                }

            }

        })
        button_yuyue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks run in a fixed order: phone, then date, then area; the first empty field
                // shows its toast and stops, so no request is sent.
                if ("" == edit_ZSHphone.text.toString()) {
                    ToasTool.showToast(this@ZhaoshangActivity, "请填写正确的手机号码")
                    return
                }
                var phone = edit_ZSHphone.text.toString()
                if ("" == et_ZSHtime.text.toString()) {
                    ToasTool.showToast(this@ZhaoshangActivity, "请输入日期")
                    return
                }
                var date = et_ZSHtime.text.toString()
                if ("" == ciotyid) {
                    ToasTool.showToast(this@ZhaoshangActivity, "请输入地区")
                    return
                }
                var city = ciotyid
                // Each pay way has its own request and header because the server answers with a
                // different bean for each, and any other payWay sends nothing; ciotyid goes out as
                // a Double, so for example "110100" becomes 110100.0.
                when (payWay) {
                    "wxpay" -> zhaoShangOrder(payWay, phone, date, city.toDouble())
                    "alipay" -> {
                        zhaoShangOrder2(payWay, phone, date, city.toDouble())
                    }
                }


            }

        })
        // Each of the three dial prompts reads its number from zhaoshangDate at tap time, so it
        // reflects the last info response; "是" dials through NativeFunctionUtils and "否" just
        // closes the dialog.
        IM_Bottom2.setOnClickListener {
            var alert = android.support.v7.app.AlertDialog.Builder(this)
            alert.setTitle("是否要拨打电话")
            alert.setMessage(zhaoshangDate.liucheng_phone)
            alert.setPositiveButton("是", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    NativeFunctionUtils.toDial(this@ZhaoshangActivity, zhaoshangDate.liucheng_phone)
                }

            })
            alert.setNegativeButton("否", null)
            alert.create().show()
        }
        IM_Bottom3.setOnClickListener {
            var alert = android.support.v7.app.AlertDialog.Builder(this)
            alert.setTitle("是否要拨打电话")
            alert.setMessage(zhaoshangDate.wenti_phone)
            alert.setPositiveButton("是", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    NativeFunctionUtils.toDial(this@ZhaoshangActivity, zhaoshangDate.wenti_phone)
                }

            })
            alert.setNegativeButton("否", null)
            alert.create().show()
        }

        // Offers city_check_phone; it is only reachable while the empty-result remind is visible.
        zhaoshang_remind2.setOnClickListener {
            var alert = android.support.v7.app.AlertDialog.Builder(this)
            alert.setTitle("是否要拨打电话")
            alert.setMessage(zhaoshangDate.city_check_phone)
            alert.setPositiveButton("是", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    NativeFunctionUtils.toDial(this@ZhaoshangActivity, zhaoshangDate.city_check_phone)
                }

            })
            alert.setNegativeButton("否", null)
            alert.create().show()
        }
    }

    /**
     * Acts only on resultCode 1002: it stores province, city, area, coordinates and ciotyid from
     * the extras (keys as spelled, such as "privoince"), shows the area name, reveals box_shadow
     * and searches that area.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("onActivityResult返回的数据", "data = $data")
        if (resultCode == 1002) {
            province = data!!.getStringExtra("privoince")
            city = data!!.getStringExtra("city")
            area = data!!.getStringExtra("area")
            lat = data!!.getStringExtra("lat")
            lng = data!!.getStringExtra("lng")
            ciotyid = data!!.getStringExtra("ciotyid")
            tv_city.text = area
            box_shadow.visibility = View.VISIBLE
            zhaoShangCitySearch(ciotyid)

        }
    }

    /**
     * Coming back from the WeChat app restarts this activity; if a WeChat payment was sent, the
     * status is fetched with the stored order_number and payWay.
     */
    override fun onRestart() {
        super.onRestart()
        if (wxzhifu) {
            getOrderStatus(order_number, payWay)
        }
    }

    /**
     * Loads the banner, images, money and phone numbers; the stored login token goes with the
     * call, and the answer arrives in onSuccess under "getZhaoShangInfo".
     */
    fun getZhaoShangInfo() {
        showLoading()
        httpPresenter.getZhaoShangInfo(
                "https://api.portal.example/api/getZhaoShangInfo",
                LoginPreferenceTool.getInstance(this).getToken().toString(),
                this
        )
    }

    /**
     * The area id goes into the query string as is, and the results arrive under
     * "zhaoShangCitySearch".
     */
    fun zhaoShangCitySearch(id: String) {
        showLoading()
        var url = "https://api.portal.example/api/zhaoShangCitySearch?city=" + id
        Log.e("zhaoShangCitySearch", "url = $url")
        httpPresenter.zhaoShangCitySearch(
                url,
                LoginPreferenceTool.getInstance(this).getToken().toString(),
                this
        )
    }

    /**
     * Both are shared by the order flow and the status check: payWay is also the type parameter of
     * getOrderStatus, and order_number is filled from the order response.
     */
    var payWay = ""
    var order_number = ""
    /**
     * WeChat order; the response is a PayBean carrying the fields that wxPay copies into a PayReq.
     */
    fun zhaoShangOrder(pay_type: String, phone: String, date: String, city: Number) {
        showLoading()
        Log.e("zhaoShangOrder", "pay_type = $pay_type" + "phone = $phone" + "date = $date" + "city = $city")
        httpPresenter.zhaoShangOrder(
                pay_type,
                phone,
                date,
                city,
                LoginPreferenceTool.getInstance(this).getToken().toString(),
                this
        )
    }

    /**
     * Alipay variant; the response is a PayZfbBean whose res is the order string that zfbPay hands
     * to payV2.
     */
    fun zhaoShangOrder2(pay_type: String, phone: String, date: String, city: Number) {
        showLoading()
        Log.e("zhaoShangOrder", "pay_type = $pay_type" + " ，phone = $phone" + "，date = $date" + "，city = $city")
        httpPresenter.zhaoShangOrder2(
                pay_type,
                phone,
                date,
                city,
                LoginPreferenceTool.getInstance(this).getToken().toString(),
                this
        )
    }

    /**
     * Reached from the Alipay success path and from the WeChat restart; the answer comes back
     * under "getOrderStatus".
     */
    fun getOrderStatus(order_number: String, type: String) {
        showLoading()
        var url = "https://api.portal.example/api/pay/getOrderStatus?order_number=$order_number&type=$type"
        Log.e("zhaoShangCitySearch", "url = $url")
        httpPresenter.getOrderStatus(
                url,
                LoginPreferenceTool.getInstance(this).getToken().toString(),
                this
        )
    }

    /**
     * Registers the app id, then copies the server-signed fields into a PayReq for the WeChat app;
     * the string templates turn a null field into the text "null".
     */
    fun wxPay(bean: PayBean.DataBean.ResBean) {
        Log.e("xxx", "调用微信")

        var iwxapi = WXAPIFactory.createWXAPI(this, null)
        iwxapi.registerApp("${bean.appid}")
        Log.e("xxx", "${bean.appid}")

        var req = PayReq()
        req.appId = "${bean.appid}"
        req.partnerId = "${bean.partnerid}"
        req.prepayId = "${bean.prepayid}"
        req.packageValue = "${bean.packageX}"
        req.nonceStr = "${bean.noncestr}"
        req.timeStamp = "${bean.timestamp}"
        req.sign = "${bean.sign}"
        iwxapi.sendReq(req)
        wxzhifu = true
    }

    /**
     * Created together with the activity on the main thread, so handleMessage runs there and may
     * show toasts; it receives the map that payV2 returned.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            var paymap = msg.obj as Map<String, String>
            var payResult = PayResult(paymap)
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            var resultInfo = payResult.getResult()

            // Only status "9000" is acted on, and any other status ends without feedback.
            var resultStatus = payResult.getResultStatus()
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("xxx", "支付成功")
                ToasTool.showToast(this@ZhaoshangActivity, "支付成功")
                // Confirms the payment with the server, using the order number saved in onSuccess.
                getOrderStatus(order_number, payWay)
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result travels
     * back through mHandler.
     */
    fun zfbPay(info: String) {
        run = object : Runnable {
            override fun run() {
                // 构造PayTask 对象
                var alipay = PayTask(this@ZhaoshangActivity)
                // 调用支付接口，获取支付结果
                var result = alipay.payV2(info, true)
                // what is left at 0 and is not read by the handler, which only uses obj, the
                // result map.
                var map = Message()
                map.what = 0
                map.obj = result
                mHandler.sendMessage(map)
            }
        }
        Thread(run).start()

    }

    //设置轮播
    fun setBanner(images: List<String>) {


        //设置banner样式
        banner.setBannerStyle(1)
        //设置图片加载器
        banner.setImageLoader(ZhaoshangLoader(true))
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default)
        //设置自动轮播
        banner.isAutoPlay(true)
        //设置轮播时间
        banner.setDelayTime(2500)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
        //设置点击监听
        banner.setOnBannerListener(object : OnBannerListener {
            // Banner taps do nothing.
            override fun OnBannerClick(i: Int) {
            }

        })
        // Images must be set before start, which builds the pages from them; every info response
        // calls this again with the new images.
        banner.setImages(images)
        banner.start()
    }
}
