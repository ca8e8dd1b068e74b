/*
 * Lets the user pick a nearby place and hands it back to the calling screen. onCreate attaches the
 * adapter to poiList and starts a one-shot Baidu location request that asks for points of
 * interest. When a location arrives, its POIs are appended to poiList and the client stops.
 * Tapping an entry returns that POI's address and name with result code 1001 and closes the
 * screen.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.location.Poi
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.NearPoiapter
import kotlinx.android.synthetic.main.activity_nearpoilocation.*

class NearPOILocationActivity : CommonBaseActivity(), NearPoiapter.OnNearPoiItemClickListener {
    // The caller reads the "addr" and "name" extras after matching result code 1001.
    override fun onNearPoitemClick(position: Int) {
        var intent = Intent()
        intent.putExtra("addr", poiList.get(position).addr.toString())
        intent.putExtra("name", poiList.get(position).name.toString())
        setResult(1001, intent)
        finish()
    }


    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun onRequest() {

    }

    // Shared with the adapter and filled in place by the location callback.
    var poiList: ArrayList<Poi> = ArrayList()
    lateinit var adapter: NearPoiapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColor(true)
        initListener()
    }

    fun initListener() {
        rc_nearlocation.layoutManager = LinearLayoutManager(this)
        adapter = NearPoiapter(this, poiList, this)
        rc_nearlocation.adapter = adapter
        // Runs only after adapter is assigned, because the location callback notifies it.
        getNearPoi()
    }

    fun getNearPoi() {
        // A new client is created on each call. It stops itself after the first callback, whether
        // or not POIs came back.
        val mLocationClient = LocationClient(applicationContext)
        val myListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null && location.poiList != null) {
                    // Entries are appended without clearing, so another request would add to the
                    // existing list.
                    poiList.addAll(location.poiList)
                    adapter.notifyDataSetChanged()
                }
                mLocationClient.stop()
            }
        }
        mLocationClient.registerLocationListener(myListener)

        val option = LocationClientOption();
        // Asks the SDK to attach nearby POIs to the location result, which the listener reads from
        // location.poiList.
        option.setIsNeedLocationPoiList(true)
        mLocationClient.setLocOption(option)
        mLocationClient.start()


    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_nearpoilocation
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true

    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }
}
