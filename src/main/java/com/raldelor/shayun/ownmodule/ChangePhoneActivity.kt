/*
 * Lets a logged-in user replace their phone number by verifying both the current and the new
 * number with SMS codes. Each code button sets type and calls sendSms2. onSuccess then uses type
 * to store the returned token and start a countdown on that button. The confirm button sends both
 * tokens, both codes and the new number through editPhone. On editPhone success, the saved login
 * record gets the new number and MainActivity opens.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.SendSmsBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.TimeCount
import com.raldelor.shayun.tools.ToasTool

class ChangePhoneActivity : CommonBaseActivity() {
    /**
     * Holds the code button tapped last: "0" for the new number, "1" for the current one. Both
     * requests answer under the same "sendSms2" header, so this decides which token onSuccess
     * fills. The start value "-1" matches neither branch.
     */
    var type = "-1"
    /**
     * Tokens returned with each SMS code; they stay empty until that number's sendSms2 succeeds,
     * and editPhone sends them as they are.
     */
    var oldSmsCodeToken = ""
    var newSmsCodeToken = ""
    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }
    override fun isSwipebackActivity(): Boolean {
        return true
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

    override fun layoutId(): Int {
        return R.layout.activity_changephone
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        httpPresenter = HttpPresenter()
        initView()
    }

    fun initView() {
        // The masking reads characters 0–2 and 7–10, so the saved number needs at least 11
        // characters or substring throws; for example "12345678901" shows as "123****8901".
        var phone=LoginPreferenceTool.getInstance(this).loginPhone.toString()
        // The field is prefilled with the saved number, but tv_getcode1 sends its code to whatever
        // the field holds when tapped.
        findViewById<EditText>(R.id.edit_phone1).setText(LoginPreferenceTool.getInstance(this).loginPhone.toString())
        // Show the current phone number with its middle digits masked
        findViewById<TextView>(R.id.tv_desc).text="更换手机后，下次登陆可使用新的手机号登陆。\n当前手机号："+phone.substring(0,3)+"****"+phone.substring(7,11)
        findViewById<TextView>(R.id.tv_getcode).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // type changes before the empty check, so a tap on an empty field still overwrites
                // it.
                type="0"
                if(!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    sendSms2(findViewById<EditText>(R.id.edit_phone).text.toString())
                }else{
                    ToasTool.showToast(this@ChangePhoneActivity,"请输入新手机号")
                }

            }
        })
        findViewById<TextView>(R.id.tv_getcode1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                type="1"
                if(!TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone1).text.toString())){
                    sendSms2(findViewById<EditText>(R.id.edit_phone1).text.toString())
                }else{
                    ToasTool.showToast(this@ChangePhoneActivity,"请输入当前手机号")
                }
            }
        })
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(object :View.OnClickListener{
            // Checks run current number, its code, new number, its code; the first empty one shows
            // its toast and stops. Tokens are not checked, so an empty token is sent if no code
            // was requested.
            override fun onClick(v: View?) {
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone1).text.toString())){
                    ToasTool.showToast(this@ChangePhoneActivity,"当前手机号不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code1).text.toString())){
                    ToasTool.showToast(this@ChangePhoneActivity,"验证码不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    ToasTool.showToast(this@ChangePhoneActivity,"新手机号不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_code).text.toString())){
                    ToasTool.showToast(this@ChangePhoneActivity,"验证码不能为空")
                    return
                }
                editPhone(oldSmsCodeToken,findViewById<EditText>(R.id.edit_code1).text.toString(),
                    newSmsCodeToken,findViewById<EditText>(R.id.edit_phone).text.toString(),findViewById<EditText>(R.id.edit_code).text.toString())
            }
        })
    }

    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "sendSms2" -> {
                ToasTool.showToast(this,"验证码发送成功")
                // A body that is not a SendSmsBean leaves both tokens unchanged, though the
                // success toast has already shown.
                if (any is SendSmsBean) {
                    when(type){
                        "0"->{
                            newSmsCodeToken=any.data.token.toString()
                            // TimeCount gets a 60000 ms total, a 1000 ms step and the tapped
                            // button's TextView.
                            TimeCount(60000L, 1000L, findViewById<TextView>(R.id.tv_getcode)).start()
                        }
                        "1"->{
                            oldSmsCodeToken=any.data.token.toString()
                            TimeCount(60000L, 1000L, findViewById<TextView>(R.id.tv_getcode1)).start()
                        }
                    }
                }

            }
            "editPhone" ->{
                // The new number is read from the field when the reply arrives, not when the
                // request was sent.
                val loginBean = LoginPreferenceTool.getLoginBean().apply { loginPhone = findViewById<EditText>(R.id.edit_phone).text.toString() }
                // Saves the updated bean as JSON in the "login_msg" preferences under the same
                // key; this activity is not finished when MainActivity starts.
                SharePresTools.getInstance(this, "login_msg").setStringShare("login_msg", Gson().toJson(loginBean))
                startActivity(Intent(this,MainActivity::class.java))
            }
        }
    }


    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    fun sendSms2(phone:String) {
        showLoading()
        // Sends the phone with the saved login token; this activity receives the reply as header
        // "sendSms2".
        httpPresenter.sendSms2(phone,LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    fun editPhone(oldSmsCodeToken:String,oldSmsCode:String,newSmsCodeToken:String,phone:String,newSmsCode:String) {
        showLoading()
        httpPresenter.editPhone(oldSmsCodeToken,oldSmsCode,newSmsCodeToken,phone,newSmsCode,LoginPreferenceTool.getInstance(this).token.toString(), this)
    }
}
