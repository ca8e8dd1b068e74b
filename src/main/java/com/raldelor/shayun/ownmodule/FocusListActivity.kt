/*
 * Lists three hard-coded contacts in a vertical list through MailAdapter2 and opens a RongIM chat
 * with whichever one is tapped. The screen title comes from the "type" intent extra. Nothing is
 * loaded from the network, since onRequest and onSuccess are empty, and the list stays as built in
 * initData.
 */
package com.raldelor.shayun.ownmodule

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter2
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.RongImTools

class FocusListActivity : CommonBaseActivity(),MailAdapter2.OnLinkItemClick {
    /**
     * postion indexes mTestPersonBeanList, the same list given to the adapter, so row order and
     * data order match.
     */
    override fun onLinkItemClick(postion: Int) {
        // The contact's id becomes the chat target and its name is passed as the chat title.
        var targetId = mTestPersonBeanList[postion].id.toString()
        RongImTools.startConversation(
            this,
            targetId,
            mTestPersonBeanList[postion].name.toString()
        )
    }
    lateinit var adapter:MailAdapter2
    var mTestPersonBeanList: ArrayList<TestPersonBean> = ArrayList()
    override fun initData() {
        changeStatusBarTextColor(true)
        var type = intent.getStringExtra("type")
        // If the extra is missing, getStringExtra returns null and toString() turns it into the
        // text "null" for the title.
        findViewById<TextView>(R.id.title_text).text = type.toString()

        initListener()


        findViewById<RecyclerView>(R.id.rc_user).layoutManager = LinearLayoutManager(this)
        // A new TestPersonBean is created for each entry; reusing one object would add the same
        // instance three times, and every row would show the last values.
        var person = TestPersonBean()
        person.name = "马云"
        person.id = "001"
        person.sign = "我是小马哥"
        mTestPersonBeanList.add(person)
        person = TestPersonBean()
        person.name = "王健林"
        person.id = "002"
        person.sign = "我是小王"
        mTestPersonBeanList.add(person)
        person = TestPersonBean()
        person.name = "史玉柱"
        person.id = "003"
        person.sign = "我是玉柱"
        mTestPersonBeanList.add(person)
        // The adapter receives the list itself and this activity as its row-click listener.
        adapter = MailAdapter2(this,mTestPersonBeanList,this)
        findViewById<RecyclerView>(R.id.rc_user).adapter = adapter
    }

    fun initListener() {

    }
    override fun onRequest() {

    }
    override fun onSuccess(header: String?, any: Any?) {

    }
    override fun isSwipebackActivity(): Boolean {
        return false
    }
    override fun layoutId(): Int {
        return R.layout.activity_maillist2
    }
    override fun isPicScreen(): Boolean {
        return false
    }
    override fun isScreen(): Boolean {
        return false
    }
    override fun isImmersion(): Boolean {
        return true
    }
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
    override fun isRegistEventBus(): Boolean {
        return false
    }
    override fun isExit(): Boolean {
        return false
    }
}
