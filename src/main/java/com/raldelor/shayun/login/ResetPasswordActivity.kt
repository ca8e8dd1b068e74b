/*
 * Collects a password in one of two modes chosen by the "from" extra. In the registration mode it
 * sends the phone, code and password through httpPresenter, and it closes with result 1000 once
 * the "register" reply arrives. initData must run first, because it fills from, phone and code
 * from the Intent before wiring the listeners that read them on each tap. In "resetpassword" mode
 * a filled password sends nothing; only the empty-field toast differs.
 */
package com.raldelor.shayun.login

import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_resetpassword.*

class ResetPasswordActivity : CommonBaseActivity() {
    override fun onRequest() {
        Log.e("xxx", "ResetPasswordActivity:onRequest")
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun layoutId(): Int {
        return R.layout.activity_resetpassword
    }

    override fun initData() {
        from = intent.getStringExtra("from")
        phone = intent.getStringExtra("phone")
        code = intent.getStringExtra("code")
        // The string "regeister", spelled as here, must match the starting Intent's extra exactly;
        // any other value keeps the layout's own title and button texts.
        when (from) {
            "regeister" -> {
                tv_phonetitle.text = "设置密码"
                btn_reset.text = "注册"
            }
            "resetpassword" -> {

            }
        }
        initListener()
    }


    fun initListener() {
        ck_showpsg.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // Both branches keep TYPE_CLASS_TEXT and swap only the variation, so ticking
                    // shows the typed characters and unticking masks them again.
                    edit_psd_psd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

                } else if (!isChecked) {
                    edit_psd_psd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT


                }
            }
        })
        btn_reset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only a zero-length field is rejected, so a password of spaces passes this check.
                if (!TextUtils.isEmpty(edit_psd_psd.text.toString())) {
                    when (from) {
                        "regeister" -> {
                            //注册
                            register(phone, code, edit_psd_psd.text.toString())
                        }

                        "resetpassword" -> {

                        }


                    }
                } else {
                    when (from) {
                        "regeister" -> {
                            //注册
                            ToasTool.showToast(this@ResetPasswordActivity, "请设置密码")
                        }

                        "resetpassword" -> {
                            ToasTool.showToast(this@ResetPasswordActivity, "请输入重置密码")

                        }


                    }
                }
            }
        })
    }

    /**
     * 注册
     */
    fun register(phone: String, code: String, password: String) {
        // The same password fills two argument positions because the screen has a single field,
        // and passing this makes onSuccess below receive the reply.
        httpPresenter.register(phone, code, password, password, this)
    }

    override fun onSuccess(header: String?, any: Any?) {
        Log.e("xxx", "ResetPasswordActivity:onSuccess")
        // Only the "register" header reacts; setResult(1000) hands that code to onActivityResult
        // of a caller that started this screen for a result, and finish returns there.
        when (header) {
            "register" -> {
                ToasTool.showToast(this@ResetPasswordActivity, "注册成功")
                setResult(1000)
                finish()

            }
        }


    }


    override fun isSwipebackActivity(): Boolean {
        return false
    }

    var from: String = ""

    var phone: String = ""
    var code: String = ""
    override fun isScreen(): Boolean {
        return false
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

    lateinit var adapter: MailAdapter


}
