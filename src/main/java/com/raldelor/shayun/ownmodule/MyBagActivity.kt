/*
 * Shows the user's wallet balance and links to the top-up, withdrawal and withdrawal-record
 * screens. Every time the screen resumes, getBalance shows a loading indicator and sends the
 * stored login token through httpPresenter. The reply arrives in onSuccess under the header
 * "getBalance", which hides the indicator and writes the balance with a "￥" prefix. getBalance
 * relies on httpPresenter having been assigned in initData.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.GetBlanceBean
import com.raldelor.shayun.tools.LoginPreferenceTool

/**
 * 我的钱包
 */
class MyBagActivity :CommonBaseActivity() {
    override fun setImmersionColor(): Int {
        return  android.R.color.white
    }
    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return  false
    }
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
       return R.layout.activity_mybag
    }

    /**
     * Any other header, or a payload that is not a GetBlanceBean, only hides the loading indicator
     * and leaves the balance text unchanged.
     */
    override fun onSuccess(header: String?, any: Any?) {
       dismissLoading()
        when(header){
            "getBalance"->{
                if(any is GetBlanceBean){
                    findViewById<TextView>(R.id.tv_money).text = "￥" + any.data.balance
                }
            }
        }
    }

    override fun initData() {
       httpPresenter = HttpPresenter()
        initView()
        initListener()
    }

    /**
     * Each button only opens its screen; the balance is not changed here.
     */
    fun initListener(){
        findViewById<Button>(R.id.btn_cz).setOnClickListener{
            startActivity(Intent(this,CzActivity::class.java))
        }
        findViewById<Button>(R.id.btn_tx).setOnClickListener{
            startActivity(Intent(this,TixianActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_list).setOnClickListener{
            startActivity(Intent(this,TixianRecordActivity::class.java))
        }
    }

    /**
     * Fetching again on every resume means that, when the user comes back from the top-up or
     * withdrawal screens opened in initListener, the balance shown is fetched anew.
     */
    override fun onResume() {
        super.onResume()
        getBalance()
    }

    /**
     * Passing this as the callback is how the result reaches onSuccess.
     */
    fun getBalance(){
        showLoading()
        val prefer = LoginPreferenceTool.getInstance(this)
        val token = prefer.token
        httpPresenter.getBalance("https://api.app.example/api/getBalance","$token",this)
    }

    fun initView() {
    }



    override fun onRequest() {
    }

}
