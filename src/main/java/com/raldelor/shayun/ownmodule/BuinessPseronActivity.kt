/*
 * Shows a merchant's profile page: header details, a horizontal photo strip, a paged product grid
 * filtered by five type sub-tabs, and a single large page of order comments, plus follow/unfollow
 * and, when allowed, deleting a product by long press. initData reads the merchant id from the
 * intent, requests the header, then builds the lists and tab listeners; checking the product tab
 * in initListener starts the first product load. Product paging lives in page1, haveNextPage1 and
 * yeqianbiaoji, which the refresh, load-more, sub-tab and delete paths reset or advance before
 * calling getUserProductList. Header, follow and delete replies come back through the shared
 * onSuccess, keyed by header name, while the two list requests use their own callbacks.
 */
package com.raldelor.shayun.ownmodule

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.BuinessPersonPicAdapter
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.adapter.LikeGridAdapter
import com.raldelor.shayun.adapter.PersonHomeCommentdapter
import com.raldelor.shayun.bean.GetOrderCommentListBean
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.bean.GetUserProductListBean
import com.raldelor.shayun.bean.MerchantGetDetailBean
import com.raldelor.shayun.homemodule.AddressMapActivity
import com.raldelor.shayun.homemodule.PageDetailActivity
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import com.raldelor.shayun.tools.dialog.PicDailogFragment
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView

/**
 * Implements the post-click and picture-click listener interfaces and is passed as a listener
 * argument to both the grid and the photo-strip adapters.
 */
class BuinessPseronActivity : CommonBaseActivity(), HangyequantAdapter.OnPostClickListener, BuinessPersonPicAdapter.OnItemClickListener {
	//行业圈子list
	var listBeansList: ArrayList<GetProductListBean.DataBean.ProductListBean> = ArrayList()

    /**
     * Index in listBeansList of the product awaiting deletion; set on long press and used by the
     * productdel reply to remove that row.
     */
    var shanchubiaoji:Int = 0

    //晒友list
    var listBeansList2: ArrayList<GetOrderCommentListBean.DataBean.CommentListBean> = ArrayList()
    var selectTag: Int = 0
    lateinit var adapter: LikeGridAdapter
    lateinit var commentAdapter: PersonHomeCommentdapter
    lateinit var picAdapter: BuinessPersonPicAdapter
    /**
     * Type id of the selected product sub-tab, 0.0 through 4.0; it is appended to the request URL
     * as a Double, so the fourth sub-tab sends type_id=3.0.
     */
    var yeqianbiaoji = 0.toDouble()    //页签标记
    /**
     * Next product page to request; starts at 1, is reset to 1 by refresh, sub-tab change and
     * delete, and rises by one after each reply that reports more pages.
     */
    var page1 = 1
    /**
     * The server's haveNextPage flag from the last product reply; 1 means more pages, which
     * load-more and the delete reply both check.
     */
    internal var haveNextPage1 = 1
    /**
     * Only the exact string "true", read from the intent, enables long-press deletion.
     */
    var isshanchu = "false"
    /**
     * Merchant id from the intent, used by every request on this page.
     */
    var id: String = ""

    /**
     * Image URLs of the photo strip; filled from the detail reply and handed to the image viewer
     * on tap.
     */
    var urlList = ArrayList<String>()
    override fun isScreen(): Boolean {
        return false
    }

    /**
     * initView offsets the title bar by the status-bar height to suit this immersive, transparent
     * setting.
     */
    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun onRequest() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_buinessperson
    }

    /**
     * Opens the viewer over the whole photo strip, starting at the tapped image.
     */
    override fun onPicItemClick(position: Int) {
        showImgFrag(urlList, position)
    }

    /**
     * The position is kept so that the success reply removes the same row the user pressed.
     */
    override fun onLongItemClick(position: Int) {
		if ("true" == isshanchu) {
			shanchubiaoji = position
			Log.e("删除的id",  "...." + position)
			deleteOrderDialog(listBeansList[position].id.toString())
		}
    }	

    /**
     * Only reacts while the product tab is selected; forwards the location extras this activity
     * received so the detail page gets the same province, city and coordinates.
     */
    override fun onPostItemClick(postion: Int) {
        val radioButtonhy = findViewById<RadioButton>(R.id.radiobtn_hy)
        if (radioButtonhy.isChecked) {
            var id = listBeansList[postion].id.toString()
            val intent = Intent(this, PageDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("province", this.intent.getStringExtra("province"))
            intent.putExtra("city", this.intent.getStringExtra("city"))
            intent.putExtra("lat", this.intent.getStringExtra("lat"))
            intent.putExtra("lng", this.intent.getStringExtra("lng"))
            startActivity(intent)
        }

    }

    /**
     * Shared reply handler for the header, delete and follow requests, dispatched on the header
     * string; every reply first stops the loading dialog and the pull-to-refresh animation, and
     * unknown headers are ignored.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
        when (header) {
            "merchantGetDetail" -> {
                if (any is MerchantGetDetailBean) {
                    if (any.data != null) {
                        setView(any.data!!)
                    }
                }
            }
			"productdel" -> {
				ToasTool.showToast(this, ("删除成功"))
                listBeansList.removeAt(shanchubiaoji)
                adapter.notifyDataSetChanged()
                // The server's later pages move up by the removed row, so with more pages to come
                // the list restarts at page 1 as a refresh does, and no row is skipped.
                if (haveNextPage1 == 1) {
                    page1 = 1
                    listBeansList.clear()
                    getUserProductList(id, yeqianbiaoji)
                }
			}
            "doConcern",
            "doCancelConcern" -> {
                // The button's tag holds the follow state, 0 not following and 1 following, as set
                // in setView; both follow calls share this branch, so the tag decides which way to
                // flip. With tag 0 and a count of 12, the button becomes 取消关注, tag 1, and the
                // count 13.
                when (findViewById<TextView>(R.id.tv_focusop).tag as Int) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_focusop).text = "取消关注"
                        findViewById<TextView>(R.id.tv_focusop).tag = 1
                        findViewById<TextView>(R.id.tv_focus).text = (findViewById<TextView>(R.id.tv_focus).text.toString().toInt() + 1).toString()
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_focusop).text = "关注"
                        findViewById<TextView>(R.id.tv_focusop).tag = 0
                        findViewById<TextView>(R.id.tv_focus).text = (findViewById<TextView>(R.id.tv_focus).text.toString().toInt() - 1).toString()
                    }
                }
            }
            else -> {
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun initData() {
        httpPresenter = HttpPresenter()
        // The merchant id must be read before merchantGetDetail and initListener, which put it in
        // their requests.
        id = intent.getStringExtra("id")
        isshanchu = intent.getStringExtra("isshanchu")
        Log.e("xxx", "id:$id")
        // On one's own page the follow button is greyed out with no click listener and the message
        // button is hidden; otherwise a click picks follow or unfollow by the button's tag.
        if (id.equals(UserPreferenceTool.getInstance(this).id.toString())) {
            findViewById<TextView>(R.id.tv_focusop).text = "关注"
            findViewById<TextView>(R.id.tv_focusop).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_focusop).background = null
            findViewById<FloatingActionButton>(R.id.btn_msg).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_focusop).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(R.id.btn_msg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_focusop).setOnClickListener {
                when (it.tag as Int) {
                    0 -> doConcern()
                    1 -> doCancelConcern()
                }
            }
        }

        // initListener must follow initView, since checking the product tab triggers a product
        // load whose reply notifies the grid adapter that initView creates.
        merchantGetDetail()
        initView()
        initListener()
    }

    /**
     * Fills the header from the detail reply and wires its tap actions; each listener captures
     * this reply's data, and a later reply replaces the listeners.
     */
    fun setView(data: MerchantGetDetailBean.DataBean) {
        // Disk caching is off, so the logo is not read from Glide's disk cache; the default icon
        // shows while loading and on failure.
        var options = RequestOptions().centerCrop().placeholder(R.mipmap.icon_defaulxx).error(R.mipmap.icon_defaulxx).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this).load(data.logo).apply(options).into(findViewById<CircleImageView>(R.id.img_userhead))
        findViewById<CircleImageView>(R.id.img_userhead).setOnClickListener {
            showImgFrag(java.util.ArrayList<String>().apply {
                add(data.logo)
            }, 0)
        }
        findViewById<TextView>(R.id.tv_username).text = data.name.toString()
        findViewById<TextView>(R.id.tv_usersign).text = data.signature.toString()
        findViewById<TextView>(R.id.tv_jinli).text = data.view_num.toString()
        findViewById<TextView>(R.id.tv_degred).text = data.product_num.toString()
        findViewById<TextView>(R.id.tv_sensi).text = data.share_num.toString()
        findViewById<TextView>(R.id.tv_focus).text = data.concern_num.toString()
        // Any value other than 1 counts as not following.
        if (data.isConcern == 1) {
            findViewById<TextView>(R.id.tv_focusop).text = "取消关注"
            findViewById<TextView>(R.id.tv_focusop).tag = 1
        } else {
            findViewById<TextView>(R.id.tv_focusop).text = "关注"
            findViewById<TextView>(R.id.tv_focusop).tag = 0
        }
        findViewById<TextView>(R.id.tv_phone).text = data.contact_way.toString()
        // Province/city and street address are joined with no separator.
        findViewById<TextView>(R.id.tv_address).text = data.province_city + data.address
        findViewById<TextView>(R.id.tv_address).setOnClickListener {
            // Without both coordinates the tap does nothing.
            if (TextUtils.isEmpty(data.lng) || TextUtils.isEmpty(data.lat)) return@setOnClickListener
            val intent = Intent(this, AddressMapActivity::class.java)
            intent.putExtra("lng", data.lng.toString())
            intent.putExtra("lat", data.lat.toString())
            intent.putExtra("logo", data.logo.toString())
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_address).isSelected = true
        findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            NativeFunctionUtils.toDial(this, findViewById<TextView>(R.id.tv_phone).text.toString())
        }
        // A null image list leaves the previous URLs in place; otherwise the list is refilled in
        // place and the strip redrawn.
        if (data.images != null) {
            urlList.clear()
            urlList.addAll(data.images)
            picAdapter.notifyDataSetChanged()
        }
        findViewById<FloatingActionButton>(R.id.btn_msg).setOnClickListener {
            val name = data.name.toString()

            RongImTools.startConversation(this, data.im_id.toString(), name)
        }
    }

    /**
     * Sets up refresh, the product grid, the comment list and the photo strip; the list replies
     * call the adapters created here.
     */
    fun initView() {
        val layoutParams = findViewById<RelativeLayout>(R.id.title_bar).layoutParams as RelativeLayout.LayoutParams
        // The margin only changes when a positive status-bar height is reported.
        if (CommonUtil.getStatusBarHeight(this) > 0) {
            layoutParams.topMargin = CommonUtil.getStatusBarHeight(this)
        }
        //刷新
        findViewById<TwinklingRefreshLayout>(R.id.refresh_root).setEnableRefresh(true)
        findViewById<TwinklingRefreshLayout>(R.id.refresh_root).setOnRefreshListener(object : RefreshListenerAdapter() {
            // Refresh restarts products at page 1 of the current sub-tab and reloads comments; the
            // grid list is emptied before the reply arrives.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
				 page1 = 1
				listBeansList.clear()
				getUserProductList(id, yeqianbiaoji)
				getOrderCommentList(id)
            }

            // Load-more only pages the product tab. With page1 at 2 after a first reply that had
            // more pages, it requests page=2; once a reply reports haveNextPage 0 it only shows
            // the end-of-list toast.
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (findViewById<RadioButton>(R.id.radiobtn_hy).isChecked) {
                    if (haveNextPage1 == 1) {
                        findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
						getUserProductList(id, yeqianbiaoji)
                    } else {
                        findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                        ToasTool.showToast(this@BuinessPseronActivity, "到底了")
                    }
                }
            }
        })
        //行业圈子list
        listBeansList = ArrayList()

        // Two-column grid with vertical scrolling turned off, so the grid does not scroll by
        // itself.
        findViewById<RecyclerView>(R.id.rc_hy).layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // listBeansList was replaced just before this; afterwards it is only cleared and appended,
        // never reassigned, and each change is followed by notifyDataSetChanged.
        adapter = LikeGridAdapter(this, 1200, listBeansList, this)
        findViewById<RecyclerView>(R.id.rc_hy).adapter = adapter

        //晒友list
        commentAdapter = PersonHomeCommentdapter(this, listBeansList2, null)
        findViewById<RecyclerView>(R.id.rc_ys).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_ys).adapter = commentAdapter

        setPicList()
    }
    /**
     * Switching top tabs shows one section; choosing the product tab also checks the first type
     * sub-tab, which fires the sub-tab listener and loads type 0 when that sub-tab was not already
     * checked.
     */
    fun initListener() {
        findViewById<RadioGroup>(R.id.radiogroup_order).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {

                R.id.radiobtn_hy -> {
                    findViewById<RelativeLayout>(R.id.rl_hy).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_ys).visibility = View.GONE
                    findViewById<RadioButton>(R.id.rl_hy_text1).isChecked = true
                }

                R.id.radiobtn_ys -> {
                    findViewById<RelativeLayout>(R.id.rl_hy).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_ys).visibility = View.VISIBLE
                    // The comment list is emptied and fetched again each time this tab is chosen.
                    listBeansList2.clear()
                    getOrderCommentList(id)
                }
            }
        }

        // Each type sub-tab empties the grid, resets paging to page 1 and stores its type id in
        // yeqianbiaoji, so later load-more, refresh and delete calls page the same type.
        findViewById<RadioGroup>(R.id.rl_hy_buju1).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
			
                R.id.rl_hy_text1 -> {
					listBeansList.clear()  
					Log.e("按钮点击事件执行", "rl_hy_text1 执行")
					page1 = 1
					yeqianbiaoji = 0.toDouble()
					getUserProductList(id, 0.toDouble())
				}
                R.id.rl_hy_text2 -> {
					listBeansList.clear()  
					Log.e("按钮点击事件执行", "rl_hy_text2 执行")
					page1 = 1
                    yeqianbiaoji = 1.toDouble()
					getUserProductList(id, 1.toDouble())
				}
				  R.id.rl_hy_text3 -> {
					  listBeansList.clear()  
					  Log.e("按钮点击事件执行", "rl_hy_tex3 执行") 
					  page1 = 1 
					  yeqianbiaoji = 2.toDouble()
					  getUserProductList(id, 2.toDouble())
				  }
				R.id.rl_hy_text4 ->  {
					listBeansList.clear()  
					Log.e("按钮点击事件执行", "rl_hy_tex4 执行")
					page1 = 1
					yeqianbiaoji = 3.toDouble()
					getUserProductList(id, 3.toDouble())
				}
			R.id.rl_hy_text5 ->  {
				listBeansList.clear()  
				Log.e("按钮点击事件执行", "rl_hy_tex5 执行")
				page1 = 1
				yeqianbiaoji = 4.toDouble()
				getUserProductList(id, 4.toDouble())
			}
            }
        }
        // Checking the product tab here fires the listener above and so starts the first product
        // load, provided it was not already checked.
        findViewById<RadioButton>(R.id.radiobtn_hy).isChecked = true
    }

    fun setPicList() {
        findViewById<RecyclerView>(R.id.rc_img).layoutManager = LinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        // The adapter is built over urlList, which setView later refills in place.
        picAdapter = BuinessPersonPicAdapter(this, urlList, this)
        findViewById<RecyclerView>(R.id.rc_img).adapter = picAdapter
    }

    /**
     * Shows the loading dialog, which the shared onSuccess dismisses when the header reply
     * arrives.
     */
    fun merchantGetDetail() {
        showLoading()
        val url = "https://api.market.example/api/merchant/getDetail?merchant_id=$id"
        val token = LoginPreferenceTool.getInstance(this).token.toString()
        httpPresenter.merchantGetDetail(url, token, this)
    }

    /**关注**/
    fun doConcern() {
        httpPresenter.doConcern(id, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    /**取消关注**/
    fun doCancelConcern() {
        httpPresenter.doCancelConcern(id, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }
    /**
     * The parameter id is the product id and shadows the merchant id field.
     */
    fun productdel(id: String) {
		showLoading()
		val url = "https://api.market.example/api/product/del?product_id=$id"
		httpPresenter.productdel(url, LoginPreferenceTool.getInstance(this).token.toString(), this)
	}
    fun deleteOrderDialog(id: String) {
		// The confirm listener sends the delete only after the user confirms.
		val sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
		sweetAlertDialog.setTitleText("删除动态")
			.setContentText("确定要删除当前动态吗？")
			.setCancelText("取消")
			.setConfirmText("确定")
			.showCancelButton(true)
			.setCancelClickListener { sweetAlertDialog.dismissWithAnimation() }
			.setConfirmClickListener {
			   productdel(id)
				sweetAlertDialog.dismissWithAnimation()
			}
			.show()
	}
    /**
     * Requests one page of 30 products of the given type, using page1 as the page number. On
     * success it records haveNextPage, advances page1 only when more pages remain and appends the
     * rows; a null data or list leaves the grid unchanged. Failure only stops the animations and
     * the loading dialog.
     */
    internal fun getUserProductList(merchant_id: String, typeid: Double) {
		showLoading()
		// With merchant 7, page1 at 1 and type 2.0 the query ends page=1&pageSize=30&type_id=2.0.
		var url = "https://api.market.example/api/getUserProductList?merchant_id=${merchant_id}&page=" + page1 + "&pageSize=30&type_id=" +  typeid
		Log.e("getUserProductList", ("url = $url , page1 =$page1") )
		httpPresenter.getUserProductList(url, LoginPreferenceTool.getInstance(this).token, object : HttpController.HttpResultBack<Any> {
			override fun onFailure(code: Int, error: String, header: String?) {
				findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
				findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
				dismissLoading()
			}

			override fun onSuccess(header: String?, any: Any?) {
				dismissLoading()
				findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
				findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
				if (any is GetUserProductListBean) {
					if (any.data != null) {
						// The flag is stored before page1 moves, so load-more and the delete reply
						// see this reply's value.
						haveNextPage1 = any.data!!.haveNextPage
						if (haveNextPage1 == 1) {
							page1++
						}
						if (any.data!!.list != null) {
							listBeansList.addAll(any.data!!.list!!)
						}
						Log.e("getUserProductList", "Userlist __ "+  typeid + ":" + listBeansList.size)
						adapter.notifyDataSetChanged()
					}
				}
			}
		})
	}

    /**
     * Copies the URLs into an ArrayList because Bundle.putStringArrayList needs one, and passes
     * the start position to the dialog fragment.
     */
    fun showImgFrag(picUrl: List<String>, position: Int) {
        var dialog = PicDailogFragment()
        var list = java.util.ArrayList<String>().apply {
            addAll(picUrl)
        }
        val bundle = Bundle()
        bundle.putStringArrayList("list", list)
        bundle.putInt("position", position)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "PicDailogFragment")
    }

    /**
     * Fetches page 1 with a pageSize of 150000 in one request, so this list has no load-more and
     * no loading dialog; a non-null commentList replaces the whole list, while a null one keeps
     * the old rows.
     */
    internal fun getOrderCommentList(merchant_id: String) {
        var url = "https://api.market.example/api/merchant/getOrderCommentList?merchant_id=$merchant_id&page=1&pageSize=150000"
        httpPresenter.getOrderCommentList(url, LoginPreferenceTool.getInstance(this).token, object : HttpController.HttpResultBack<Any> {
            override fun onFailure(code: Int, error: String, header: String?) {
                findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
            }

            override fun onSuccess(header: String?, any: Any?) {
                findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishRefreshing()
                findViewById<TwinklingRefreshLayout>(R.id.refresh_root).finishLoadmore()
                if (any is GetOrderCommentListBean) {
                    if (any.data != null) {
                        if (any.data!!.commentList != null) {
                            listBeansList2.clear()
                            listBeansList2.addAll(any.data!!.commentList!!)
                        }
                        Log.e("xxx", "Userlist:" + listBeansList2.size.toString())
                        commentAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }
}
