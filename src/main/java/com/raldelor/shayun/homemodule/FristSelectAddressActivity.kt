/*
 * Lets the user pick a city, either from a server-supplied list or from the current location, and
 * opens MainActivity with the choice as a TestPersonBean extra named addressBean before finishing.
 * initData wires the recycler view and the letter side bar and starts the location-permission
 * check. The getAreaList reply is handled in onSuccess, which flattens provinces into cities and
 * hands them to setLinkList. setLinkList refills mTestPersonBeanList, the same list instance the
 * adapter shows, placing a header row before each new initial and recording that row in letterMap
 * for the side bar. A LocationBean received over EventBus fills in the clickable current-city
 * label.
 */
package com.raldelor.shayun.homemodule

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.AllAddressAdapter
import com.raldelor.shayun.bean.AddressBean
import com.raldelor.shayun.bean.LocationBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.baidulocation.LocationUtil
import com.raldelor.shayun.tools.contacttools.ChineseToEnglish
import com.raldelor.shayun.tools.dialog.CommonDialog
import com.raldelor.shayun.tools.pemisson.tools.PermissonTool
import com.raldelor.shayun.widget.navwidget.WaveSideBarView

import java.io.IOException
import java.util.Collections

import kotlinx.android.synthetic.main.activity_addresslist.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FristSelectAddressActivity: CommonBaseActivity(), AllAddressAdapter.OnLinkItemClick{
    var httpPresenter = HttpPresenter()
    /**
     * Rows handed to the adapter by reference: header beans that carry only headLetter, mixed with
     * city beans. setLinkList refills it in place, so adapter positions in onLinkItemClick index
     * this list, headers included.
     */
    var mTestPersonBeanList = ArrayList<TestPersonBean>()
    /**
     * Maps an uppercase initial to the row index of its header in mTestPersonBeanList; the side
     * bar reads it to jump to a section.
     */
    var letterMap = HashMap<String, Int>()
    /**
     * Working copy sorted by pinyin inside setLinkList; after sorting, its order matches
     * pinyinList index for index.
     */
    var list = ArrayList<AddressBean.DataBean.CityBean>()
    lateinit var adapter: AllAddressAdapter
    /**
     * Cities gathered from every province of a getAreaList response, each tagged with its province
     * name in pro.
     */
    var addressList = ArrayList<AddressBean.DataBean.CityBean>()

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return true
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_addresslist
    }

    /**
     * Sends the row's bean, with the name, id, province and coordinates copied in setLinkList, to
     * MainActivity, then finishes this screen.
     */
    override fun onLinkItemClick(postion: Int) {
        var intent = Intent(this,MainActivity::class.java)
        intent.putExtra("addressBean",mTestPersonBeanList[postion])
        startActivity(intent)
        finish()
    }

    /**
     * Hides the loading indicator started by getAreaList, then dispatches on the request name
     * passed in header.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when(header){
            //获取地址列表
            "getAreaList"->{
                // A payload that is not an AddressBean, or one whose data is null, is ignored and
                // the list stays as it was.
                if(any is AddressBean){
                    if(any.data != null){
                        for (item in any.data){
                            if(item.city != null){
                                for (item1 in item.city){
                                    //赋值省份
                                    item1.pro = "${item.name}"
                                    addressList.add(item1)
                                }
                            }
                        }
                        // setLinkList refills the list the adapter already holds, so notifying it
                        // is enough to redraw without creating a new adapter.
                        setLinkList(addressList)
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        initPermission()
        // The adapter must exist before a response reaches onSuccess, which calls
        // notifyDataSetChanged on it.
        adapter = AllAddressAdapter(this, mTestPersonBeanList,this)
        rc_address.layoutManager = LinearLayoutManager(this)
        rc_address.adapter = adapter
        side_view.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener{
            override fun onLetterChange(letter: String) {
                Log.e("xxx","letter:"+letter)
                // A letter with no header in letterMap, because no city starts with it, leaves the
                // list where it is.
                val position = letterMap.get(letter)
                if (position != null) {
                    rc_address.scrollToPosition(position)
                }
                // scrollToPositionWithOffset with offset 0 pins the header row to the top edge,
                // while scrollToPosition alone only brings it into view.
                var mLayoutManager =
                    rc_address.getLayoutManager() as LinearLayoutManager
                if (position != null) {
                    mLayoutManager?.scrollToPositionWithOffset(position, 0)
                }
            }
        })
    }

    /**
     * Sorts the cities by full pinyin and flattens them into section rows. For cities spelled
     * baoding, beijing and changsha the rows are header B at 0, baoding at 1, beijing at 2, header
     * C at 3 and changsha at 4, and letterMap gets B→0 and C→3. Returns the same
     * mTestPersonBeanList instance the adapter holds.
     */
    fun setLinkList(data: List<AddressBean.DataBean.CityBean>): ArrayList<TestPersonBean> {
        list.clear()
        list.addAll(data)

        var pinyinList : MutableList<String> = ArrayList<String>()
        for(item in list){
            pinyinList.add(ChineseToEnglish.getFullSpell(item.name))
            // py is stored on each city so that list can be sorted by the same key that fills
            // pinyinList.
            item.py = ChineseToEnglish.getFullSpell(item.name)
        }
        //根据拼音排列
        Collections.sort(list, Comparator<AddressBean.DataBean.CityBean> { o1, o2 -> o1.py.compareTo(o2.py) })
        Collections.sort(pinyinList, Comparator<String> { o1, o2 -> o1.compareTo(o2) })
        mTestPersonBeanList.clear()
        for((index,item) in pinyinList.withIndex()){
            Log.e("pinyinList", "item:" + item + " " + list[index].pro)
            val pinyinBean = TestPersonBean()
            // The first city always opens a section.
            if (index == 0) {
                pinyinBean.headLetter = item[0].toString().toUpperCase()
                mTestPersonBeanList.add(pinyinBean)
                //保存每个headLetter的第一次出现的位置
                letterMap.put(pinyinBean.headLetter, mTestPersonBeanList.size - 1)
                val itemBean = TestPersonBean()
                itemBean.name = list[index].name
                itemBean.url = list[index].name
                itemBean.id = "${list[index].id}"
                itemBean.pro = "${list[index].pro}"
                itemBean.lat = "${list[index].lat}"
                itemBean.lng = "${list[index].lng}"
                mTestPersonBeanList.add(itemBean)
            } else {
                    // item now holds only the first character, so item[0] below is that same
                    // character.
                    val item = item[0].toString()
                    //与上一条数据首字母相同，不添加头拼音
                    if (item == pinyinList[index - 1][0].toString()) {
                        val itemBean = TestPersonBean()
                        itemBean.name = list[index].name
                        itemBean.url = list[index].name
                        itemBean.id = "${list[index].id}"
                        itemBean.pro = "${list[index].pro}"
                        itemBean.lat = "${list[index].lat}"
                        itemBean.lng = "${list[index].lng}"
                        mTestPersonBeanList.add(itemBean)
                    } else {
                        //与上一条数据首字母不相同，添加头拼音
                        pinyinBean.headLetter = item[0].toString().toUpperCase()
                        mTestPersonBeanList.add(pinyinBean)
                        //保存每个headLetter的第一次出现的位置
                        letterMap.put(pinyinBean.headLetter, mTestPersonBeanList.size - 1)
                        val itemBean = TestPersonBean()
                        itemBean.name = list[index].name
                        itemBean.url = list[index].name
                        itemBean.id = "${list[index].id}"
                        itemBean.pro = "${list[index].pro}"
                        itemBean.lat = "${list[index].lat}"
                        itemBean.lng = "${list[index].lng}"
                        mTestPersonBeanList.add(itemBean)
                    }
            }
        }
        return mTestPersonBeanList
    }

    override fun onRequest() {
        getAreaList()
    }

    /**
     * Each call builds a new HttpPresenter with this activity as the callback. onSuccess handles
     * the getAreaList header and ends the loading indicator shown here.
     */
    fun getAreaList(){
        showLoading()
        HttpPresenter().getAreaList("${LoginPreferenceTool.getInstance(this@FristSelectAddressActivity).token}",
            this@FristSelectAddressActivity)
    }

    /**
     * Result handler for the runtime request made when the permission dialog closes. On grant it
     * starts a location lookup as initPermission does. A refusal does nothing, so the current-city
     * label is never filled.
     */
    var listener: PermissonTool.PermissionListener = object : PermissonTool.PermissionListener{
        override fun hasPermission(code: Int, string: String?) {
            var location = LocationUtil()
            location.getLocation(this@FristSelectAddressActivity)
        }

        override fun noPermission(code: Int, string: String?) {
        }
    }

    fun initPermission(){
        val PERMS_REQUEST = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        // The loop stops at the first missing permission, so granted ends up false if any entry is
        // absent.
        var granted = true
        for (item in PERMS_REQUEST) {
            granted = PermissonTool.isHasPermission(this@FristSelectAddressActivity, item)
            if (!granted)
                break
        }
        if(!granted){
            showMakeSureRecallDialog()
        }else{
            var location = LocationUtil()
            location.getLocation(this@FristSelectAddressActivity)
        }
    }

    /**
     * Shows which permissions are missing before location is requested. Each row is visible only
     * while its permission is absent.
     */
    fun showMakeSureRecallDialog(){
        var contentView = LayoutInflater.from(this).inflate(R.layout.dialog_permission,null)
        var dialog = CommonDialog(this,contentView,false,false)
        val img_close = contentView.findViewById<ImageView>(R.id.img_close)
        val tv_cunchu = contentView.findViewById<TextView>(R.id.tv_cunchu)
        val tv_camera = contentView.findViewById<TextView>(R.id.tv_camera)
        val tv_position = contentView.findViewById<TextView>(R.id.tv_position)

        if (!PermissonTool.isHasPermission(this@FristSelectAddressActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            tv_position.visibility = View.VISIBLE
        } else {
            tv_position.visibility = View.GONE
        }
        if (!PermissonTool.isHasPermission(this@FristSelectAddressActivity, Manifest.permission.CAMERA)) {
            tv_camera.visibility = View.VISIBLE
        } else {
            tv_camera.visibility = View.GONE
        }
        if (!PermissonTool.isHasPermission(this@FristSelectAddressActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tv_cunchu.visibility = View.VISIBLE
        } else {
            tv_cunchu.visibility = View.GONE
        }
        if (!PermissonTool.isHasPermission(this@FristSelectAddressActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tv_cunchu.visibility = View.VISIBLE
        } else {
            tv_cunchu.visibility = View.GONE
        }

        img_close.setOnClickListener {
            dialog.dimiss()
        }
        // The location request is made only when the dialog is dismissed, for example through the
        // close icon, and only if fine location is still missing.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                if (!PermissonTool.isHasPermission(this@FristSelectAddressActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissonTool.getPermisson(this@FristSelectAddressActivity,false,listener,Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        })
        dialog?.show()
        // Touching outside does not close the dialog, so the request waits for an explicit
        // dismissal.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Last located province and city, read by the current-city label's click handler.
     */
    var province : String = ""
    var city : String = ""

    /**
     * Runs on the main thread because it updates views. isRegistEventBus returns true for this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    fun onLocation(locationBean: LocationBean) {
        Log.e("xxx","位置信息："+locationBean.address)
        // The label drops the 市 suffix, but the bean sent on click keeps the full name from the
        // city field.
        tv_address.text = "${locationBean.city}".replace("市","")
        tv_address.setTextColor(resources.getColor(R.color.blue))
        tv_address.typeface = Typeface.DEFAULT_BOLD
        // The handler reads province and city when tapped, so it sends the values assigned just
        // below. The coordinates come from this event: location[0] as lat and location[1] as lng.
        tv_address.setOnClickListener {
            var intent = Intent(this@FristSelectAddressActivity,MainActivity::class.java)
            var addres = TestPersonBean()
            addres.pro = province
            addres.name = city
            addres.lat = "${locationBean.location[0]}"
            addres.lng = "${locationBean.location[1]}"
            intent.putExtra("addressBean",addres)
            startActivity(intent)
            finish()
        }
        province = "${locationBean.province}"
        city = "${locationBean.city}"
    }
}
