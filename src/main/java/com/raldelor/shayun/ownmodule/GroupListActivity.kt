/*
 * Shows a list of group chats in a RecyclerView and opens a group conversation when a row is
 * clicked. initData fills mTestPersonBeanList with one fixed group, hands that list to
 * GroupAdapter2 and registers this activity as its click listener. The clicked position the
 * adapter reports is then read back against that same list in onLinkItemClick.
 */
package com.raldelor.shayun.ownmodule

import android.support.v7.widget.LinearLayoutManager

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.GroupAdapter2
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.RongImTools

import kotlinx.android.synthetic.main.activity_maillist2.*

class GroupListActivity : CommonBaseActivity(), GroupAdapter2.OnLinkItemClick {
    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
    }

    override fun onLinkItemClick(postion: Int) {
        // The adapter position is used directly as an index into mTestPersonBeanList, so the list
        // must keep the order the adapter was built with.
        RongImTools.startConversationGroup(this,mTestPersonBeanList[postion].id.toString(),mTestPersonBeanList[postion].name.toString())
    }
    var mTestPersonBeanList:ArrayList<TestPersonBean> = arrayListOf()

    lateinit var adapter: GroupAdapter2
    override fun isExit(): Boolean =false

    override fun isRegistEventBus(): Boolean =false

    override fun isPicScreen(): Boolean =false

    override fun isScreen(): Boolean =false

    override fun layoutId(): Int = R.layout.activity_maillist2

    override fun initData() {
        //状态栏字体和图标颜色，主要用于设置沉浸式状态栏的时候
        changeStatusBarTextColor(true)
        intent.getStringExtra("type")
        title_text.text="群聊"
        initListener()
        rc_user.run {
            layoutManager= LinearLayoutManager(this@GroupListActivity)
        }
        // The single entry's id "101" and its name become the conversation target and title in
        // onLinkItemClick.
        val personBean=TestPersonBean()
        personBean.name="砂石一群"
        personBean.id="101"
        personBean.sign="砂石一群"
        mTestPersonBeanList.add(personBean)
        adapter= GroupAdapter2(this@GroupListActivity,mTestPersonBeanList,this)
        rc_user.adapter=adapter

    }

    fun initListener() {

    }

    override fun isImmersion(): Boolean =true

    override fun setImmersionColor(): Int = android.R.color.transparent

    override fun isSwipebackActivity(): Boolean =false
}
