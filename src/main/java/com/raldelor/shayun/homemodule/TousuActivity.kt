/*
 * Lets the user send a complaint about the item whose id comes from the launching intent. initData
 * reads that id before initView wires the publish button, so every report carries it. The button
 * requires a non-empty description, then sends it with the two contact fields and the stored login
 * token through httpPresenter.report. A success callback with header "report" shows a toast and
 * closes the screen.
 */
package com.raldelor.shayun.homemodule

import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_tousu.*

class TousuActivity :CommonBaseActivity() {
    override fun onRequest() {

    }

    override fun onSuccess(header: String?, any: Any?) {
        // Only the "report" header is handled; any other header is ignored.
        when(header){
            "report"->{
                ToasTool.showToast(this,"举报成功")
                finish()
            }
        }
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
        return R.layout.activity_tousu
    }

    var id=""
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        id=intent.getStringExtra("id")
        initView()
    }


    @RequiresApi(Build.VERSION_CODES.M)
    fun initView(){
        initListener()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener(){
        btn_fabu.setOnClickListener {
            // Only the description is required; both contact fields may be empty and are sent as
            // they are.
            if (TextUtils.isEmpty(edit_content.text)){
                ToasTool.showToast(this@TousuActivity,"请详细描述您遇到的问题")
                return@setOnClickListener
            }
            report(edit_content.text.toString(),tv_vipwork.text.toString(),edit_vipphone.text.toString())
        }
    }
    fun report(content:String,contact_person:String,contact_way:String){
        // This activity is passed as the callback, so the result comes back through onSuccess.
        showLoading()
        httpPresenter.report(id,content,contact_person,contact_way, LoginPreferenceTool.getInstance(this@TousuActivity).token.toString(),this)

    }
}
