/*
 * Shows a city picker: it asks the server for the area list, flattens each province's cities into
 * one list, and sorts that list by full pinyin. It then builds a flat list of TestPersonBean rows,
 * with one letter header before each run of cities that share a first letter. The adapter, created
 * in initData, holds a reference to mTestPersonBeanList, so setLinkList refills that same list and
 * onSuccess only has to call notifyDataSetChanged. The side bar jumps to a letter through
 * letterMap, and tapping a city returns its row to the caller through setResult.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.AllAddressAdapter
import com.raldelor.shayun.bean.AddressBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.contacttools.ChineseToEnglish
import com.raldelor.shayun.widget.navwidget.WaveSideBarView

import kotlinx.android.synthetic.main.activity_addresslist.*

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

/**
 * 全部城市
 *
 */
class AllAddressActivity : CommonBaseActivity(), AllAddressAdapter.OnLinkItemClick {

    /**
     * The adapter's backing list, mixing header rows (only headLetter set) with city rows; its
     * indexes are the adapter positions.
     */
    var mTestPersonBeanList: ArrayList<TestPersonBean> = ArrayList()
    /**
     * Maps an uppercase letter to the position of its header row in mTestPersonBeanList.
     */
    var letterMap: HashMap<String, Int> = HashMap()
    /**
     * Accumulates every city from every response without being cleared.
     */
    var addressList: ArrayList<AddressBean.DataBean.CityBean> = ArrayList()
    /**
     * These overrides answer CommonBaseActivity's configuration hooks; of the boolean ones here,
     * only isImmersion returns true.
     */
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_addresslist
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    lateinit var adapter: AllAddressAdapter

    override fun onRequest() {

    }

    override fun initData() {
        changeStatusBarTextColor(true)
        httpPresenter = HttpPresenter()
        rc_address.layoutManager = LinearLayoutManager(this@AllAddressActivity)

        intent.getParcelableArrayListExtra<Parcelable>("addresslist")
        getAreaList()
        tv_address.visibility = View.GONE
        // The adapter gets mTestPersonBeanList itself, so later changes to that list show up after
        // a notify call.
        adapter = AllAddressAdapter(this@AllAddressActivity, mTestPersonBeanList,this)
        rc_address.adapter = adapter
        side_view.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(s: String) {
                Log.e("xxx", "letter:$s")
                // Letters with no cities have no entry in letterMap, so touching them leaves the
                // list where it is.
                val integer = letterMap[s]
                if (integer != null) {
                    rc_address.scrollToPosition(integer)
                }
                val manager = rc_address.layoutManager as LinearLayoutManager
                if (integer != null) {
                    // Offset 0 puts the header row at the top of the screen, whereas
                    // scrollToPosition may only scroll it into view.
                    manager.scrollToPositionWithOffset(integer, 0)
                }
            }

        })
    }

    override fun onSuccess(header: String?, any: Any?) {
        // Closes the loading shown by getAreaList; the header string picks which request answered.
        dismissLoading()
        when (header) {
            "getAreaList" -> {
                if (any is AddressBean) {
                    val bean = any as AddressBean
                    if (bean.data != null) {
                        for (bean1 in bean.data) {
                            if (bean1.city != null) {
                                for (bean2 in bean1.city) {
                                    // Each city is tagged with its province name before
                                    // flattening, since the row has no other link to its province.
                                    bean2.pro = bean1.name.toString()
                                    addressList.add(bean2)
                                }
                            }
                        }
                        setLinkList(addressList)
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }


    var list: ArrayList<AddressBean.DataBean.CityBean> = ArrayList()
    /**
     * Needs every city name to give a non-empty pinyin, because the first character of each one is
     * read. Empty data yields no rows.
     */
    fun setLinkList(data: List<AddressBean.DataBean.CityBean>): ArrayList<TestPersonBean> {
        list.clear()
        list.addAll(data)
        val list1 = ArrayList<String>()

        //名字转化为拼音
        for (city in list) {
            val pinyin = ChineseToEnglish.getFullSpell(city.name)
            list1.add(pinyin)
            city.py = ChineseToEnglish.getFullSpell(city.name)
        }

        // list and list1 are sorted by the same pinyin strings (ordinal compareTo), so index i in
        // each refers to the same city.
        Collections.sort(list, Comparator<AddressBean.DataBean.CityBean> { o1, o2 ->
            val py = o1.py
            val py1 = o2.py
            py.compareTo(py1)
        })
        // 按照字母重新排序
        Collections.sort(list1, Comparator<String> { o1, o2 -> o1.compareTo(o2) })
        /**
         * 生成新链表
         */

        mTestPersonBeanList.clear()
        // Example: sorted pinyin baoding, beijing, changsha gives rows B(0), baoding(1),
        // beijing(2), C(3), changsha(4), with letterMap B→0 and C→3.
        for ((i, s) in list1.withIndex()) {
            Log.e("pinyinList", "item:$s")
            val person = TestPersonBean()
            // A header row is added only when the first character differs from the previous
            // pinyin, or for the first item.
            if (i != 0) {
                if (s[0].toString() == list1[i - 1][0].toString()) {
                    //拼音首字相同（都是'A'之类）
                    val bn = TestPersonBean()
                    bn.name = list[i].name
                    bn.url = list[i].name
                    bn.id = list[i].id.toString()
                    bn.pro = list[i].pro.toString()
                    bn.lat = list[i].lat.toString()
                    bn.lng = list[i].lng.toString()
                    mTestPersonBeanList.add(bn)
                } else {
                    //拼音首字不同（即含有'A'又含有'B'）
                    person.headLetter = s[0].toString().toUpperCase() //加入字母索引bean
                    mTestPersonBeanList.add(person)
                    letterMap[person.headLetter] = mTestPersonBeanList.size - 1 //记录字母的位置
                    val dataEntity = TestPersonBean()
                    dataEntity.name = list[i].name
                    dataEntity.url = list[i].name
                    dataEntity.id = list[i].id.toString()
                    dataEntity.pro = list[i].pro.toString()
                    dataEntity.lat = list[i].lat.toString()
                    dataEntity.lng = list[i].lng.toString()
                    mTestPersonBeanList.add(dataEntity)
                }
            } else {
                person.headLetter = s[0].toString().toUpperCase()
                mTestPersonBeanList.add(person)
                letterMap[person.headLetter] = mTestPersonBeanList.size - 1 //记录字母的位置
                val dataEntity = TestPersonBean()
                dataEntity.name = list[i].name
                dataEntity.url = list[i].name
                dataEntity.id = list[i].id.toString()
                dataEntity.pro = list[i].pro.toString()
                dataEntity.lat = list[i].lat.toString()
                dataEntity.lng = list[i].lng.toString()
                mTestPersonBeanList.add(dataEntity)
            }
        }
        return mTestPersonBeanList
    }

    fun getAreaList() {
        showLoading()
        // The response comes back through onSuccess with the header "getAreaList".
        httpPresenter.getAreaList(LoginPreferenceTool.getInstance(this@AllAddressActivity).token.toString(), this@AllAddressActivity)
    }

    /**
     * postion is an adapter position, so it indexes mTestPersonBeanList directly.
     */
    override fun onLinkItemClick(postion: Int) {
        var intent = Intent()
        intent.putExtra("addressBean", mTestPersonBeanList.get(postion))
        // The caller gets result code 10000, with the chosen row under "addressBean".
        setResult(10000, intent)
        finish()
    }
}
