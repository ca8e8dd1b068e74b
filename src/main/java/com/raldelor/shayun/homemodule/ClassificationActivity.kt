/*
 * Shows supply-and-demand categories in two panes: a vertical list of top-level catalogs and a
 * four-column grid of the selected catalog's child types. initData reads the "type" extra, builds
 * both adapters over the shared catalogs and catalogChildren lists, then requests the categories.
 * onSuccess fills those lists and selects the first catalog. Tapping a catalog changes the grid,
 * and tapping a child opens ReleaseActivity with the type and the child's details, then closes
 * this screen.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.CatalogAdapter
import com.raldelor.shayun.adapter.CatalogChildrenAdapter
import com.raldelor.shayun.bean.GetSupplyAndDemandTypeBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import kotlinx.android.synthetic.main.activity_classficationlist.*

class ClassificationActivity : CommonBaseActivity(), CatalogAdapter.OnItemClickListener, CatalogChildrenAdapter.OnChildrenItemClick {
    override fun onRequest() {
    }

    // A failed request hides the loading indicator and shows the error text in a long toast; the
    // lists keep their current contents.
    override fun onFailure(code: Int, error: String, header: String?) {
        dismissLoading()
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        // The header names which request answered; only the category request is handled, and any
        // other header just dismisses loading.
        when (header) {
            "getSupplyAndDemandType" -> {
                if (any is GetSupplyAndDemandTypeBean) {
                    // A null or empty data list leaves the previous catalogs and selection as they
                    // were, and it also protects the catalogs[0] lookups below.
                    if (!any.data.isNullOrEmpty()) {
                        catalogs.clear()
                        catalogs.addAll(any.data)
                        // The first catalog starts selected so the grid shows its children at
                        // once.
                        catalogs[0].selected=true
                        adapter.notifyDataSetChanged()
                        // The children are rebuilt from scratch; a null childType leaves the grid
                        // empty.
                        catalogChildren.clear()
                        if (catalogs[0].childType!=null)
                            catalogChildren.addAll(catalogs[0].childType)
                        adapterChildren.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    // Holds the raw "type" extra as it arrived, passed on unchanged as release_type.
    var type:String=""
    // Every extra is read from catalogChildren at the tapped position, so that list must still
    // match what the grid shows; finish() takes this picker off the back stack.
    override fun onChildrenClick(position: Int) {
        val intent = Intent(this, ReleaseActivity::class.java)
        intent.putExtra("release_type", type)
        intent.putExtra("good_name", catalogChildren[position].name.toString())
        intent.putExtra("good_id", catalogChildren[position].id.toString())
        intent.putExtra("pid", catalogChildren[position].pid.toString())
        startActivity(intent)
        finish()
    }

    // Exactly one catalog ends up selected. For example, tapping position 2 of four sets 0, 1 and
    // 3 to false and 2 to true, and the grid is refilled with only that catalog's children.
    override fun onItemClick(position: Int) {
        catalogChildren.clear()
        for ((index, bean) in catalogs.withIndex()) {
            if (index == position) {
                bean.selected=true
                 if (bean.childType!=null)
                    catalogChildren.addAll(bean.childType)
            } else {
                bean.selected=false
            }
        }
        adapter.notifyDataSetChanged()
        adapterChildren.notifyDataSetChanged()
    }

    override fun isScreen(): Boolean {
        return false
    }


    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    // The adapters wrap the list instances below, so those lists are changed in place and then
    // notified, never replaced.
    lateinit var adapter: CatalogAdapter
    lateinit var adapterChildren:CatalogChildrenAdapter
    var catalogs: ArrayList<GetSupplyAndDemandTypeBean.DataBean> = arrayListOf()
    var catalogChildren: ArrayList<GetSupplyAndDemandTypeBean.DataBean.ChildTypeBean> = arrayListOf()

    // The order matters: type must be set before initListener maps it, and initView must create
    // the adapters before a response reaches onSuccess.
    override fun initData() {
        type = intent.getStringExtra("type")
        initView()
        initListener()
    }

    fun initView() {
        rc_catalog.layoutManager=LinearLayoutManager(this)
        adapter = CatalogAdapter(this, catalogs, this)
        rc_catalog.adapter=adapter
        rc_content.layoutManager=GridLayoutManager(this,4)
        adapterChildren=CatalogChildrenAdapter(this,catalogChildren,this)
        rc_content.adapter=adapterChildren
    }

    fun initListener() {
        // Each of the four known labels maps to an id from "1" to "4"; any other label gives an
        // empty id, which is sent as an empty type parameter.
        val typeID = when (type) {
            "砂石"->"1"
            "工程机械"->"2"
            "矿山设备"->"3"
            "物流运输"->"4"
            else -> ""
        }
        getSupplyAndDemandType(typeID)
    }

    // The parameter hides the type field; it holds the numeric id, not the label.
    fun getSupplyAndDemandType(type:String) {
        showLoading()
        httpPresenter = HttpPresenter()
        val url= "https://api.supply.example/api/getSupplyAndDemandType"+"?type="+type+"&&all=0"
        this@ClassificationActivity?.let {
            // The stored login token is sent as a string, and this activity receives the result in
            // onSuccess or onFailure.
            httpPresenter.getSupplyAndDemandType(LoginPreferenceTool.getInstance(this).getToken().toString(),url, this)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_classficationlist
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }
}
