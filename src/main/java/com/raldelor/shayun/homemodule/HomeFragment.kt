/*
 * Runs the home screen. It reads an address from the fragment arguments, requests the index data
 * (two banners, two counters and a hot-merchant strip) and the area list, and loads two paged
 * product grids that a radio group switches between. Replies from index, getAreaList and
 * getUserInfo all pass through the shared syntony callback, which branches on the header string.
 * Each product list has its own callback in getProductList1/2, which appends or replaces rows
 * according to the isLoadmore flags and advances the page counters from haveNextPage. Location
 * lives in province/city/area/lat/lng and in addressBean; choosing a new area (onActivityResult)
 * or calling msgChange resets paging, clears both lists and reloads everything. A
 * self-rescheduling pair of handlers, showAnimation and hideAnimation, keeps sliding a random
 * name-and-avatar notice in and out.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ajguan.library.EasyRefreshLayout
import com.app.mylibrary.tools.DensityUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.GlideImageLoader
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.adapter.HangyequantAdapter2
import com.raldelor.shayun.adapter.HomeBuinessAdapter
import com.raldelor.shayun.adapter.HomeTagAdapter
import com.raldelor.shayun.adapter.LikeGridAdapter2
import com.raldelor.shayun.bean.AdBean
import com.raldelor.shayun.bean.AddressBean
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.bean.IndexBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.bean.UserInfoBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.RandomUtils
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.TestTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView
import com.youth.banner.Banner
import com.youth.banner.Transformer

class HomeFragment : Fragment(), HangyequantAdapter2.OnPostClickListener, HangyequantAdapter.OnPostClickListener,
        HomeBuinessAdapter.OnBuinessPersonClick {

    /**
     * Opens the merchant page for the tapped strip row. The position indexes hotBusinessBeans, the
     * same list instance that buinessAdapter renders, so the index reply must refill it before
     * notifying the adapter.
     */
    override fun onBuinessPersonItemClick(position: Int) {
        startActivity(Intent(context!!, BuinessPseronActivity::class.java).apply {
            putExtra("id", hotBusinessBeans[position].business_id.toString())
            putExtra("isshanchu", "false")
        })
    }

    /**
     * Serves taps from both product grids. The list is picked by which radio button is checked,
     * not by which adapter fired, so this relies on only the checked tab's grid being visible
     * (setListener toggles msv1 and msv2 together with the buttons). The location extras come from
     * addressBean, which onActivityResult and msgChange replace.
     */
    override fun onPostItemClick(postion: Int) {
        var id: String = if (rootVie.findViewById<RadioButton>(R.id.radiobtn_hy).isChecked) {
            listBeansList1[postion].id.toString()
        } else {
            listBeansList2[postion].id.toString()
        }

        var intents = Intent(context, PageDetailActivity::class.java).apply {
            putExtra("id", id)
            putExtra("province", "${addressBean.pro}")
            putExtra("city", "${addressBean.name}")
            putExtra("lat", "${addressBean.lat}")
            putExtra("lng", "${addressBean.lng}")
        }
        startActivity(intents)
    }

    /**
     * Long presses on a product are ignored.
     */
    override fun onLongItemClick(position: Int) {
    }

    /**
     * Set in onCreateView by casting the host activity. It provides the loading dialog that
     * index() shows and the index reply or a failure dismisses.
     */
    lateinit var ac: CommonBaseActivity

    /**
     * Created in initFragmentView over hotBusinessBeans and notified from the index branch of
     * syntony.
     */
    lateinit var buinessAdapter: HomeBuinessAdapter

    /**
     * Both are created inside posted runnables in setList, so they may still be uninitialized when
     * the first product reply arrives; the reply handlers check isInitialized for that reason.
     */
    lateinit var adapter1: LikeGridAdapter2
    lateinit var adapter2: LikeGridAdapter2

    internal var easylayout: EasyRefreshLayout? = null
    internal var rc: RecyclerView? = null

    lateinit var rootVie: View
    /**
     * A single presenter serves every request in this fragment; replies are told apart by the
     * callback object and by the header string.
     */
    var httpPresenter: HttpPresenter = HttpPresenter()

    lateinit var hyqAdapter: HangyequantAdapter

    lateinit var homeAdapter: HomeTagAdapter

    /**
     * Set to true by onLoadMore just before it fetches the next page, so that the reply appends
     * rows instead of replacing them. The reply, a failure, a refresh or a location change clears
     * it again.
     */
    var isLoadmore1 = false
    var isLoadmore2 = false

    /**
     * Start empty and are filled from addressBean in onCreateView. The banner clicks and the
     * more-merchants button read these fields, while search and product taps read addressBean;
     * both are updated together on every location change.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""

    /**
     * Kept as strings and pasted straight into the product-list query string.
     */
    internal var lat: String = ""
    internal var lng: String = ""

    /**
     * The exact lists handed to the two Banner views. The click listeners index into them by
     * banner position, so the index reply clears and refills these same instances and then calls
     * setImages again.
     */
    var images: ArrayList<IndexBean.DataBean.BannerBean> = arrayListOf()
    var images2: ArrayList<IndexBean.DataBean.BannerBean> = arrayListOf()

    /**
     * Backs the horizontal hot-merchant strip; it is mutated in place because buinessAdapter holds
     * this reference.
     */
    var hotBusinessBeans: ArrayList<IndexBean.DataBean.HotBusinessBean> = arrayListOf()

    /**
     * Backing lists for the two grids. The adapters receive these references in setList, so every
     * reload is done with clear/addAll and the lists are never reassigned.
     */
    var listBeansList1: ArrayList<GetProductListBean.DataBean.ProductListBean> = arrayListOf()
    var listBeansList2: ArrayList<GetProductListBean.DataBean.ProductListBean> = arrayListOf()

    // 地址
    lateinit var addressBean: TestPersonBean


    /**
     * Not read or written anywhere in this class.
     */
    var testList: ArrayList<String> = arrayListOf()

    /**
     * Flattened city list built by the getAreaList reply: every city gets its province name copied
     * into pro. Nothing here clears it, so every reply appends to it.
     */
    var addressList: ArrayList<AddressBean.DataBean.CityBean> = arrayListOf()


    /**
     * Shared callback for index, getAreaList and getUserInfo. On success it always stops the
     * pull-to-refresh spinner before branching on header. On failure it also dismisses the loading
     * dialog and toasts the error text, whichever request failed.
     */
    var syntony = object : HttpController.HttpResultBack<Any> {
        override fun onFailure(code: Int, error: String, header: String?) {
            rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
            ac.dismissLoading()
            ToasTool.showToast(context, error.toString())
        }

        // An unknown or null header only stops the spinner.
        override fun onSuccess(header: String?, any: Any?) {
            rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
            when (header) {
                "getUserInfo" -> {
                    // The user-info reply is serialized back to JSON and written under the
                    // "user_msg" key, replacing any stored value.
                    if (any is UserInfoBean) {
                        SharePresTools.getInstance(context, "user_msg")
                                .setStringShare("user_msg", Gson().toJson(any))
                    }
                }

                "index" -> {
                    // The dialog is dismissed here because index() is the only request that shows
                    // it; the dialog stays up until the reply passes this line, even when data is
                    // null.
                    ac.dismissLoading()
                    if (any is IndexBean) {
                        // A null data block leaves the banners, counters and merchant strip
                        // showing their previous content.
                        if (any.data != null) {
                            images.clear()
                            images.addAll(any.data.banner)

                            // view!! is the fragment's root view. setImages alone does not redraw
                            // a started banner, so start() is called again after each refill.
                            view!!.findViewById<Banner>(R.id.banner).setImages(images)
                            view!!.findViewById<Banner>(R.id.banner).start()

                            images2.clear()
                            images2.addAll(any.data.merchant_ad)

                            view!!.findViewById<Banner>(R.id.banner2).setImages(images2)
                            view!!.findViewById<Banner>(R.id.banner2).start()

                            // Both counters are converted to text through string templates, so a
                            // null value is shown as the text "null".
                            view!!.findViewById<TextView>(R.id.tv_exposure).setText("${any.data.exposure_num}")
                            view!!.findViewById<TextView>(R.id.tv_).setText("${any.data.merchant_num}")

                            // 热门商家列表刷新
                            hotBusinessBeans.clear()
                            // The previous merchant list is fully replaced, not merged, on every
                            // index reply.
                            hotBusinessBeans.addAll(any.data.hot_business)


                            buinessAdapter.notifyDataSetChanged()
                        }
                    }
                }

                "getAreaList" -> {
                    // 获取城市列表
                    if (any is AddressBean) {

                        if (any.data != null) {
                            // For example, a province "P" with cities X and Y adds two entries,
                            // both with pro set to "P". Provinces whose city list is null add
                            // nothing.
                            for (bean in any.data) {
                                if (bean.city != null) {
                                    for (cityBean in bean.city) {
                                        cityBean.pro = bean.name.toString()
                                        addressList.add(cityBean)
                                    }
                                }
                            }
                        }
                    }
                }

                "getSliderList" -> {
                    if (any is AdBean) {
                        if (any.data != null) {

                        }
                    }
                }
            }
        }
    }


    /**
     * Paging for the first grid starts at page 1 with 30 rows. page1 only advances when a reply
     * reports haveNextPage == 1, so a later load-more asks for the following page. Example: the
     * first reply says 1, so page1 becomes 2 and the next load-more requests page=2&count=30.
     */
    var page1 = 1
    internal var pageSize1 = 30

    var page2 = 1
    internal var pageSize2 = 30

    /**
     * Start at 1 so that load-more is allowed before any reply has arrived; each reply overwrites
     * them with the server's haveNextPage.
     */
    internal var haveNextPage1 = 1

    internal var haveNextPage2 = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The as cast throws ClassCastException if the host is not a CommonBaseActivity.
        ac = activity as CommonBaseActivity
        rootVie = inflater.inflate(R.layout.fragment_home3, container, false)
        // The fragment needs an "address" parcelable in its arguments; arguments!! throws if no
        // arguments bundle was set.
        addressBean = arguments!!.getParcelable<TestPersonBean>("address")


        // 控制返回顶端
        rootVie.findViewById<FloatingActionButton>(R.id.img_top).setOnClickListener {
            // Jumps the nested scroll view that holds banners, strip and grids back to its top.
            rootVie.findViewById<NestedScrollView>(R.id.scrollview).fullScroll(View.FOCUS_UP)
        }


        // Must run before index() is called below: it creates buinessAdapter, which the index
        // reply notifies. The two banners are configured and started here with empty lists and are
        // refilled when the index reply arrives.
        initFragmentView(rootVie)
        setBanner(rootVie)
        setBanner2(rootVie)

        // 设置状态栏
        val params = rootVie.findViewById<RelativeLayout>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams
        // The title bar is pushed below the status bar: its top margin becomes the status-bar
        // height plus DensityUtil.dip2px of 10. When no height is reported the layout margin stays
        // as it is.
        if (CommonUtil.getStatusBarHeight(context!!) > 0) {
            params.topMargin = CommonUtil.getStatusBarHeight(context!!) + DensityUtil.dip2px(context, 10f)
        }

        // The visible city label shows the area, while the requests use pro and name as province
        // and city.
        rootVie.findViewById<TextView>(R.id.tv_city).setText(addressBean.area.toString())

        if (addressBean != null) {

            // index() is called before the local fields are copied, using addressBean's pro and
            // name directly.
            index(addressBean.pro.toString(), addressBean.name.toString())
            province = addressBean.pro.toString()
            city = addressBean.name.toString()
            lat = addressBean.lat
            lng = addressBean.lng
        }


        // setList runs before setListener because setListener checks the first radio button. If
        // that changes its state, the change listener fires and starts the first getProductList1
        // request. The second list is only fetched when the user first switches to its tab.
        setList(rootVie)
        setListener(rootVie)

        // The area list is fetched once per view creation.
        getAreaList()

        // Starts the online-notice loop after RandomUtils.getRandom(1, 10) seconds; hideAnimation
        // reschedules it every time it finishes.
        testLogin(RandomUtils.getRandom(1, 10))
        return rootVie


    }

    /**
     * Both grids use two columns and refuse to scroll vertically, so the outer NestedScrollView
     * scrolls all content as one page. Each adapter is built in a post{} runnable, which runs
     * after the RecyclerView is attached; 1200 is passed to the adapter unchanged.
     */
    fun setList(view: View) {
        //设置产品列表
        view.findViewById<RecyclerView>(R.id.rc_hy)
                .layoutManager = object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically(): Boolean {
                return false//禁止滑动
            }
        }
        view.findViewById<RecyclerView>(R.id.rc_hy).post {
            adapter1 = LikeGridAdapter2(activity, 1200, listBeansList1, this)
            view.findViewById<RecyclerView>(R.id.rc_hy).adapter = adapter1
        }


        view.findViewById<RecyclerView>(R.id.rc_ys)
                .layoutManager = object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically(): Boolean {
                return false//禁止滑动
            }
        }
        view.findViewById<RecyclerView>(R.id.rc_ys).post {
            adapter2 = LikeGridAdapter2(activity, 1200, listBeansList2, this)
            view.findViewById<RecyclerView>(R.id.rc_ys).adapter = adapter2
        }

    }


    /**
     * Wires pull-to-refresh, load-more, the hot-merchant strip and the city picker.
     */
    fun initFragmentView(view: View) {
        //设置下拉刷新和上拉加载更多
        view.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).setEnableRefresh(true)
        view.findViewById<TwinklingRefreshLayout>(R.id.refresh_root)
                .setOnRefreshListener(object : RefreshListenerAdapter() {

                    // A refresh resets both pages to 1 and clears both load-more flags, so both
                    // product replies clear their lists and replace them. The index data is
                    // reloaded as well.
                    override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                        super.onRefresh(refreshLayout)

                        page1 = 1
                        page2 = 1
                        isLoadmore1 = false
                        isLoadmore2 = false
                        index(addressBean.pro.toString(), addressBean.name.toString())
                        // "" + lng only produces the same string, since lng and lat are already
                        // strings.
                        getProductList1("" + lng, "" + lat)
                        getProductList2("" + lng, "" + lat)

                    }

                    // Load-more only fetches the grid whose tab is checked, and only while that
                    // list's last reply reported haveNextPage == 1. Otherwise it closes the footer
                    // and shows a toast.
                    override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                        super.onLoadMore(refreshLayout)
                        if (rootVie.findViewById<RadioButton>(R.id.radiobtn_hy).isChecked) {
                            //加载更多
                            if (haveNextPage1 == 1) {
                                isLoadmore1 = true
                                // The footer is closed before the request is sent; the reply calls
                                // finishLoadmore again, which closes an already closed footer.
                                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                                getProductList1("" + lng, "" + lat)

                            } else {
                                view.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                                ToasTool.showToast(context, "到底了")
                            }
                        } else {
                            //加载更多
                            if (haveNextPage2 == 1) {
                                isLoadmore2 = true
                                view.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                                getProductList2("" + lng, "" + lat)

                            } else {
                                view.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                                ToasTool.showToast(context, "到底了")
                            }
                        }
                    }

                })

        // Horizontal strip of hot merchants bound to hotBusinessBeans; rows call back into
        // onBuinessPersonItemClick.
        view.findViewById<RecyclerView>(R.id.rc_buiness).layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        buinessAdapter = HomeBuinessAdapter(context, hotBusinessBeans, this)
        view.findViewById<RecyclerView>(R.id.rc_buiness).adapter = buinessAdapter

        // 1002 is sent as the request code, but onActivityResult checks resultCode == 1002, so the
        // picker has to return 1002 as its result code for the new area to be applied.
        view.findViewById<TextView>(R.id.tv_city).setOnClickListener {
            startActivityForResult(Intent(context!!, SelectAreaActivity::class.java), 1002)
        }


    }


    /**
     * Configures the first banner; setImages and start() have to come after all the style calls.
     * Clicks dispatch on the bean's type: 3 opens product detail with type_value as id plus the
     * current location, 5 opens ZhaoshangActivity, 2 opens the merchant page, and any other value
     * treats type_value as an address.
     */
    fun setBanner(view: View) {
        //设置banner样式
        view.findViewById<Banner>(R.id.banner).setBannerStyle(1)
        //设置图片加载器
        view.findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader(true))
        //设置banner动画效果
        view.findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
        //设置自动轮播
        view.findViewById<Banner>(R.id.banner).isAutoPlay(true)
        //设置轮播时间
        view.findViewById<Banner>(R.id.banner).setDelayTime(2500)
        //设置指示器位置（当banner模式中有指示器时）
        view.findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
        // it is the clicked page position inside images. Because the list is refilled in place,
        // the position always refers to the contents currently shown.
        view.findViewById<Banner>(R.id.banner).setOnBannerListener {
            Log.e("主页广告位跳转", "跳转页面类别 = ${images[it].type}")
            when (images[it].type) {
                3 -> {
                    // 传商品ID
                    context!!.startActivity(Intent(context!!, PageDetailActivity::class.java).apply {
                        putExtra("id", images[it].type_value)
                        putExtra("province", "${province}")
                        putExtra("city", "${city}")
                        putExtra("lat", "${lat}")
                        putExtra("lng", "${lng}")
                    })
                }

                5 -> {
                    context!!.startActivity(Intent(context!!, ZhaoshangActivity::class.java))
                }

                2 -> {
                    context!!.startActivity(Intent(context!!, BuinessPseronActivity::class.java).apply {
                        putExtra("id", images[it].type_value)
                        putExtra("isshanchu", "false")
                    })
                }

                else -> {
                    // 传导地址
                    Log.e("xxx", "images[it].without:${images[it].without}")
                    // When without is 1, the address goes to the system as a VIEW intent;
                    // otherwise it is opened inside DetailsActivity through its "url" extra.
                    if (images[it].without == 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val contentUrl = Uri.parse("${images[it].type_value.toString()}")
                        intent.data = contentUrl
                        startActivity(intent)
                    } else {
                        startActivity(Intent(context!!, DetailsActivity::class.java).apply {
                            putExtra("url", "${images[it].type_value.toString()}")
                        })
                    }


                }
            }

        }

        //设置图片集合
        view.findViewById<Banner>(R.id.banner).setImages(images)
        //banner设置方法全部调用完毕时最后调用
        view.findViewById<Banner>(R.id.banner).start()
    }


    /**
     * Same setup as setBanner, but for banner2 and images2 with a 3500 ms delay against 2500 ms,
     * so the two banners rotate out of step.
     */
    fun setBanner2(view: View) {
        //设置banner样式
        view.findViewById<Banner>(R.id.banner2).setBannerStyle(1)
        //设置图片加载器
        view.findViewById<Banner>(R.id.banner2).setImageLoader(GlideImageLoader(true))
        //设置banner动画效果
        view.findViewById<Banner>(R.id.banner2).setBannerAnimation(Transformer.Default)
        //设置自动轮播
        view.findViewById<Banner>(R.id.banner2).isAutoPlay(true)
        //设置轮播时间
        view.findViewById<Banner>(R.id.banner2).setDelayTime(3500)
        //设置指示器位置（当banner模式中有指示器时）
        view.findViewById<Banner>(R.id.banner2).setIndicatorGravity(6)
        // Same type dispatch as the first banner, indexing images2 instead of images.
        view.findViewById<Banner>(R.id.banner2).setOnBannerListener {
            when (images2[it].type) {
                3 -> {
                    // 传商品ID
                    context!!.startActivity(Intent(context!!, PageDetailActivity::class.java).apply {
                        putExtra("id", images2[it].type_value)
                        putExtra("province", "${province}")
                        putExtra("city", "${city}")
                        putExtra("lat", "${lat}")
                        putExtra("lng", "${lng}")
                    })
                }

                5 -> {
                    context!!.startActivity(Intent(context!!, ZhaoshangActivity::class.java))
                }

                2 -> {
                    context!!.startActivity(Intent(context!!, BuinessPseronActivity::class.java).apply {
                        putExtra("id", images2[it].type_value)
                        putExtra("isshanchu", "false")
                    })
                }

                else -> {
                    // 传导地址
                    Log.e("xxx", "images[it].without:${images2[it].without}")
                    if (images2[it].without == 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val contentUrl = Uri.parse("${images2[it].type_value.toString()}")
                        intent.data = contentUrl
                        startActivity(intent)
                    } else {
                        startActivity(Intent(context!!, DetailsActivity::class.java).apply {
                            putExtra("url", "${images2[it].type_value.toString()}")
                        })
                    }


                }
            }

        }

        //设置图片集合
        view.findViewById<Banner>(R.id.banner2).setImages(images2)
        //banner设置方法全部调用完毕时最后调用
        view.findViewById<Banner>(R.id.banner2).start()
    }


    /**
     * The radio group shows one grid's MultiStateView and hides the other. A tab's list is fetched
     * only when it is still empty, so switching back and forth does not refetch.
     */
    fun setListener(view: View) {

        //做视图切换
        view.findViewById<RadioGroup>(R.id.radiogroup_order).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radiobtn_hy -> {
                    view.findViewById<MultiStateView>(R.id.msv1).setVisibility(View.VISIBLE)
                    view.findViewById<MultiStateView>(R.id.msv2).setVisibility(View.GONE)
                    if (listBeansList1.size == 0) {
                        getProductList1(lng, lat)
                    }
                }

                R.id.radiobtn_ys -> {
                    view.findViewById<MultiStateView>(R.id.msv1).setVisibility(View.GONE)
                    view.findViewById<MultiStateView>(R.id.msv2).setVisibility(View.VISIBLE)
                    if (listBeansList2.size == 0) {
                        getProductList2(lng, lat)
                    }
                }
            }
        }

        // Checking the button from code fires the change listener above when its state changes,
        // which loads the first list for the first time.
        view.findViewById<RadioButton>(R.id.radiobtn_hy).isChecked = true
        // Search passes the address held in addressBean, not the province/city fields.
        view.findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener {
            context!!.startActivity(Intent(context!!, SearchActivity::class.java).apply {
                putExtra("province", "${addressBean.pro}")
                putExtra("city", "${addressBean.name}")
                putExtra("lat", "${addressBean.lat}")
                putExtra("lng", "${addressBean.lng}")
            })
        }

        view.findViewById<RelativeLayout>(R.id.rl_vip).setOnClickListener {
            context!!.startActivity(Intent(context, VipAddActivity::class.java))
        }

        // The supply, purchase and equipment entries all open SupplyActivity and differ only in
        // the identity_id string they pass.
        view.findViewById<LinearLayout>(R.id.ll_gongying).setOnClickListener {
            context!!.startActivity(Intent(context, SupplyActivity::class.java).apply {
                putExtra("identity_id", "1")
            })
        }
        view.findViewById<LinearLayout>(R.id.ll_purchase).setOnClickListener {
            context!!.startActivity(Intent(context, SupplyActivity::class.java).apply {
                putExtra("identity_id", "2")
            })
        }

        view.findViewById<LinearLayout>(R.id.ll_equipment).setOnClickListener {
            context!!.startActivity(Intent(context, SupplyActivity::class.java).apply {
                putExtra("identity_id", "3")
            })
        }

        view.findViewById<LinearLayout>(R.id.ll_tranport).setOnClickListener {
            context!!.startActivity(Intent(context, TranspostActivity::class.java))
        }

        // The more-merchants screen receives the province and city fields, which onActivityResult
        // and msgChange keep in step with addressBean.
        view.findViewById<TextView>(R.id.tv_morebuiness).setOnClickListener {
            context!!.startActivity(Intent(context, HotBuinseeActivity::class.java).apply {
                putExtra("province", province)
                putExtra("city", city)
            })
        }


        view.findViewById<RelativeLayout>(R.id.rl_buinessmap).setOnClickListener {
            context!!.startActivity(Intent(context, BuinessMapActivity::class.java))
        }

    }

    /**
     * Fills the notice with a random avatar and name from TestTools, then slides rl_sx in from one
     * full width to the right (fromX 1.0 relative to itself, toX 0). When the slide ends it waits
     * one second and calls hideAnimation. Any exception is caught and ignored; in that case no
     * hide is scheduled, so the notice loop stops.
     */
    fun showAnimation(view: View) {
        try {
            Glide.with(context!!)
                    .load(TestTools.img[RandomUtils.getRandom(TestTools.img.size - 1)])
                    .into(view.findViewById<CircleImageView>(R.id.img_userloginheader))
            view.findViewById<TextView>(R.id.tv_namex).setText(TestTools.names[RandomUtils.getRandom(TestTools.names.size - 1)] + "上线了")

            var animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 0.0F)
            animation.setDuration(500)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // 显示动画完成了
                    Handler().postDelayed({ hideAnimation(view) }, 1000)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })

            view.findViewById<RelativeLayout>(R.id.rl_sx).startAnimation(animation)
            // The view is made visible after the animation starts, and the animation begins at its
            // off-screen offset.
            view.findViewById<RelativeLayout>(R.id.rl_sx).visibility = View.VISIBLE
        } catch (e: Exception) {
        }

    }


    /**
     * Reverses the slide (0 to one width right) and hides the panel. When the slide ends it picks
     * a new random delay and calls testLogin, which closes the show/hide cycle; nothing in this
     * class ever stops the cycle.
     */
    fun hideAnimation(view: View) {
        var animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F)
        animation.setDuration(500)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                var time = RandomUtils.getRandom(1, 10)
                testLogin(time)

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })

        view.findViewById<RelativeLayout>(R.id.rl_sx).startAnimation(animation)
        view.findViewById<RelativeLayout>(R.id.rl_sx).visibility = View.GONE
    }


    /**
     * time is in seconds: getRandom returning 4 posts showAnimation after 4 * 1000L = 4000 ms. The
     * handler is created on the calling thread, and it always targets rootVie, not a view passed
     * in.
     */
    fun testLogin(time: Int) {
        // 随机多少时间，弹出
        Handler().postDelayed({ showAnimation(rootVie) }, time * 1000L)
    }


    /******************************************* 接口访问 *************************************************/

    // 首页
    fun index(province: String, city: String) {
        // The dialog shown here is closed in the index branch of syntony or in its onFailure.
        ac.showLoading()
        var url = "https://api.example/api/index?province=${province}&city=${city}"
        // The token is read again on every request, so a new login takes effect without rebuilding
        // the fragment.
        httpPresenter.index(url, LoginPreferenceTool.getInstance(context!!).token.toString(), syntony)
    }

    fun getAreaList() {
        // 获取城市列表
        httpPresenter.getAreaList(LoginPreferenceTool.getInstance(context!!).token.toString(), syntony)
    }

    fun getAdList() {
        // 获取首页广告
        httpPresenter.getAdList("https://api.example/Index/Api/getAdList", syntony)
    }

    fun getSliderList() {
        // 获取首页轮播图
        httpPresenter.getSliderList("https://api.example/Index/Api/getSliderList", syntony)
    }


    /**
     * Applies the area returned by SelectAreaActivity. The new address is also saved as JSON under
     * "address_msg", the same key msgChange reads. Afterwards both lists are cleared, paging and
     * load-more flags are reset to page 1 with 30 rows, and both lists are refetched. Note the
     * extra key spelled "privoince".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1002) {
            province = data!!.getStringExtra("privoince")
            city = data!!.getStringExtra("city")
            area = data!!.getStringExtra("area")
            lng = data!!.getStringExtra("lng")
            lat = data!!.getStringExtra("lat")
            rootVie.findViewById<TextView>(R.id.tv_city).setText(area.toString())

            index(province.toString(), city.toString())

            val address = TestPersonBean()
            address.pro = province
            address.name = city
            address.area = area
            address.lng = lng
            address.lat = lat
            SharePresTools.getInstance(context!!, "address_msg").setStringShare("address_msg", Gson().toJson(address))
            // addressBean is replaced so that product taps and search also use the new location.
            addressBean = address

            listBeansList1.clear()
            listBeansList2.clear()

            page1 = 1
            pageSize1 = 30
            isLoadmore1 = false
            page2 = 1
            pageSize2 = 30
            isLoadmore2 = false


            getProductList1(lng, lat)
            getProductList2(lng, lat)


        }
    }

    /**
     * Requests page1 with pageSize1 rows for the first list (sceneValue=1). The reply closes both
     * the refresh header and the load-more footer. It stores haveNextPage1 and advances page1 when
     * more pages exist, then either appends the rows (load-more) or replaces the list. Example: a
     * load-more with page1 = 2 adds 30 rows to the 30 already shown, giving 60, and page1 becomes
     * 3 if haveNextPage is 1.
     */
    internal fun getProductList1(lng: String, lat: String) {
        /**
         * 获取常规产品列表
         */
        var url = "https://api.example/api/getProductList?sceneValue=1&lng=$lng&lat=$lat&page=$page1&count=$pageSize1"
        httpPresenter.getProductList(url, LoginPreferenceTool.getInstance(context).token, object : HttpController.HttpResultBack<Any> {
            override fun onSuccess(header: String?, any: Any?) {
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                if (any is GetProductListBean) {
                    if (any.data != null) {
                        // haveNextPage1 is stored even when productList is null, so onLoadMore can
                        // still refuse further pages.
                        haveNextPage1 = any.data.haveNextPage
                        if (haveNextPage1 == 1) {
                            page1++
                        }

                        if (any.data.productList != null) {

                            // The flag is consumed here, so the next reply that was not triggered
                            // by load-more replaces the list again.
                            if (isLoadmore1) {
                                /*
                                 *加载更多
                                 */
                                isLoadmore1 = false
                            } else {
                                listBeansList1.clear()

                            }
                            //添加对应页的数据
                            listBeansList1.addAll(any.data.productList)
                        }

                        // adapter1 is built in a posted runnable in setList, so an early reply can
                        // arrive before it exists. The adapter shares listBeansList1, so it shows
                        // these rows once it is created.
                        if (::adapter1.isInitialized) adapter1.notifyDataSetChanged()

                        // With no rows at all the view state is set to 2, otherwise to the content
                        // state.
                        if (listBeansList1.size > 0) {
                            rootVie.findViewById<MultiStateView>(R.id.msv1).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                        } else {
                            rootVie.findViewById<MultiStateView>(R.id.msv1).setViewState(2)
                        }

                    }
                }

            }

            // A failure leaves the list and page1 unchanged but clears isLoadmore1, so the next
            // successful reply for this list is treated as a replacement.
            override fun onFailure(code: Int, error: String, header: String?) {
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                isLoadmore1 = false
            }

        })
    }


    /**
     * Mirror of getProductList1 for the second grid: sceneValue=2 and its own page2, pageSize2,
     * haveNextPage2, isLoadmore2, listBeansList2, adapter2 and msv2.
     */
    internal fun getProductList2(lng: String, lat: String) {
        /**
         * 获取常规产品列表
         */
        var url = "https://api.example/api/getProductList?sceneValue=2&lng=$lng&lat=$lat&page=$page2&count=$pageSize2"
        httpPresenter.getProductList(url, LoginPreferenceTool.getInstance(context).token, object : HttpController.HttpResultBack<Any> {
            override fun onSuccess(header: String?, any: Any?) {
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                if (any is GetProductListBean) {
                    if (any.data != null) {
                        haveNextPage2 = any.data.haveNextPage
                        if (haveNextPage2 == 1) {
                            page2++
                        }

                        if (any.data.productList != null) {

                            if (isLoadmore2) {
                                /*
                                 *加载更多
                                 */
                                isLoadmore2 = false
                            } else {
                                listBeansList2.clear()

                            }
                            //添加对应页的数据
                            listBeansList2.addAll(any.data.productList)
                        }

                        // Same guard as for adapter1; adapter2 is also created in a posted
                        // runnable.
                        if (::adapter2.isInitialized) adapter2.notifyDataSetChanged()
                        if (listBeansList2.size > 0) {
                            rootVie.findViewById<MultiStateView>(R.id.msv2).setViewState(MultiStateView.VIEW_STATE_CONTENT)
                        } else {
                            rootVie.findViewById<MultiStateView>(R.id.msv2).setViewState(2)
                        }
                    }
                }

            }

            override fun onFailure(code: Int, error: String, header: String?) {
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                rootVie.findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                isLoadmore2 = false
            }

        })
    }


    /**
     * User info is refetched on every resume, and the syntony callback stores the reply in the
     * "user_msg" preferences.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo(LoginPreferenceTool.getInstance(context!!).token.toString())
    }

    fun getUserInfo(token: String) {
        httpPresenter.getUserInfo(token, syntony)
    }


    /**
     * Reloads the location from the "address_msg" JSON in preferences, the same value
     * onActivityResult writes. It updates the fields, addressBean and the city label, then runs
     * the same sequence as onActivityResult: reload the index data, clear both lists, reset paging
     * to page 1 with 30 rows and refetch both product lists.
     */
    fun msgChange() {
        var address = Gson().fromJson(SharePresTools.getInstance(context!!, "address_msg").getStringShare("address_msg"), TestPersonBean::class.java)
        province = address.pro.toString()
        city = address.name.toString()
        area = address.area.toString()
        lng = address.lng.toString()
        lat = address.lat.toString()
        addressBean = address

        rootVie.findViewById<TextView>(R.id.tv_city).setText(area.toString())

        index(province.toString(), city.toString())

        listBeansList1.clear()
        listBeansList2.clear()

        page1 = 1
        pageSize1 = 30
        isLoadmore1 = false
        page2 = 1
        pageSize2 = 30
        isLoadmore2 = false


        getProductList1(lng, lat)
        getProductList2(lng, lat)
    }


}
