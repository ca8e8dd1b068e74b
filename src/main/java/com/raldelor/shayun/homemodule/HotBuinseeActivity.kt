/*
 * Lists hot merchants for the province and city passed in the intent, fetching them page by page
 * and appending each page to list, which the adapter shows. initData reads the extras, sends the
 * first request and only then builds the view. onSuccess notifies adapter2, which initView
 * assigns, so the response has to arrive after initData returns. Load-more advances page while
 * haveNextPage is 1, and each response resets haveNextPage. Tapping a child row opens the
 * merchant's detail screen.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.NearbyPersonAdapter2
import com.raldelor.shayun.bean.GetHotMerchantListBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_buinesslist.*
import java.net.URLEncoder

/**
 * 热门商家
 */
class HotBuinseeActivity : CommonBaseActivity() , NearbyPersonAdapter2.OnPersonItemClick {
    /**
     * parentIndex picks the group in list and postion picks the child within it. The child's
     * business_id goes as a string extra, with "isshanchu" fixed to "false".
     */
    override fun onPersonItemClick(postion: Int, parentIndex: Int) {
        Log.e("HotBuinsee条列表目点击事件执行", "postion = $postion,parentIndex = $parentIndex")
        val intent = Intent(this, BuinessPseronActivity::class.java)
        intent.putExtra("id",list[parentIndex].children[postion].business_id.toString())
        intent.putExtra("isshanchu","false")
        startActivity(intent)
    }


    override fun layoutId(): Int {
        return R.layout.activity_buinesslist
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    lateinit var adapter2: NearbyPersonAdapter2
    /**
     * page starts at 1 and only ever grows; count is the page size sent with every request.
     */
    var page = 1
    var count = 15
    var province:String  = ""
    var city :String = ""
    var list = ArrayList<GetHotMerchantListBean.DataBean>()
    /**
     * 1 while another page may exist, 0 once a response came back empty.
     */
    internal var haveNextPage:Int = 1


    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        Log.e("HotBuinsee.onSuccess", "header = $header")
        when (header) {
            "getHotMerchantList" -> {
                // This runs for every response with this header, so the load-more spinner stops
                // even when the body is not the expected bean. In that case list and haveNextPage
                // stay as they were.
                easylayout.finishLoadmore()

                if (any is GetHotMerchantListBean) {
                    // An empty page ends the list, so later load-more gestures show the end toast
                    // and send no request.
                    haveNextPage = if (any.data.isNullOrEmpty()) 0 else 1
                    if (any.data != null) {
                        if (any.data!=null)
                        list.addAll(any.data!!)
                    }
                    adapter2.notifyDataSetChanged()
                }
            }

        }
    }




    override fun initData() {
        // Both extras must be present: each goes into a non-null String field, so a missing one
        // fails here.
        province = intent.getStringExtra("province")
        city = intent.getStringExtra("city")
        httpPresenter = HttpPresenter()
        getHotMerchantList(province,city)
        initView()
        initListener()
    }

    fun initView(){
        // Pull-to-refresh is off and list is never cleared, so rows only accumulate through
        // load-more.
        easylayout.setEnableRefresh(false)
        rc.layoutManager = LinearLayoutManager(this)
        adapter2 = NearbyPersonAdapter2(this, list, this)
        rc.adapter = adapter2
        easylayout.setOnRefreshListener(object :RefreshListenerAdapter(){
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // page goes up before the request, so the first load-more asks for page 2.
                if (haveNextPage==1){
                    page+=1
                    getHotMerchantList(province,city)
                }else
                {
                    easylayout.finishLoadmore()
                    ToasTool.showToast(this@HotBuinseeActivity,"到底了")

                }

            }
        })
    }

    fun getHotMerchantList(province: String, city: String) {
        showLoading()
        // Province and city are URL-encoded as UTF-8 so that non-ASCII names survive the query
        // string. page and count are read from the fields at call time.
        val url = "https://api.merchant.example/api/getHotMerchantList" + "?province=" + URLEncoder.encode(province, "UTF-8") + "&city=" + URLEncoder.encode(city, "UTF-8") + "&page=" + page + "&count=" + count
        // The stored login token goes with the request, and this activity receives the result
        // through onSuccess.
        httpPresenter.getHotMerchantList(url, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }



    fun initListener(){

    }

}
