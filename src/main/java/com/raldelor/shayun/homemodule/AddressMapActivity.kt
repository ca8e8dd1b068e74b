/*
 * Shows a satellite Baidu map centred on the lng and lat string extras, with one logo marker,
 * beside a list of nearby users. initData sets the title margin and map type, then initView binds
 * the adapter to userList2, hides map controls and calls setMarket. setMarket loads the logo with
 * Glide and passes the finished marker to handler, which adds marketList to the map.
 * getNearbyUserList sends a request through httpPresenter, and onSuccess refills userList2 in
 * place. The activity forwards resume, pause and destroy to the map view.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.graphics.drawable.Drawable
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
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_addressmap.*

class AddressMapActivity : CommonBaseActivity(), NearbyPersonAdapter.OnPersonItemClick {
    // Reads the row from userList2, the list the adapter shows, so positions match; the next
    // screen gets that user's id and "false" as isshanchu.
    override fun onPersonItemClick(postion: Int) {
        var intent = Intent(this, BuinessPseronActivity::class.java)
        Log.e("xxx","id:"+userList2.get(postion).id)
        intent.putExtra("id", userList2.get(postion).id)
        intent.putExtra("isshanchu", "false")
        startActivity(intent)
    }

    // Assigned in initData; setMarket, handler and initListener all use it.
    lateinit var mBaiduMap: BaiduMap;
    var upLng = 0.0
    var uplat = 0.0
    // Page inserted into the nearby-user request; nothing here changes it from 1.
    internal var page = 1
    // Passed to setMarket, where it is only logged; the rows on screen come from userList2.
    internal var userList = ArrayList<GetNearbyUserListBean.DataBean.UserListBean>()
    internal var userList2 = ArrayList<GetNearbyUserListBean.DataBean.UserListBean>()
    var isFrist = true
    override fun layoutId(): Int {
        return R.layout.activity_addressmap;
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent;
    }

    override fun isScreen(): Boolean {
        return false;
    }

    override fun isPicScreen(): Boolean {
        return false;
    }

    override fun isImmersion(): Boolean {
        return true;
    }

    override fun isSwipebackActivity(): Boolean {
        return false;
    }

    override fun isRegistEventBus(): Boolean {
        return false;
    }

    override fun onSuccess(header: String?, any: Any?) {
        when (header) {
            "getNearbyUserList" -> {
                isFrist = false
                // Only a GetNearbyUserListBean with non-null data refreshes the list; when its
                // userList is null the old rows stay but the adapter is still notified.
                if (any is GetNearbyUserListBean) {
                    if (any.data != null) {
                        if (any.data.userList != null) {
                            // Replaced in place because the adapter holds this exact ArrayList.
                            userList2.clear()
                            userList2.addAll(any.data.userList)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    // Failures are ignored and the list keeps its previous rows.
    override fun onFailure(code: Int, error: String, header: String?) {
    }

    override fun initData() {
        var common_title_layout = findViewById<RelativeLayout>(R.id.rl_title)
        var p = common_title_layout.layoutParams as RelativeLayout.LayoutParams
        // With a 72 px status bar and density 3, the margin becomes 72 + 30 = 102 px; with zero
        // height the layout's own margin is kept.
        if (CommonUtil.getStatusBarHeight(this) > 0) {
            p.topMargin = CommonUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 10f)
        }
        mBaiduMap = mapview.map
        // 设置卫星图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE)
        initView()
    }

    // Clears map overlays and marketList first, so markers from an earlier call are removed before
    // the new one is built.
    fun setMarket(lng: Double, lat: Double, userList: List<GetNearbyUserListBean.DataBean.UserListBean>) {
        val cenpt = LatLng(lat, lng)
        val update = MapStatusUpdateFactory.newMapStatus(
            MapStatus.Builder().target(cenpt).build()
        )
        mBaiduMap.setMapStatus(update)
        mBaiduMap.clear()
        marketList.clear()
        var bitmap = BitmapDescriptorFactory.fromView(view)
        // The marker is added only after Glide delivers the logo drawable, or the default head
        // when the logo fails to load.
        Glide.with(this).load("${intent.getStringExtra("logo")}").error(Glide.with(this).load(R.mipmap.icon_defaultheader))
            .into(object : SimpleTarget<Drawable>() {
                // Puts the drawable into a newly inflated map_location layout, which fromView
                // renders as the marker icon.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val view = layoutInflater.inflate(R.layout.map_location, null)
                    view.findViewById<CircleImageView>(R.id.img_buiness).setImageDrawable(resource)
                    bitmap = BitmapDescriptorFactory.fromView(view)
                    val options = MarkerOptions()
                        .position(cenpt)
                        .icon(bitmap)
                        .draggable(true)
                        .flat(true)
                        .alpha(1f)
                    marketList.add(options)
                    Log.e("xxx","marketList.size:"+marketList.size+"   "+userList.size)
                    // The marker is not drawn here; message 100 makes handler add every option in
                    // marketList.
                    handler.sendEmptyMessage(100)
                }
            })
    }

    // Built during activity construction, so it runs on the main thread; only what == 100 is
    // handled, and a null message throws at msg!!.
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == 100) {
                mBaiduMap.addOverlays(marketList)
            }
        }
    }

    // Must run after initData assigns mBaiduMap, since setMarket and initListener use it.
    fun initView() {
        httpPresenter = HttpPresenter()
        rc_buiness.layoutManager = LinearLayoutManager(this)
        adapter = NearbyPersonAdapter(this, userList2, this)
        rc_buiness.adapter = adapter
        //设置隐藏百度的缩放控件
        mapview.showZoomControls(false)
        // 隐藏地图比例尺
        mapview.showScaleControl(false)
        //隐藏地图的logo
        val child = mapview.getChildAt(1)
        // The child at index 1 is hidden only if it is an ImageView or ZoomControls.
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        setMarket(
            "${intent.getStringExtra("lng")}".toDouble(),
            "${intent.getStringExtra("lat")}".toDouble(),
            userList
        )
        initListener()
    }

    // Filled by the Glide callback in setMarket and read by handler.
    var marketList = ArrayList<OverlayOptions>()

    fun initListener() {
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
            }


            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }
        })

        // Returning false leaves marker clicks unconsumed.
        mBaiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                return false
            }
        })
    }

    // Set in initView; onSuccess calls it, so it must be initialised before any response arrives.
    lateinit var adapter: NearbyPersonAdapter
    override fun onRequest() {

    }

    // MapView needs the activity's resume forwarded, like pause and destroy below.
    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    /**
     * 暂停地图的绘制
     */
    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    /**
     * 销毁地图
     */
    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }

    fun getNearbyUserList(lng:String,lat:String){
        // Asks for up to 100 users around the given position for the current page; lng and lat go
        // in as given.
        var url="https://api.example/api/getNearbyUserList?lng="+lng+"&lat="+lat+"&page="+page+"&count=100"
        // The stored login token goes with the request; onSuccess handles the header
        // "getNearbyUserList".
        var loginBean= LoginPreferenceTool.getInstance(this@AddressMapActivity)
        //链接网
        httpPresenter.getNearbyUserList(url,loginBean.getToken().toString(),this@AddressMapActivity)
    }

    override fun isExit(): Boolean {
        return false
    }
}
