/*
 * Shows a contact list with rows for follows, fans and groups, and opens a one-to-one conversation
 * when a contact row is clicked. initData fills mTestPersonBeanList with three fixed contacts and
 * binds it to MailAdapter, and onLinkItemClick reads the clicked position back from that list.
 * setLinkList can rebuild the same list from user data sorted by spelled-out nickname. It inserts
 * a header row before each new initial letter and records that header's position in letterMap.
 * test feeds setLinkList a few sample nicknames.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.bean.UserBean
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.tools.contacttools.ChineseToEnglish

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_maillist.*

class MailListActivity : CommonBaseActivity(), MailAdapter.OnLinkItemClick {
    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
    }

    override fun onLinkItemClick(postion: Int) {
        // The adapter position indexes mTestPersonBeanList, the same list MailAdapter was built
        // with.
        RongImTools.startConversation(this,mTestPersonBeanList[postion].id.toString(),mTestPersonBeanList[postion].name.toString())
    }

    lateinit var adapter: MailAdapter
    //首字母 -> 该字母标题在mTestPersonBeanList中的位置
    var letterMap:HashMap<String,Int> = hashMapOf()
    var mTestPersonBeanList:ArrayList<TestPersonBean> = arrayListOf()
    // Holds the raw user entries passed to setLinkList and is left sorted by spelling after each
    // call.
    var linkList:ArrayList<UserBean.DataBean> = arrayListOf()
    override fun isExit(): Boolean=false

    override fun isRegistEventBus(): Boolean =false

    override fun isPicScreen(): Boolean =false

    override fun isScreen(): Boolean =false

    override fun layoutId(): Int = R.layout.activity_maillist

    override fun initData() {
        //状态栏字体和图标颜色，主要用于设置沉浸式状态栏的时候
        changeStatusBarTextColor(true)
        initListener()
        rc_user.run {
            layoutManager= LinearLayoutManager(this@MailListActivity)
        }
       val personBean=TestPersonBean()
        personBean.name="马云"
        personBean.id="001"
        mTestPersonBeanList.add(personBean)

        val personBean2=TestPersonBean()
        personBean2.name="王健林"
        personBean2.id="002"
        mTestPersonBeanList.add(personBean2)

        val personBean3=TestPersonBean()
        personBean3.name="史玉柱"
        personBean3.id="003"
        mTestPersonBeanList.add(personBean3)

        // The adapter receives the same list object that setLinkList later clears and refills.
        adapter=MailAdapter(this@MailListActivity,mTestPersonBeanList,this)
        rc_user.adapter=adapter

    }

    fun initListener() {
        // The follow and fans rows both open FocusListActivity and differ only in the "type"
        // extra.
        rl_focus.setOnClickListener {
            val intent=Intent(this@MailListActivity,FocusListActivity::class.java)
            intent.putExtra("type","关注")
            startActivity(intent)
        }
        rl_fensi.setOnClickListener {
            val intent=Intent(this@MailListActivity,FocusListActivity::class.java)
            intent.putExtra("type","粉丝")
            startActivity(intent)
        }
        rl_group.setOnClickListener {
            val intent=Intent(this@MailListActivity,GroupListActivity::class.java)
            startActivity(intent)
        }
    }

    override fun isImmersion(): Boolean =true

    override fun setImmersionColor(): Int = android.R.color.transparent

    override fun isSwipebackActivity(): Boolean =false

    fun test(){
        var list:ArrayList<UserBean.DataBean> = arrayListOf()
        var result=arrayOf("自", "李", "A", "黄", "刘", "发", "给")
        for (temp in result){
            var data=UserBean.DataBean()
            data.nickname=temp
            list.add(data)
        }
        setLinkList(list)
    }
    //标记列表，之后传给相应adapter
     fun setLinkList(data:List<UserBean.DataBean>):ArrayList<TestPersonBean>{
        // New entries are appended to any already held, so entries from earlier calls are sorted
        // and rebuilt together with these.
        linkList.addAll(data)
        //按昵称拼音排序（小到大）
        Collections.sort(linkList,object : Comparator<UserBean.DataBean>{
            override fun compare(s1: UserBean.DataBean?, s2: UserBean.DataBean?): Int {
                // Both entries are force-unwrapped, so a null element throws. Spellings are
                // compared ignoring case, so "Bo" sorts before "cai".
                return ChineseToEnglish.getFullSpell(s1!!.nickname).compareTo(ChineseToEnglish.getFullSpell(s2!!.nickname), true)
            }

        })

        // Spellings are computed in sorted order, so letterList[i] always matches linkList[i] in
        // the loop below.
        var letterList=ArrayList<String>()
        for ( temp in linkList){
            Log.e("xxx",ChineseToEnglish.getFullSpell(temp.nickname))
            letterList.add(ChineseToEnglish.getFullSpell(temp.nickname))
        }
        mTestPersonBeanList.clear()
        var index=0
        // Example with spellings "bo", "cai", "chen": index 0 adds header B at 0 and bo at 1.
        // cai's initial differs from b, so header C goes in at 2 and cai at 3. chen shares c and
        // adds only row 4. letterMap ends as B→0, C→2. Each spelling must be non-empty, since
        // temp[0] is read.
        for ( temp in letterList){
            var testPersonBean=TestPersonBean()
            // The first entry always opens a header, because there is no previous spelling to
            // compare it with.
            if(index==0){
                testPersonBean.headLetter=temp[0].toString().toUpperCase()
                mTestPersonBeanList.add(testPersonBean)
                //如果之后的row和上一个row首字母不同，锁定所在位置
                letterMap[testPersonBean.headLetter]=mTestPersonBeanList.size-1
                var testPersonBean2=TestPersonBean()
                testPersonBean2.name=linkList[index].nickname
                testPersonBean2.url=  linkList[index].avatar
                testPersonBean2.id=  linkList[index].id.toString()
                mTestPersonBeanList.add( testPersonBean2)
            }else{
                Log.e("xxx","index:"+index+"     "+letterList.size)
                var last=letterList[index-1]
                // The first letter of each spelling is compared with the previous one, ignoring
                // case, so each letter opens one header.
                if(temp[0].equals(last[0], true)){
                    var testPersonBean2=TestPersonBean()
                    testPersonBean2.name=linkList[index].nickname
                    testPersonBean2.url=  linkList[index].avatar
                    testPersonBean2.id=  linkList[index].id.toString()
                    mTestPersonBeanList.add( testPersonBean2)
                }else{
                    // The header letter is upper-cased, so lowercase and uppercase initials share
                    // one letterMap key.
                    testPersonBean.headLetter=temp[0].toString().toUpperCase()
                    mTestPersonBeanList.add(testPersonBean)
                    letterMap[testPersonBean.headLetter]=mTestPersonBeanList.size-1
                    var testPersonBean2=TestPersonBean()
                    testPersonBean2.name= linkList[index].nickname
                    testPersonBean2.url=  linkList[index].avatar
                    testPersonBean2.id=  linkList[index].id.toString()
                    mTestPersonBeanList.add( testPersonBean2)
                }
            }
            index++
        }

         // Returns the field itself rather than a copy.
         return mTestPersonBeanList
    }

}
