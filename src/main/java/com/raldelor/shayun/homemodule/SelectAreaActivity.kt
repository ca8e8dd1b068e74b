/*
 * Drives a three-column picker of province, city and county, built from one area list fetched from
 * the server. initData sets up the three recycler views over the lists held by this activity, then
 * requests the data; onSuccess fills the province column and preselects its first entry. Each
 * click narrows the next column: a province refills the city list and empties the county list, and
 * a city fills the county list. Choosing a county either stores the place and opens the main
 * screen, or returns it to the calling screen as a result.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.AreaAdapter
import com.raldelor.shayun.adapter.CityAdapter
import com.raldelor.shayun.adapter.ProvinceAdapter
import com.raldelor.shayun.bean.AddressBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SharePresTools

import java.util.ArrayList

class SelectAreaActivity : CommonBaseActivity(),ProvinceAdapter.OnItemClickListener,CityAdapter.OnItemClickListener,AreaAdapter.OnItemClickListener {
    override fun layoutId(): Int {
        return R.layout.activity_selectarea
    }

    override fun initData() {
        initView()
        initListener()
    }

    /**
     * The lists declared further down are changed in place, and these adapters are notified after
     * each change.
     */
    lateinit var adapter:ProvinceAdapter
    lateinit var cityAdapter: CityAdapter
    lateinit var areaAdapter: AreaAdapter

    /**
     * These are launch flags: isFristIn decides where a county choice goes, and isSearch adds the
     * 全部 entries at every level.
     */
    var isFristIn:Boolean=false
    var isSearch:Boolean=false
    /**
     * Holds the id of the chosen county, which is sent back as a string.
     */
    var ciotyid=0
    /**
     * Stays empty unless the launch intent carries a from extra; only the value zhaoshang changes
     * which request is made.
     */
    var from:String = ""

    fun initView(){
        isFristIn=intent.getBooleanExtra("isFristIn",false)
        isSearch=intent.getBooleanExtra("isSearch",false)
        if(null != intent.getStringExtra("from")){
            from = intent.getStringExtra("from")
        }
        httpPresenter=HttpPresenter()

        //一级
        findViewById<RecyclerView>(R.id.rc_catalog).layoutManager=LinearLayoutManager(this)
        adapter=ProvinceAdapter(this,paddressList,this)
        findViewById<RecyclerView>(R.id.rc_catalog).adapter=adapter

        //二级
        findViewById<RecyclerView>(R.id.rc_content).layoutManager=
            LinearLayoutManager(this)
        cityAdapter=
            CityAdapter(
                this,
                caddressList,
                this
            )
        findViewById<RecyclerView>(R.id.rc_content).adapter=cityAdapter

        //三级
        findViewById<RecyclerView>(R.id.rc_content2).layoutManager=LinearLayoutManager(this)
        areaAdapter= AreaAdapter(this,
            areaList,this)
        findViewById<RecyclerView>(R.id.rc_content2).adapter=areaAdapter
    }

    fun initListener(){
        getAreaList_2()
    }

    fun getAreaList_2(){
        showLoading()
        // Both branches send the stored login token. The zhaoshang caller uses getAreaList1 with
        // an explicit url carrying from=zhaoshang, and every other caller uses the plain
        // getAreaList request.
        if("zhaoshang".equals(from)){
            Log.e("zhaoshang地区","执行")
            Log.e("zhaoShangCitySearch","url = "+"https://api.sample-host.example/api/getAreaList?from=zhaoshang")
            httpPresenter.getAreaList1("https://api.sample-host.example/api/getAreaList?from=zhaoshang",
                LoginPreferenceTool.getInstance(this).getToken().toString(),this)
        }else{
            Log.e("zhaoshang地区","未执行")
            httpPresenter.getAreaList(LoginPreferenceTool.getInstance(this).getToken().toString(),this)
        }
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun onRequest() {
    }

    /**
     * Any failed request hides the loader and shows the error text as a long toast.
     */
    override fun onFailure(code: Int, error: String, header: String?) {
        dismissLoading()
        Toast.makeText(this,error.toString(),Toast.LENGTH_LONG).show()
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        // Only a response tagged getAreaList that holds an AddressBean is read; anything else just
        // hides the loader.
        if(header=="getAreaList" && any is AddressBean){
            if(any.data!=null){
                // In search mode a synthetic 全部 province with id 0 goes first. It holds one 全部
                // city, which holds one 全部 county, so each column offers an all option.
                if(isSearch){
                    //全部
                    val dataBean=AddressBean.DataBean()
                    dataBean.name="全部"
                    dataBean.id=0
                    val cityBean=AddressBean.DataBean.CityBean()
                    cityBean.name="全部"
                    cityBean.id=0
                    val counBean=AddressBean.DataBean.CityBean.CounBean()
                    counBean.name="全部"
                    counBean.id=0
                    val counList=ArrayList<AddressBean.DataBean.CityBean.CounBean>()
                    counList.add(counBean)
                    cityBean.coun=counList
                    val cityList=ArrayList<AddressBean.DataBean.CityBean>()
                    cityList.add(cityBean)
                    dataBean.city=cityList
                    paddressList.add(dataBean)
                }

                // Server entries are appended to whatever the list already holds; the list is not
                // cleared here.
                paddressList.addAll(any.data)
                // For example, with isSearch and three provinces returned, the list has four
                // entries. Index 0 is 全部, it becomes the selected province, and the city column
                // shows only its 全部 city.
                if(paddressList.size>0){
                    privoince= paddressList[0].name.toString()
                    paddressList[0].isSelected=true
                    caddressList.clear()
                    caddressList.addAll(paddressList[0].city)
                }
                adapter.notifyDataSetChanged()
                cityAdapter.notifyDataSetChanged()
            }
        }
    }

    var privoince=""
    var city=""
    var area=""
    /**
     * These are the backing lists for the three columns; caddressList and areaList hold the
     * children of the currently selected province and city.
     */
    var paddressList= arrayListOf<AddressBean.DataBean>()
    var caddressList=
        arrayListOf<AddressBean.DataBean.CityBean>()
    var areaList= arrayListOf<AddressBean.DataBean.CityBean.CounBean>()

    /**
     * Marks only the tapped province as selected and loads its cities. It then empties the county
     * column, because the previous city no longer applies; city and area keep their old text until
     * new taps.
     */
    override fun onItemClick(position: Int) {
        caddressList.clear()
        for (p in paddressList.indices){
            if(p==position){
                privoince= paddressList[p].name
                paddressList[p].isSelected=true
                caddressList.addAll(paddressList[p].city)
            }else{
                paddressList[p].isSelected=false
            }
        }
        adapter.notifyDataSetChanged()
        cityAdapter.notifyDataSetChanged()
        areaList.clear()
        areaAdapter.notifyDataSetChanged()
    }

    override fun onCityItemClick(position: Int) {
        areaList.clear()
        city= caddressList[position].name
        for (c in caddressList.indices){
            if(c==position){
                caddressList[c].isSelected=true
            }else{
                caddressList[c].isSelected=false
            }

        }
        cityAdapter.notifyDataSetChanged()
        // A city without a coun list leaves the county column empty, since it was cleared above.
        if(caddressList[position].coun!=null){
            areaList.addAll(caddressList[position].coun)
            areaAdapter.notifyDataSetChanged()
        }
    }

    override fun onAreaItemClick(position: Int) {
        area=areaList[position].name
        // The chosen county's id, lat and lng come from that county entry, while the province and
        // city are the names remembered from earlier taps.
        ciotyid=areaList[position].id
        Log.e("onAreaItemClick执行","isFristIn = $isFristIn")
        // On a first launch, the place is stored as JSON under address_msg and MainActivity is
        // opened with it as an extra. Otherwise the fields go back to the caller as strings with
        // result code 1002.
        if(isFristIn){
            val intent= Intent(this, MainActivity::class.java)
            val testPersonBean=TestPersonBean()
            testPersonBean.name=areaList[position].name
            testPersonBean.pro=privoince
            testPersonBean.lat=areaList[position].lat
            testPersonBean.lng=areaList[position].lng
            intent.putExtra("addressBean", testPersonBean)
            SharePresTools.getInstance(this,"address_msg").setStringShare("address_msg",Gson().toJson(testPersonBean))
            startActivity(intent)
            finish()
        }else if(!isFristIn){
            val intent = Intent(this, ReleaseActivity::class.java)
            intent.putExtra("privoince", privoince)
            intent.putExtra("city", city)
            intent.putExtra("area", area)
            intent.putExtra("ciotyid", ciotyid.toString())
            // Concatenating with an empty string turns the coordinates into text, matching the
            // other string extras.
            intent.putExtra("lng", "" + areaList[position].lng)
            intent.putExtra("lat", "" + areaList[position].lat)
            setResult(1002, intent)
            finish()
        }
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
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

    override fun isRegistEventBus(): Boolean {
        return false
    }
}
