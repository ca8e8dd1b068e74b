/*
 * Shows a tabbed listing filtered by category, area and sort order, and picks its title and data
 * source from the "identity_id" intent extra. For identities "1" to "3", the category response
 * fills catalogs. The first category's children become pager tabs, and each tab is a
 * CommonAlltypeFragment that gets its ids, sort, province and city in a Bundle. The area row opens
 * SelectAreaActivity (request 1002). The type and sort rows open a BottomDialog whose picks return
 * through onItemClick, where showType says which list was shown. A type pick rebuilds the tabs,
 * while sort and area changes keep them and send a SupplyParam through EventBusUtil.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mylibrary.tools.EventBusUtil
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.TypeListAdapter
import com.raldelor.shayun.bean.GetDeviceBean
import com.raldelor.shayun.bean.GetSupplyAndDemandTypeBean
import com.raldelor.shayun.bean.SupplyParam
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItemAdapter
import com.raldelor.shayun.tablayout.tablayoututils.v4.FragmentPagerItems
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import kotlinx.android.synthetic.main.activity_typelist.*

class SupplyActivity : CommonBaseActivity(), TypeListAdapter.OnItemClickListener {
    // Called by the TypeListAdapter that showType builds, so position indexes whichever list was
    // last passed to showType. The dialog is closed first, and the branch follows the showType
    // value set just before it opened; -1 or any other value only closes the dialog.
    override fun onItemClick(position: Int) {
        dialog.dismiss()
        when (showType) {
            2 -> {//一级分类
                // The tag is true here because the row click ran expond(false) and turned the
                // arrow to 180; expond(true) turns it back to 0 and stores false.
                var tag = img_sanjiao2.tag as Boolean
                expond(tag, img_sanjiao2)
                tv_type.text = "${catalogs[position].name}"
                // Clearing first keeps tabs from the last category out. If childType is null, the
                // list stays empty and setViewPage builds a pager with no tabs.
                catalogChildren.clear()
                if (catalogs[position].childType != null) {
                    catalogChildren.addAll(catalogs[position].childType)
                }
                setViewPage(catalogChildren)
            }
            3 -> {//排序
                // paixuList and paixuTagList are parallel, so position 2 shows "最新" and sets sort
                // to "2".
                sort = "${paixuTagList[position]}"
                var tag = img_sanjiao3.tag as Boolean
                expond(tag, img_sanjiao3)
                tv_paixu.text = "${paixuList[position]}"
                tv_paixu.isSelected = true

                // The tabs are kept. The new sort reaches other code only through this event and
                // the bundles of any tabs built later.
                var param = SupplyParam()
                param.city = start_city
                param.province = start_province
                param.sort = sort
                EventBusUtil.send(param)
            }
            4 -> {

                var tag = img_sanjiao2.tag as Boolean
                expond(tag, img_sanjiao2)
                tv_type.text = "${deviceList.get(position).name}"
                catalogChildren.clear()
                if (catalogs[position].childType != null) {
                    catalogChildren.addAll(catalogs[position].childType)
                }
                setViewPage(catalogChildren)
            }
        }
    }

    // Holds "1" to "4" from the intent. It chooses the title and whether categories are requested,
    // and "4" also changes how setViewPage fills one_type_id.
    var identity_id: String = ""//1砂石  2设备 3 矿山

    // Filled only by the "getFacilityType" response, which appends without clearing.
    var deviceList = arrayListOf<GetDeviceBean.DataBean>()//设备分类
    lateinit var adapter: FragmentPagerItemAdapter
    var catalogs = arrayListOf<GetSupplyAndDemandTypeBean.DataBean>()
    var catalogChildren = arrayListOf<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean>()

    // The tab builder is reused across rebuilds, and setViewPage clears it before adding each new
    // set.
    var cator = FragmentPagerItems.with(this)
    var paixuList = arrayListOf<String>()
    var paixuTagList = arrayListOf<String>()

    // 2 means the category list is showing, 3 means the sort list, and -1 means no dialog has been
    // opened yet.
    var showType = -1
    var selectType: String = ""

    // Assigned anew by every showType call; onItemClick and the cancel button dismiss whichever
    // dialog was built last.
    lateinit var dialog: BottomDialog
    var start_province = ""
    var start_city = ""
    var start_area = ""
    var one_type_id: String = ""
    var two_type_id: String = ""
    // "0" matches the first sort tag, which initView pairs with "默认排序".
    var sort: String = "0"
    override fun layoutId(): Int {
        return R.layout.activity_typelist
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun onRequest() {

    }

    // The request methods call showLoading, and it is closed here before dispatching on the
    // header; unknown headers are ignored.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "getSupplyAndDemandType" -> {
                if (any is GetSupplyAndDemandTypeBean) {
                    var bean = any
                    if (!bean.data.isNullOrEmpty()) {
                        catalogs.clear()
                        catalogs.addAll(bean.data)
                        // The first category is selected by default, and its children become the
                        // first set of tabs.
                        tv_type.text = "${catalogs[0].name}"
                        catalogChildren.clear()
                        if (catalogs[0].childType != null) {
                            catalogChildren.addAll(catalogs[0].childType)
                        }
                        setViewPage(catalogChildren)
                    }
                }
            }
            "getFacilityType" -> {
                if (any is GetDeviceBean) {
                    var bean = any
                    if (!bean.data.isNullOrEmpty()) {
                        // This response builds no tabs. It sets the label and sends the first
                        // device's id as one_type_id with the current province, city and sort.
                        deviceList.addAll(bean.data)
                        tv_type.text = "${deviceList[0].name}"
                        var param = SupplyParam()
                        param.city = start_city
                        param.province = start_province
                        param.one_type_id = "${deviceList[0].id}"
                        param.sort = sort
                        EventBusUtil.send(param)
                    }
                }
            }
        }
    }

    // A new HttpPresenter is made per call, and the reply comes back to onSuccess under
    // "getFacilityType". The !! throws if LoginPreferenceTool.getInstance returns null.
    fun getFacilityType() {
        showLoading()
        httpPresenter = HttpPresenter()
        httpPresenter.getFacilityType("${LoginPreferenceTool.getInstance(this@SupplyActivity)!!.token}", this)
    }

    // Makes one tab per child, titled by its name. one_type_id and two_type_id are overwritten on
    // each pass, so after the loop they hold the last child's pid and id; an empty list leaves
    // them unchanged.
    fun setViewPage(data: ArrayList<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean>) {
        cator.clear()
        for (bean in data) {
            var bundle = Bundle()
            bundle.putString("identity_id", identity_id)
            bundle.putString("type", "${bean.name}")
            one_type_id = "${bean.pid}"
            // For identity "4", the id comes from the "one_type" extra, and if that extra is
            // missing the template stores the text "null".
            if (identity_id.equals("4")) {
                bundle.putString("one_type_id", "${intent.getStringExtra("one_type")}")
            } else {
                bundle.putString("one_type_id", "${bean.pid}")
            }
            two_type_id = "${bean.id}"
            bundle.putString("two_type_id", "${bean.id}")
            bundle.putString("sort", sort)
            bundle.putString("start_province", start_province)
            bundle.putString("start_city", start_city)
            cator.add("${bean.name}", CommonAlltypeFragment::class.java, bundle)
        }
        // A fresh adapter over cator.create() replaces the old one, and the tab strip is then
        // bound to the pager again.
        adapter = FragmentPagerItemAdapter(
                supportFragmentManager, cator.create())
        viewpager.adapter = adapter
        viewpagertabx.setViewPager(viewpager)
    }

    override fun initData() {
        // The String? result goes into a non-null String, so this line throws if the extra is
        // missing.
        identity_id = intent.getStringExtra("identity_id")
        tv_area.isSelected = true
        tv_area.text = "全部-全部-全部"
        // Identities "1" to "3" only set the title and request categories by their own code. The
        // tabs appear later, when onSuccess handles the response.
        when (identity_id) {
            "1" -> {
                tv_title.text = "砂石"
                getSupplyAndDemandType("1")
            }
            "2" -> {
                tv_title.text = "工程机械"
                getSupplyAndDemandType("2")
            }
            "3" -> {
                tv_title.text = " 矿山设备"
                getSupplyAndDemandType("3")
            }
            "4" -> {
                tv_title.text = " 矿山设备"
                // Identity "4" hides the type row and builds a single tab, "运输", locally with no
                // request.
                ll_type.visibility = View.GONE
                var bean = GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean()
                bean.name = "运输"
                var list = arrayListOf<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean>()
                list.add(bean)
                setViewPage(list)
            }
        }
        // initView fills the sort lists, and initListener sets the arrow tags that later Boolean
        // casts depend on.
        initView()
        initListener()
    }

    // Fills the two sort lists in parallel. It is called once, from initData, and calling it again
    // would add the entries twice.
    fun initView() {
        paixuList.add("默认排序")
        paixuTagList.add("0")
        paixuList.add("最热")
        paixuTagList.add("1")
        paixuList.add("最新")
        paixuTagList.add("2")
        paixuList.add("距离最近")
        paixuTagList.add("3")
    }

    fun initListener() {
        // Each arrow starts with false, meaning collapsed; a null tag would make the "as Boolean"
        // casts elsewhere throw.
        img_sanjiao1.tag = false
        ll_area.setOnClickListener {
            var intent2 = Intent(this@SupplyActivity, SelectAreaActivity::class.java)
            intent2.putExtra("isSearch", true)
            // The picked area comes back in onActivityResult under request code 1002.
            startActivityForResult(intent2, 1002)
        }
        img_sanjiao2.tag = false
        ll_type.setOnClickListener {
            // Marks the type arrow open (tag true, rotated 180) before the dialog shows.
            expond(false, img_sanjiao2)
            when (identity_id) {
                "3" -> {
                    showType = 4
                    var titles = arrayListOf<String>()
                    for (bean in catalogs) {
                        titles.add("${bean.name}")
                    }
                    showType = 2
                    showType(titles)

                    // Before the type list opens, any other panel still marked open is closed: the
                    // area header is clicked again, the sort arrow is collapsed.
                    var tag = img_sanjiao1.tag as Boolean
                    if (tag)
                        ll_area.performClick()

                    tag = img_sanjiao3.tag as Boolean
                    if (tag)
                        expond(true, img_sanjiao3)
                }
                else -> {
                    var titles = arrayListOf<String>()
                    for (bean in catalogs) {
                        titles.add("${bean.name}")
                    }
                    showType = 2
                    showType(titles)

                    var tag = img_sanjiao1.tag as Boolean
                    if (tag)
                        ll_area.performClick()

                    tag = img_sanjiao3.tag as Boolean
                    if (tag)
                        expond(true, img_sanjiao3)
                }
            }

        }
        img_sanjiao3.tag = false
        ll_paixu.setOnClickListener {
            // Unlike the type row, opening the sort list leaves the area and type panels as they
            // are.
            expond(false, img_sanjiao3)
            showType = 3
            showType(paixuList)
        }
    }

    // Stores the negation of its argument in the tag. expond(false) gives tag true and 180
    // degrees, and expond(true) gives tag false and 0 degrees, so passing the current tag toggles
    // the arrow.
    fun expond(expand: Boolean, img: ImageView) {//expand :true=收起/false=展开
        img.tag = !expand
        val rotationTo: Float = when (expand) {
            true -> {
                0F
            }
            false -> {
                180F
            }
        }
        img.rotation = rotationTo
    }

    // The type code is put into the query string, and the reply is handled in onSuccess under
    // "getSupplyAndDemandType".
    fun getSupplyAndDemandType(type: String) {
        showLoading()
        httpPresenter = HttpPresenter()
        var url = "https://api.sandstone.example/api/getSupplyAndDemandType?type=" + type + "&&all=1"
        httpPresenter.getSupplyAndDemandType("${LoginPreferenceTool.getInstance(this@SupplyActivity)!!.token}", url, this)
    }

    lateinit var adaptertype: TypeListAdapter
    var typeList = arrayListOf<String>()
    // Copies the titles into typeList and inflates a new dialog each call. The adapter gets this
    // activity as its listener, so a pick goes to onItemClick.
    fun showType(list: ArrayList<String>) {
        typeList.clear()
        typeList.addAll(list)
        val view = layoutInflater.inflate(R.layout.dialog_account, null)
        dialog = BottomDialog(this, view, true, true)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val rc_type = view.findViewById<RecyclerView>(R.id.rc_type)
        rc_type.layoutManager = LinearLayoutManager(this)
        adaptertype = TypeListAdapter(this, typeList, this)
        rc_type.adapter = adaptertype

        tv_cancle.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns with no data and is ignored; the keys read below must match the
        // ones SelectAreaActivity sets.
        if (data == null) return
        if (requestCode == 1002) {
            start_province = data.getStringExtra("privoince")
            start_city = data.getStringExtra("city")
            start_area = data.getStringExtra("area")
            // For example, province A, city B and area C show as "A-B-C".
            tv_area.text = "${start_province}-${start_city}-${start_area}"
            tv_area.isSelected = true

            // Only this event carries the area. Tabs are not rebuilt, and setViewPage bundles only
            // province and city.
            var param = SupplyParam()
            param.city = start_city
            param.province = start_province
            param.area = start_area
            param.sort = sort
            EventBusUtil.send(param)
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

}
