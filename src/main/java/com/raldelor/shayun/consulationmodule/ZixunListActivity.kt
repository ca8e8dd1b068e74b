/*
 * Shows a paged list of information items that loads more as the user reaches the bottom, and
 * opens an item's url in DetailsActivity when tapped. initView attaches the adapter to the shared
 * catalogChildren list and requests page 1. onSuccess then appends each reply to that list and
 * advances page while the server reports a next page. Pulling up calls getInformationList again
 * with the current page until hastNext is 0.
 */
package com.raldelor.shayun.consulationmodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.InfoListAdapter
import com.raldelor.shayun.adapter.TypeListAdapter
import com.raldelor.shayun.bean.GetInformationListBean
import com.raldelor.shayun.homemodule.DetailsActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import kotlinx.android.synthetic.main.activity_zixunlist.*

class ZixunListActivity : CommonBaseActivity(), InfoListAdapter.OnItemClick {


    // postion indexes catalogChildren, the same list the adapter draws from, so rows and data stay
    // matched. A null url is passed as the text "null" through toString().
    override fun onItemClick(postion: Int) {
        val intent = Intent(this@ZixunListActivity, DetailsActivity::class.java)
        val item = catalogChildren[postion]
        intent.putExtra("url", item.url.toString())
        startActivity(intent)
    }

    lateinit var adapter: InfoListAdapter
    lateinit var adaptertype: TypeListAdapter

    lateinit var dialog: BottomDialog

    // Shared by reference with InfoListAdapter. Each page is appended here and the adapter is then
    // notified.
    var catalogChildren: ArrayList<GetInformationListBean.DataBean.ListBean> = ArrayList()

    // page is the next page to request. hastNext holds the server's haveNextPage, where 0 ends
    // loading more.
    var page = 1
    var hastNext = 1
    var selectType = ""

    var typeList: ArrayList<String> = ArrayList()


    // The loading dialog and load-more spinner close for every reply, whatever its header.
    // Example: page 1 returns haveNextPage 1, so page becomes 2 and its items are added. Page 2
    // returns 0, so page stays 2 and the next pull only shows the end toast.
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        twrefh.finishLoadmore()
        when (header) {
            "getInformationList" -> {
                if (any is GetInformationListBean) {
                    if (any.data != null) {
                        hastNext = any.data.haveNextPage
                        // page only moves forward when another page exists.
                        if (hastNext == 1) {
                            page++
                        }
                        if (any.data.list != null) {
                            catalogChildren.addAll(any.data.list)
                        }
                        adapter.notifyDataSetChanged()

                    }
                }
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_zixunlist
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        initView()
        initListener()
    }

    override fun onRequest() {
    }

    fun initView() {
        rc_list.layoutManager = LinearLayoutManager(this)
        adapter = InfoListAdapter(this, catalogChildren, this)
        rc_list.adapter = adapter
        getInformationList(page)

    }


    fun initListener() {
        // Pull-to-refresh is turned off. Only load-more is used, and it continues from the current
        // page.
        twrefh.setEnableRefresh(false)
        twrefh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Only a value of exactly 0 stops the next request.
                if (hastNext == 0) {
                    twrefh.finishLoadmore()
                    ToasTool.showToast(this@ZixunListActivity, "到底了")
                } else {
                    getInformationList(page)
                }
            }

        })
    }

    // Each call creates a new HttpPresenter, asks for 15 items at the given page and passes this
    // activity as the callback. onSuccess picks out the reply by its header, getInformationList.
    fun getInformationList(page: Int) {
        showLoading()
        httpPresenter = HttpPresenter()
        val url = "https://api.backend.example/api/getInformationList?page=" +
                page +
                "&count=" + 15

        httpPresenter.getInformationList(url, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }


    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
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

    override fun isSwipebackActivity(): Boolean {
        return false
    }
}
