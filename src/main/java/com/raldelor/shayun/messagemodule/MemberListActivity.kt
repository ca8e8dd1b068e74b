/*
 * Shows one IM group's members as a paged list and opens a person's detail screen when a row is
 * tapped. initData reads group_id from the launching intent, binds the adapter to listBeansList
 * and requests the first page. onSuccess then stores haveNextPage, advances page, and either
 * replaces or extends the rows depending on isLoadmore. The load-more listener, getGroupMember and
 * onSuccess share their state only through these fields.
 */
package com.raldelor.shayun.messagemodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.GroupMemberAdapter
import com.raldelor.shayun.bean.GroupMembersBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.ToasTool
import kotlinx.android.synthetic.main.activity_collection.*
import java.net.URLEncoder

class MemberListActivity : CommonBaseActivity(), GroupMemberAdapter.OnNoticeItemClickListener {
    /**
     * Passes the tapped row's uid as the "id" extra, so positon must index listBeansList, the same
     * list the adapter displays; "isshanchu" is always the string "false".
     */
    override fun onnoticeItemtClick(positon: Int) {
        var intent = Intent(this, BuinessPseronActivity::class.java)
        intent.putExtra("id",listBeansList.get(positon).uid.toString())
        intent.putExtra("isshanchu","false")
        startActivity(intent)
    }
    /**
     * Stops the load-more indicator so the layout does not stay stuck after a failed request;
     * onSuccess does the same on the success path.
     */
    override fun onFailure(code: Int, error: String, header: String?) {
        super.onFailure(code, error, header)
        tw_refresh.finishLoadmore()
    }
    override fun layoutId(): Int {
        return R.layout.activity_collection
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun onRequest() {
    }
    /**
     * Set just before a load-more request so that onSuccess appends the new page instead of
     * clearing the list; onSuccess resets it once rows arrive.
     */
    var isLoadmore: Boolean = false
    var selectTag: Int = 0
    /**
     * Page number sent in the request; onSuccess increments it when the server reports another
     * page, so after a successful response it names the next page to fetch.
     */
    var page: Int = 1
    var pageSize: Int = 30
    lateinit var adapter: GroupMemberAdapter
    /**
     * Shared with GroupMemberAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    var listBeansList: ArrayList<GroupMembersBean.DataBean.GroupMemberBean>  = ArrayList()
    override fun initData() {
        title_text.setText("群成员列表")
        httpPresenter = HttpPresenter()
        changeStatusBarTextColor(true)
        // The launcher must supply group_id, because this field is a non-null String.
        group_id = intent.getStringExtra("group_id")
        initListener()
        tw_refresh.setEnableRefresh(false)
        tw_refresh.setEnableLoadmore(false)
        tw_refresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // haveNextPage starts at 1 and afterwards mirrors the last response, so a value of
                // 0 ends paging with a toast instead of a request.
                if (haveNextPage == 1) {
                    isLoadmore = true
                    when (selectTag) {
                        0 -> {
                            getGroupMember(group_id)
                        }
                        else ->{
                            getGroupMember(group_id)
                        }
                    }
                } else {
                    tw_refresh.finishLoadmore()
                    ToasTool.showToast(this@MemberListActivity,"到底了")
                }

            }
        })

        adapter = GroupMemberAdapter(this, listBeansList, this)
        rc_collection.layoutManager = LinearLayoutManager(this)
        rc_collection.adapter = adapter
        getGroupMember(group_id)
    }

    var haveNextPage: Int = 1
    var group_id: String= ""
    fun getGroupMember(group_id: String) {
        showLoading()
        // Example: group_id "a b" on page 2 gives ?group_id=a+b&page=2&pageCount=30, because
        // URLEncoder uses form encoding and turns spaces into '+'.
        var allUrl = "https://api.memberapp.example/api/im/getGroupMember"+"?group_id="+URLEncoder.encode(group_id, "UTF-8")+"&page="+page+"&pageCount="+pageSize
        // The response comes back to this activity through onSuccess with header "getGroupMember",
        // or through onFailure.
        httpPresenter.getGroupMember(allUrl, LoginPreferenceTool.getInstance(this).token.toString(), this)

    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        // Called before the header check so the load-more indicator stops for every successful
        // response.
        tw_refresh.finishLoadmore()
        when (header) {
            "getGroupMember" -> {
                if (any is GroupMembersBean) {
                    if (any.data != null) {
                        haveNextPage = any.data.haveNextPage
                        // Example: page 1 returns haveNextPage 1, so page becomes 2 and the next
                        // load-more asks for page 2. With 0, page stays where it is.
                        if (haveNextPage == 1) {
                            page++
                        }
                        if (any.data.group_member != null) {
                            // A first load replaces the list and a load-more appends to it. When
                            // group_member is null the flag stays set, so the next success also
                            // appends.
                            if (isLoadmore) {
                                isLoadmore = false
                            } else {
                                listBeansList.clear()
                            }
                            listBeansList.addAll(any.data.group_member)
                        }
                        adapter.notifyDataSetChanged()
                    }

                }
            }
            else ->{

            }
        }
    }

    fun initListener() {

    }
}
