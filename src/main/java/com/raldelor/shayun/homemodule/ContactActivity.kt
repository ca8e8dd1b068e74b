/*
 * Shows a paged list of users, either the ones the signed-in user follows or the user's fans,
 * chosen by the fromType extra. initData sets the title and endpoint and requests page 1. Each
 * response appends its users to the shared list and records haveNextPage, and pulling up loads the
 * next page only while that flag is 1. Tapping a user opens BuinessPseronActivity with that user's
 * id.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.ContactPersonAdapter
import com.raldelor.shayun.bean.ContactBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_buinesslist.*

class ContactActivity : CommonBaseActivity(), ContactPersonAdapter.OnPersonItemClick {
    // The default of -1 leads to the fans branch, because only 0 selects follows.
    var fromType = -1//0->关注，其他->粉丝
    var page: Int = 1//页码
    // Sent with every request; page only grows by one per load-more and is never reset.
    var count: Int = 15//每页显示数量
    var province = ""//省份
    var city = ""//市
    // This list is shared with the adapter, and responses only append to it, so pages pile up in
    // the order they arrive.
    var list: ArrayList<ContactBean.DataBean.UserListBean> = arrayListOf()
    lateinit var adapter: ContactPersonAdapter

    // The id and the "isshanchu" flag are both passed as strings.
    override fun onPersonItemClick(postion: Int) {
        val intent=Intent(this,BuinessPseronActivity::class.java)
        intent.putExtra("id",list[postion].id.toString())
        intent.putExtra("isshanchu","false")
        startActivity(intent)
    }

    // Both headers are handled the same way; only the endpoint that answered differs.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "getMyConcernList"->{
                // Ends the load-more animation whether or not the body is a ContactBean.
                easylayout.finishLoadmore()
                if (any is ContactBean) {
                    // A missing data block counts as 0, which stops any further page loads.
                    haveNextPage = any.data?.haveNextPage ?: 0
                    if (any?.data != null && any.data.userList != null)
                        list.addAll(any.data.userList)
                    adapter.notifyDataSetChanged()
                }
                if (list.size > 0) //若获取有数据则隐藏无数据视图
                    msv.viewState = MultiStateView.VIEW_STATE_CONTENT
                else //若获取无数据则显示无数据视图
                    msv.viewState = 2
            }
            "getMyFansList"->{
                easylayout.finishLoadmore()
                if (any is ContactBean) {
                    haveNextPage = any.data?.haveNextPage ?: 0
                    if (any?.data != null && any.data.userList != null)
                        list.addAll(any.data.userList)
                    adapter.notifyDataSetChanged()
                }
                if (list.size > 0) //若获取有数据则隐藏无数据视图
                    msv.viewState = MultiStateView.VIEW_STATE_CONTENT
                else //若获取无数据则显示无数据视图
                    msv.viewState = 2
            }
        }
    }

    override fun onRequest() {
    }

    override fun initData() {
        // A missing extra gives -1, which takes the fans branch below.
        fromType=intent.getIntExtra("fromType",-1)
        // Both fetch methods use this presenter, so it must exist before the first request.
        httpPresenter= HttpPresenter()
        if (fromType==0){//0代表关注
            tv_title.text="我的关注"
            // This request goes out before initView creates the adapter, and onSuccess uses the
            // adapter, so the reply must not arrive before initView has run.
            getMyConcernList()
        }else{
            tv_title.text="我的粉丝"
            getMyFansList()
        }
        initView()
        initListener()
    }

    fun initView() {
        // Pull-down refresh is off, so only load-more is used and the list is never cleared.
        easylayout.setEnableRefresh(false)
        rc.layoutManager = LinearLayoutManager(this)
        adapter = ContactPersonAdapter(this, list, this)
        rc.adapter = adapter
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // For example, if page 1 reports haveNextPage 1, a pull-up sets page to 2 and
                // requests it. Once a reply reports any other value, later pulls only stop the
                // animation and show a toast.
                if (haveNextPage == 1) {
                    page++
                    if (fromType==0)
                        getMyConcernList()
                    else
                        getMyFansList()
                } else {
                    easylayout.finishLoadmore()//若数据加载完成则不进行上拉刷新
                    ToasTool.showToast(this@ContactActivity, "到底了")
                }
            }
        })
    }
    fun getMyConcernList() {
        showLoading()
        // page and count are read when the URL is built, so page has to be incremented before this
        // call.
        val url = "https://api.supply.example/api/getMyConcernList" + "?page=" + page + "&count=" + count
        httpPresenter.getMyConcernList(url, LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }
    fun getMyFansList() {
        showLoading()
        val url = "https://api.supply.example/api/getMyFansList" + "?page=" + page + "&count=" + count
        httpPresenter.getMyFansList(url, LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }
    fun initListener() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_buinesslist
    }

    override fun isRegistEventBus(): Boolean {
        return false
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

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    // Starts at 1 and is overwritten by each handled response.
    internal var haveNextPage = 1 //1代表有下一页，其他代表是最后一页
}
