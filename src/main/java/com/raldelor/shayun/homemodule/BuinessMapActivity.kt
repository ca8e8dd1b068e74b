/*
 * Shows nearby users as avatar markers on a Baidu map around the device's position, and lists the
 * tapped user below the map. initData starts a location lookup and sets up the map. The
 * LocationBean event then centres the map and, on the first fix only, requests the nearby-user
 * list, whose result reaches onSuccess and is drawn by setMarket. lat and lng hold the centre of
 * the last request, and panning more than 0.2 degrees away from it starts a new request and moves
 * that centre. Each marker carries its user bean, so a tap fills userList2 for the list, and a
 * list tap opens that user's detail screen.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ZoomControls

import com.app.mylibrary.tools.DensityUtil
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.NearbyPersonAdapter
import com.raldelor.shayun.bean.GetNearbyUserListBean
import com.raldelor.shayun.bean.LocationBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.baidulocation.LocationUtil
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_buinessmap.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuinessMapActivity : CommonBaseActivity(), NearbyPersonAdapter.OnPersonItemClick {
    /**
     * Sent unchanged as the page parameter of each nearby-user request; nothing here advances it.
     */
    internal var page = 1
    /**
     * Users from the last successful response, the ones drawn as markers.
     */
    internal var userList: ArrayList<GetNearbyUserListBean.DataBean.UserListBean> = ArrayList()
    /**
     * Backing list of the adapter; a marker tap replaces its contents with that marker's single
     * user.
     */
    internal var userList2: ArrayList<GetNearbyUserListBean.DataBean.UserListBean> = ArrayList()
    lateinit var mBaiduMap: BaiduMap
    lateinit var adapter: NearbyPersonAdapter
    /**
     * Stays true until the first nearby-user response, so only location events before it start a
     * request.
     */
    var isFrist: Boolean = true
    /**
     * Centre of the last request; setMarket centres on it and the pan check measures distance from
     * it.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    /**
     * Centre of the last finished map gesture that changed both coordinates.
     */
    var uplat: Double = 0.0
    var upLng: Double = 0.0
    /**
     * Marker options collected from finished logo loads, added to the map in one batch.
     */
    var marketList = ArrayList<OverlayOptions>()
    /**
     * Created with the activity, so message 100 adds the batched markers on the thread that built
     * the activity.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == 100) {
                mBaiduMap!!.addOverlays(marketList)
            }
        }
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_buinessmap
    }

    override fun onRequest() {

    }

    override fun initData() {

        val util = LocationUtil()
        util.getLocation(this)
        val mRelativeParams = rl_title!!
                .layoutParams as RelativeLayout.LayoutParams
        // The title row would sit under the transparent immersive status bar, so its top margin
        // becomes the status bar height plus a 10 dp gap; a reported height of 0 keeps the
        // layout's margin.
        if (CommonUtil.getStatusBarHeight(this) > 0) {
            mRelativeParams.topMargin = CommonUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 10f)
        }

        mBaiduMap = mapview.getMap()
        mBaiduMap!!.setMapType(BaiduMap.MAP_TYPE_NORMAL)
        // initView must follow the mBaiduMap assignment because initListener registers its
        // listeners on that map.
        initView()
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    /**
     * Only the "getNearbyUserList" header is handled; other responses are ignored.
     */
    override fun onSuccess(header: String?, any: Any?) {
        when (header) {
            "getNearbyUserList" -> {
                // Set before the payload is checked, so even an empty or null response stops later
                // location events from requesting.
                isFrist = false
                if (any is GetNearbyUserListBean) {

                    if (any.data != null) {
                        if (any.data!!.userList != null) {
                            // The list is replaced rather than appended, so a reload after panning
                            // drops users from the previous area.
                            userList.clear()
                            userList.addAll(any.data!!.userList!!)
                            setMarket(lng, lat, userList)
                        }

                        // The adapter shows userList2, so this refresh leaves the list unchanged
                        // and the new users appear only as markers.
                        adapter!!.notifyDataSetChanged()
                    }

                }
            }
        }
    }

    override fun onFailure(code: Int, error: String, header: String?) {

    }

    /**
     * Centres the map on the given point, wipes the existing overlays and the pending options,
     * then starts one asynchronous logo load per user.
     */
    fun setMarket(lng: Double, lat: Double, userList: List<GetNearbyUserListBean.DataBean.UserListBean>) {
        val latLngshop = LatLng(lat, lng)
        val update = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                        .target(latLngshop)
                        .build())
        mBaiduMap!!.setMapStatus(update)
        // Old markers vanish at once, while the new ones wait until every logo has loaded.
        mBaiduMap!!.clear()
        marketList.clear()
        for (bean in userList) {
            // 坐标点
            val latLng = LatLng(
                    bean.lat,
                    bean.lng)
            var bitmap: BitmapDescriptor? = null
            bitmap =BitmapDescriptorFactory.fromView(findViewById(R.id.view))
            Log.e("xxx","value.logo:"+bean.logo)
            Glide.with(this).load(bean.logo).error(Glide.with(this).load(R.mipmap.icon_defaultheader))
                    .into(object : SimpleTarget<Drawable>() {
                        // A logo that fails to load gives way to the default head, so every user
                        // adds a marker and the count below reaches userList.size.
                        // An empty userList starts no loads and leaves the map cleared with no
                        // markers.
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Each user gets a freshly inflated marker layout, rendered to a
                            // bitmap with the avatar drawn in its circle image.
                            val view = layoutInflater.inflate(R.layout.map_location, null)
                            (view.findViewById(R.id.img_buiness) as CircleImageView).setImageDrawable(resource)
                            bitmap = BitmapDescriptorFactory.fromView(view)
                            val item = MarkerOptions()
                                    .position(latLng)
                                    .icon(bitmap)
                                    .draggable(true)
                                    .flat(true)
                                    .alpha(1f)
                            val bundle = Bundle()
                            // The bean travels in the marker's extra info, so the click listener
                            // recovers the user without searching userList.
                            bundle.putParcelable("bean", bean)
                            item.extraInfo(bundle)
                            marketList.add(item)
                            Log.e("xxx", "marketList.size:" + marketList.size + "   " + userList.size)
                            // show all markers at once when every logo has loaded
                            if (marketList.size == userList.size) {
                                handler.sendEmptyMessage(100)
                            }
                        }
                    })

        }
    }

    fun initView() {
        // getNearbyUserList uses this presenter, so it is created before the listeners that can
        // trigger requests.
        httpPresenter = HttpPresenter()
        rc_buiness!!.layoutManager = LinearLayoutManager(this)
        adapter = NearbyPersonAdapter(this, userList2, this)
        rc_buiness!!.adapter = adapter
        mapview!!.showZoomControls(false)//隐藏缩放控件
        mapview .showScaleControl(false)
        // Only the child at index 1 is checked; it is hidden only if it is an ImageView or a
        // ZoomControls, and INVISIBLE keeps its space in the layout.
        val child = mapview!!.getChildAt(1)//隐藏百度标志
        if (child is ImageView || child is ZoomControls) {
            child.visibility = View.INVISIBLE
        }
        initListener()

    }

    fun initListener() {
        mBaiduMap!!.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {

            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {

            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {

            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                Log.e("xxx", "p0:" + mapStatus)
                val target = mapStatus!!.target
                // A gesture counts only when both latitude and longitude differ from the last
                // recorded centre, so a move along one axis alone changes nothing.
                if (upLng != target.longitude && uplat != target.latitude) {

                    uplat = target.latitude
                    upLng = target.longitude
                    Log.e("xxx", "uplat：" + uplat + "    upLng:" + upLng + "  lat:" + lat + "   lng:" + lng)
                    // Example: with a centre of 30.0, 120.0, a pan ending at 30.25, 120.05 gives
                    // latdiff 0.25, which is above 0.2 and reloads; a pan ending at 30.1, 120.1
                    // only updates uplat and upLng.
                    val latdiff = uplat - lat
                    val lngdiff = lng - upLng

                    // reload nearby users once the map moved more than 0.2 degrees
                    if (Math.abs(latdiff) > 0.2 || Math.abs(lngdiff) > 0.2) {
                        getNearbyUserList(upLng.toString() + "", uplat.toString() + "")

                        // The baseline moves to the new centre only with a reload, so the 0.2
                        // limit is measured from the last fetch. Moving 30.0 to 30.15 to 30.3
                        // reloads at 30.3.
                        lat = uplat
                        lng = upLng
                    }
                }
            }
        })
        mBaiduMap!!.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                val nearbyUserListBean = marker.extraInfo.getParcelable<GetNearbyUserListBean.DataBean.UserListBean>("bean")
                // Clearing first keeps exactly one user in the list, the one from the last marker
                // tapped.
                userList2.clear()
                userList2!!.add(nearbyUserListBean)
                adapter!!.notifyDataSetChanged()
                return false
            }
        })

    }

    override fun isExit(): Boolean {
        return false
    }

    /**
     * Each lifecycle call is passed on to the MapView, so the map resumes, pauses and is destroyed
     * with the activity.
     */
    override fun onResume() {
        super.onResume()
        mapview!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview!!.onDestroy()
    }

    override fun isRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread, as its Subscribe mode requires, so touching the map here is done on
     * that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocation(location: LocationBean) {
        // Latitude comes from index 0 of the location list and longitude from index 1; every event
        // resets the request centre, including those after the first fetch.
        lng= location.getLocation().get(1).toDouble()
        lat = location.getLocation().get(0).toDouble()
        val latLngshop = LatLng(lat, lng)
        val update = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                        .target(latLngshop)
                        .build())
        mBaiduMap!!.setMapStatus(update)
        mBaiduMap!!.clear()
        // Later events only recentre and clear the map, which also removes markers already drawn.
        if (isFrist) getNearbyUserList("$lng", "$lat")
    }

    fun getNearbyUserList(lng: String, lat: String) {
        val url = "https://api.mapservice.example/api/getNearbyUserList?lng=$lng&lat=$lat&page=$page&count=100"
        // The stored login token goes with the request, and this activity is passed in to receive
        // the result.
        httpPresenter.getNearbyUserList(url, "${LoginPreferenceTool.getInstance(this).token}", this)
    }

    /**
     * postion indexes userList2, which holds a single user after a marker tap.
     */
    override fun onPersonItemClick(postion: Int) {

        val intent = Intent(this, BuinessPseronActivity::class.java)
        Log.e("xxx", "id:" + userList2!!.get(postion).id)
        intent.putExtra("id", userList2!!.get(postion).id)
        intent.putExtra("isshanchu", "false")
        startActivity(intent)
    }
}
