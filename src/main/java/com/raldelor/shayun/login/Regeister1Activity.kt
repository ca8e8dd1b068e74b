/*
 * Collects a phone number for the flow named by the from extra and passes both to
 * Regeister2Activity, which is started for result with request code 1000. When a later screen
 * reports result code 1000, this screen passes that code on and closes, so the chain unwinds back
 * to the caller.
 */
package com.raldelor.shayun.login

import android.content.Intent

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_regeister1.*

class Regeister1Activity : CommonBaseActivity() {
    override fun layoutId(): Int = R.layout.activity_regeister1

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

    override fun onSuccess(header: String?, any: Any?) {
    }

    var from: String = ""
    override fun initData() {
        // from is read once here and forwarded unchanged to the next screen.
        from = intent.getStringExtra("from")
        initListener()
    }

    fun initListener() {
        btn_next.setOnClickListener {
            // Only a number accepted by CommonUtil.isMobile moves on; any other input gets a toast
            // and no navigation.
            if (CommonUtil.isMobile(edot_phone.text.toString())) {
                var intent: Intent = Intent(this, Regeister2Activity::class.java)
                intent.putExtra("from", from)
                intent.putExtra("phone", edot_phone.text.toString())
                startActivityForResult(intent, 1000)
            } else {
                ToasTool.showToast(this, "请输入正确的手机号")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This tests resultCode, not requestCode, so any child that finishes with 1000 triggers
        // the relay.
        if (resultCode == 1000) {
            setResult(1000)
            finish()
        }
    }
}
