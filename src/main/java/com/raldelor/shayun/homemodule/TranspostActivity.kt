/*
 * Shows a two-column grid of products, loaded page by page from the productFilter endpoint, and
 * sends taps on rows and header buttons to other screens. initData creates the presenter, then
 * initView sets up the list and sends the first request, and initListener wires the four header
 * buttons. Each request goes out through productFilter, and onSuccess updates the shared page
 * counter, next-page flag and listBeansList that the adapter renders. Load-more from the refresh
 * layout only sends another request while the last response reported a next page.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.adapter.HangyequantAdapter.OnPostClickListener
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SpacesItemTopDecoration
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_transportlist.*

//运输
class TranspostActivity : CommonBaseActivity(), OnPostClickListener {
    override fun onLongItemClick(position: Int) {

    }
    override fun isPicScreen(): Boolean {
        return false
    }
    override fun isScreen(): Boolean {
        return false
    }
    override fun isSwipebackActivity(): Boolean {
        return false
    }
    override fun setImmersionColor(): Int {
        return R.color.color_app
    }
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    //是否可退出
    override fun isExit(): Boolean {
        return false
    }
    // Built in initView over listBeansList, so onSuccess must keep mutating that same list
    // instance for the adapter to see changes.
    lateinit var adapter: HangyequantAdapter
    // Decides in onSuccess whether a response replaces or appends. When false, the list is cleared
    // before adding and the flag is then set to true. When true, the flag is reset to false and
    // rows are appended.
    internal var isLoadmore = false

    override fun onPostItemClick(postion: Int) {
        // Reads the tapped row from listBeansList, so the position must match the adapter's
        // indexing. lat and lng are sent empty.
        var id = "" + listBeansList!!.get(postion).id
        val intent = Intent(this@TranspostActivity, PageDetailActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("province", province)
        intent.putExtra("city", city)
        intent.putExtra("lat", "")
        intent.putExtra("lng", "")
        startActivity(intent)
    }

    override fun onRequest() {

    }

    // Only the "productFilter" header is handled, and any other header is ignored.
    override fun onSuccess(header: String?, any: Any?) {
        when (header) {
            "productFilter" -> {
                // Closes the loading shown in productFilter and the load-more spinner before the
                // response is parsed.
                dismissLoading()
                easylayout.finishLoadmore()
                val data: GetProductListBean? = any as GetProductListBean?
                if (data!!.data != null) {
                    haveNextPage = data.data!!.haveNextPage
                    // The page only advances when more data exists. For example, a first response
                    // for page 1 with haveNextPage 1 makes the next request ask for page 2. With 0
                    // the page stays put and onLoadMore stops requesting.
                    if (haveNextPage == 1) {
                        page++
                    }
                    if (data.data!!.productList != null) {
                        if (isLoadmore) {
                            isLoadmore = false
                        } else {
                            listBeansList.clear()
                            isLoadmore = true
                        }
                        listBeansList.addAll(data.data!!.productList!!)
                    }
                    adapter!!.notifyDataSetChanged()
                }
                // 0: content, 2: empty
                if (listBeansList!!.size > 0) {
                    msv.setViewState(MultiStateView.VIEW_STATE_CONTENT)
                } else {
                    msv.setViewState(2)
                }
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_transportlist
    }

    override fun initData() {
        // Must be created before initView, because initView sends the first request through
        // httpPresenter.
        httpPresenter = HttpPresenter()
        initView()
        initListener()
    }

    // Filter values sent with every request. Only page changes in this class, and the rest keep
    // these defaults.
    internal var identity_id = "4"
    internal var province = ""
    internal var city = ""
    internal var one_type_id = ""
    internal var two_type_id = ""
    internal var sort = ""
    internal var page = 1
    internal var haveNextPage = 1
    fun initView() {
        rc.addItemDecoration(SpacesItemTopDecoration(20))
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rc.layoutManager = manager
        rc.setNestedScrollingEnabled(false);
        adapter = HangyequantAdapter(this, rc, listBeansList, this)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rc!!.adapter = adapter
        // Pull-to-refresh is off, so load-more at the bottom is the only way to fetch more.
        easylayout.setEnableRefresh(false);
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (haveNextPage == 1) {
                    isLoadmore = true
                    productFilter(identity_id, province, city, one_type_id, two_type_id, sort);
                } else {
                    easylayout.finishLoadmore()
                    ToasTool.showToast(this@TranspostActivity, "到底了")
                }
            }
        })
        // First request, for page 1, made while isLoadmore is still false so the result replaces
        // the list.
        productFilter(identity_id, province, city, one_type_id, two_type_id, sort);
        //返回顶部
        img_top!!.setOnClickListener {
            rc.scrollToPosition(0);
        }
    }

    fun initListener() {
        // rl1 and rl2 open the same screen with identity 4, differing only in one_type 2 versus 1.
        // rl3 and rl4 open the transport detail screen with type 3 or 4.
        rl1!!.setOnClickListener {
            val intent = Intent(this, SupplyActivity::class.java)
            intent.putExtra("identity_id", "4")
            intent.putExtra("one_type", "2")
            startActivity(intent)
        }
        rl2!!.setOnClickListener {
            val intent = Intent(this, SupplyActivity::class.java)
            intent.putExtra("identity_id", "4")
            intent.putExtra("one_type", "1")
            startActivity(intent)
        }
        rl3!!.setOnClickListener {
            val intent = Intent(this, TransportDetailActivity::class.java)
            intent.putExtra("type", 3)
            startActivity(intent)
        }
        rl4!!.setOnClickListener {
            val intent = Intent(this, TransportDetailActivity::class.java)
            intent.putExtra("type", 4)
            startActivity(intent)
        }
    }

    internal var listBeansList: MutableList<GetProductListBean.DataBean.ProductListBean> = ArrayList<GetProductListBean.DataBean.ProductListBean>()

    internal fun productFilter(
            identity_id: String, province: String, city: String, one_type_id: String,
            two_type_id: String,
            sort: String
    ) {
        showLoading()
        // The filter values and current page are interpolated straight into the query string, with
        // count fixing 30 items per page.
        val url = "https://api.market.example/api/productFilter?identity_id=$identity_id&province=$province&city=$city&one_type_id=$one_type_id&two_type_id=$two_type_id&sort=$sort&page=$page&count=30"
        val preferenceTool = LoginPreferenceTool.getInstance(this)
        val token = preferenceTool.token
        // Passes this activity as the callback target, together with the token from the login
        // preferences.
        httpPresenter!!.productFilter(url, token, this)
    }
}
