/*
 * Receives from and phone, then waits for the user to finish typing a code in VertifyCodeView. The
 * finished code, the phone and from are sent to ResetPasswordActivity. The resetpassword flow
 * starts it plainly. The regeister flow starts it for result with 1000, so a matching result can
 * unwind through this screen and Regeister1Activity. The send-code button only starts a 60-second
 * countdown on itself.
 */
package com.raldelor.shayun.login

import android.content.Intent

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.tools.TimeCount
import com.raldelor.shayun.widget.navwidget.VertifyCodeView
import kotlinx.android.synthetic.main.activity_regeister2.*

class Regeister2Activity : CommonBaseActivity() {
    override fun layoutId(): Int = R.layout.activity_regeister2

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isImmersion(): Boolean = true

    override fun isSwipebackActivity(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isExit(): Boolean = false

    lateinit var adapter: MailAdapter;
    var from: String = ""
    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
    }

    var phone:String=""
    override fun initData() {
        from = intent.getStringExtra("from")
        phone = intent.getStringExtra("phone")
        initListener()
    }

    fun initListener() {
        text_sendcode.setOnClickListener {
            // The countdown runs 60 * 1000 = 60 000 ms in total in 1 000 ms steps, and
            // text_sendcode is the view it updates.
            TimeCount((60 * 1000).toLong(), 1000, text_sendcode).start()
        }

        vertifyCodeView.setVertifyCodeListener(object : VertifyCodeView.VertifyCodeListener {
            override fun onInputFinish(vertifyCode: String) {
                // Branches on the flow name passed from Regeister1Activity; a from value other
                // than these three strings leads nowhere.
                when (from) {
                    "login" -> {
                    }
                    "resetpassword" -> {
                        var intent: Intent = Intent(this@Regeister2Activity, ResetPasswordActivity::class.java)
                        intent.putExtra("phone",phone)
                        intent.putExtra("from",from)
                        intent.putExtra("code",vertifyCode)
                        // Started without a request code, so in this flow this screen gets no
                        // result to relay and stays on the stack.
                        startActivity(intent)
                    }
                    "regeister" -> {
                        var intent: Intent = Intent(this@Regeister2Activity, ResetPasswordActivity::class.java)
                        intent.putExtra("phone",phone)
                        intent.putExtra("from",from)
                        intent.putExtra("code",vertifyCode)
                        startActivityForResult(intent, 1000)
                    }
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same relay as in Regeister1Activity: result code 1000 is passed up and this screen
        // finishes.
        if (resultCode == 1000) {
            setResult(1000)
            finish()
        }
    }
}
