/*
 * Runs the phone-and-SMS-code sign-in screen. The code button asks httpPresenter to send an SMS,
 * and the sendSms reply stores a token in smsCodeToken and starts a 60-second countdown on that
 * button. The login button checks input and consent, then sends phone, code and that token.
 * Replies come back through onSuccess, keyed by a header string. A "login" reply saves the bean
 * and chains into getUserInfo, whose reply saves the user, marks the app logged in, stores a
 * default address and opens MainActivity. The other links open Regeister1Activity with a "from"
 * value naming the flow.
 */
package com.raldelor.shayun.login

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.widget.CompoundButton

import com.google.gson.Gson
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.bean.LoginBean
import com.raldelor.shayun.bean.SendSmsBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.homemodule.DetailsActivity
import com.raldelor.shayun.tools.AntiShakeUtils
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.TimeCount
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : CommonBaseActivity() {
    override fun layoutId(): Int = R.layout.activity_login

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    protected override fun isImmersion(): Boolean = true

    override fun isSwipebackActivity(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isExit(): Boolean = false

    lateinit var adapter: MailAdapter;

    override fun onRequest() {
    }

    // Called with a header naming the request. Loading is dismissed first, so the spinner shown by
    // login or getUserInfo closes whichever reply arrives. A header matching none of the three
    // branches has no further effect.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "login" -> {
                // The phone set here is included in the JSON stored under "login_msg".
                if (any is LoginBean) {
                    any.loginPhone = edit_psdphone.text.toString()
                    SharePresTools.getInstance(this, "login_msg").setStringShare("login_msg", Gson().toJson(any))
                    // The token passed on is read from LoginPreferenceTool, not from the LoginBean
                    // just received.
                    getUserInfo(LoginPreferenceTool.getInstance(this).token.toString())
                }
            }
            "getUserInfo" -> {
                ToasTool.showToast(this, "登录成功")
                // The user reply is stored as JSON and the is_login flag is set, each in its own
                // preferences store named after its key.
                SharePresTools.getInstance(this, "user_msg").setStringShare("user_msg", Gson().toJson(any))
                SharePresTools.getInstance(this, "is_login").setBooleanShare("is_login", true)
                var intentMain: Intent = Intent(this, MainActivity::class.java)
                // A fixed default address is both passed to MainActivity as an extra and saved as
                // JSON under address_msg.
                var addressBean: TestPersonBean = TestPersonBean()
                addressBean.pro = "北京市"
                addressBean.name = "全北京市"
                addressBean.area = "全北京市"
                addressBean.lat = "39.929986"//城市纬度
                addressBean.lng = "116.395645"//城市经度
                intentMain.putExtra("addressBean", addressBean)
                SharePresTools.getInstance(this, "address_msg").setStringShare("address_msg", Gson().toJson(addressBean))

                startActivity(intentMain)
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish()
            }
            "sendSms" -> {
                if (any is SendSmsBean) {
                    // login sends this token together with the typed code, so it has to be kept
                    // here; smsCodeToken stays empty until a send succeeds.
                    smsCodeToken = any.getData().getToken()
                    // The countdown runs 60 * 1000 = 60 000 ms in total with a 1 000 ms interval,
                    // and tv_getcode is the view it updates.
                    TimeCount((60 * 1000).toLong(), 1000, tv_getcode).start()
                    ToasTool.showToast(this, "验证码发送成功")
                }
            }
        }
    }


    override fun initData() {

        // Prefills the phone field with the value LoginPreferenceTool returns, before any
        // listeners are attached.
        edit_psdphone.setText(LoginPreferenceTool.getInstance(this).getLoginPhone().toString())
        initListener()
    }

    fun initListener() {
        ck_showpsg.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // Both cases keep TYPE_CLASS_TEXT with their password variation.
                    edit_psd_psd.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                } else if (!isChecked) {
                    edit_psd_psd.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
            }

        })

        text_login.setOnClickListener {
            login(edit_psdphone.text.toString(), edit_psd_psd.text.toString())

        }

        // The three links open the same Regeister1Activity and differ only in the from extra,
        // which the following screens branch on.
        tv_regeister.setOnClickListener {
            var intent: Intent = Intent(this, Regeister1Activity::class.java)
            intent.putExtra("from", "regeister")
            startActivity(intent)
        }
        tv_logonbycode.setOnClickListener {
            var intent: Intent = Intent(this, Regeister1Activity::class.java)
            intent.putExtra("from", "login")
            startActivity(intent)
        }
        tv_resetpsd.setOnClickListener {
            var intent: Intent = Intent(this, Regeister1Activity::class.java)
            intent.putExtra("from", "resetpassword")
            startActivity(intent)
        }
        tv_getcode.setOnClickListener {

            // The empty and format checks come before the anti-shake guard and before any request
            // is sent.
            if(CommonUtil.isEmpty(this,content=edit_psdphone.text.toString(),alert = "请输入手机号"))return@setOnClickListener

            if (!CommonUtil.isMobile(edit_psdphone.text.toString())) {
                ToasTool.showToast(this@LoginActivity, "手机号格式不正确")
                return@setOnClickListener
            }

            if(AntiShakeUtils.isInvalidClick(tv_getcode))return@setOnClickListener

            sendSms(edit_psdphone.text.toString())
        }

        tv_yinsi.setOnClickListener{
            var intentDetail: Intent = Intent(this, DetailsActivity::class.java)
            intentDetail.putExtra("url", "http://api.app-host.example/web/information/privacy.html")
            startActivity(intentDetail)
        }
    }

    // This overload serves the login button. It checks in order the phone, the code, the privacy
    // box and the click guard on tv_getcode. Each failed check shows a toast and sends no request.
    // Otherwise it forwards to the three-argument overload with the current smsCodeToken.
    fun login(userName: String, password: String) {
        if (TextUtils.isEmpty(userName)) {
            ToasTool.showToast(this, "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToasTool.showToast(this, "请输入验证码")
            return
        }

        if(!box.isChecked){
            ToasTool.showToast(this, "请先勾选同意用户隐私协议")
            return
        }

        if(AntiShakeUtils.isInvalidClick(tv_getcode))return

        login(userName, password, smsCodeToken = smsCodeToken);
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStop() {
        super.onStop()
    }

    // Shows loading, which onSuccess dismisses, and sends the request with this activity as the
    // callback.
    fun login(phone: String, smsCode: String, smsCodeToken: String) {
        showLoading()
        httpPresenter.login(phone = phone, smsCode = smsCode, smsCodeToken = smsCodeToken, callBack = this);
    }

    fun sendSms(phone: String) {
        // No loading spinner is shown here; the result arrives under the sendSms header.
        httpPresenter.sendSms(phone = phone, callBack = this);
    }

    // Empty until a sendSms reply sets it; login sends whatever value it holds at that moment.
    var smsCodeToken: String = "";

    fun getUserInfo(token: String) {
        showLoading()
        httpPresenter.getUserInfo(token = token, callBack = this);
    }


}
