/*
 * Lets the user turn a stored message-notice preference on or off and mirrors it to the IM
 * client's notification quiet hours. initView restores the switch from SharePresTools. On each
 * change it saves the new value and either sets or removes quiet hours, passing the shared
 * callback. The callback logs success; on error it shows the error code and rewrites the
 * preference.
 */
package com.raldelor.shayun.ownmodule

import android.util.Log

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tools.BasicConfig
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.widget.navwidget.switchbutton.SwitchButton

import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.activity_messagenotice.*

class MessageNoticeActivity : CommonBaseActivity() {
    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
    }

    // On error the saved value is set to the inverse of the switch's current state, undoing what
    // onCheckedChanged stored. Only the stored value changes; the switch keeps its checked state.
    var callback:RongIMClient.OperationCallback=object : RongIMClient.OperationCallback(){
        override fun onSuccess() {
            Log.e("xxx","设置成功")
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {
            ToasTool.showToast(this@MessageNoticeActivity,errorCode.toString())
            SharePresTools.getInstance(this@MessageNoticeActivity, BasicConfig.APPCONFIG).setBooleanShare(BasicConfig.NEWMESSAGENOTICE,!swithbtnlight.isChecked)
        }
    }
    override fun isExit(): Boolean =false

    override fun isRegistEventBus(): Boolean =false

    override fun isPicScreen(): Boolean =false

    override fun isScreen(): Boolean =false

    override fun layoutId(): Int = R.layout.activity_messagenotice

    override fun initData() {
        initView()
    }
    fun initView(){
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a quiet-hours call.
        swithbtnlight.isChecked=SharePresTools.getInstance(this, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.NEWMESSAGENOTICE)
        swithbtnlight.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                // The preference is written before the IM call, so it holds the new value unless
                // the callback later reports an error.
                SharePresTools.getInstance(this@MessageNoticeActivity, BasicConfig.APPCONFIG).setBooleanShare(BasicConfig.NEWMESSAGENOTICE,isChecked)
                if (!isChecked){
                    //移除通知免打扰时间
                    Log.e("xxx", "移除会话通知免打扰时间")
                    RongImTools.removeNotificationQuietHours(callback)
                        //可以在OperationCallback中的回调 onSuccess 里面做 toast 提示。

                }else{
                    //设置通知免打扰时间
                    Log.e("xxx", "设置会话通知免打扰时间")
                    RongImTools.setNotificationQuietHours(callback)
                }
            }

        })
    }
    override fun isImmersion(): Boolean =true

    override fun setImmersionColor(): Int = android.R.color.transparent

    override fun isSwipebackActivity(): Boolean =true


}
