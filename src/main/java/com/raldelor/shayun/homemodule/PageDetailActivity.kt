/*
 * Shows one product's detail page: its text, images or video, contact data, comments and a
 * load-more grid of recommended products. Control starts in initData, which creates httpPresenter,
 * runs initView (resolves the product id, reads the saved location and fires the detail and
 * recommendation requests) and then setCommentVie (builds the adapters). HttpPresenter results for
 * detail, comments, commenting and collecting return through onSuccess, keyed by a header string;
 * the recommendation list uses its own callback. The detail response fills data and calls setView,
 * which in turn requests the comments. The fields data, id, the three reply fields, the paging
 * fields and the two message-button flags are shared by the click handlers and callbacks.
 */
package com.raldelor.shayun.homemodule

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.support.annotation.RequiresApi
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.app.myapplication.adapter.NiceImgAdapter
import com.app.mylibrary.tools.DensityUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.microquation.linkedme.android.util.LinkProperties
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.Commentdapter
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.adapter.LikeGridAdapter
import com.raldelor.shayun.adapter.TransportAdapter
import com.raldelor.shayun.bean.GetCommentBean
import com.raldelor.shayun.bean.GetProductDetailBean
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.ownmodule.BuinessPseronActivity
import com.raldelor.shayun.tools.BoxingUtils
import com.raldelor.shayun.tools.CommonUtil.Companion as CommonTools
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ShareSdkTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import com.raldelor.shayun.tools.dialog.CommentsPopupment

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

import kotlinx.android.synthetic.main.activity_post.*

import java.io.File
import java.net.URLEncoder

/**
 * Listens for comment-row clicks from Commentdapter, recommended-item clicks (it passes itself to
 * LikeGridAdapter as the item listener) and share results through the three PlatformActionListener
 * callbacks.
 */
class PageDetailActivity : CommonBaseActivity(), Commentdapter.OnCommentClickListener, HangyequantAdapter.OnPostClickListener, PlatformActionListener {
    //dialog
    lateinit var sharePopwindow:CommentsPopupment//分享dialog
    lateinit var pushAdapter: TransportAdapter
    /**
     * Nullable because it is only built inside rc_like.post; if the recommendation response comes
     * first, the ?. call in getProductList skips the refresh, and the adapter reads the filled
     * listBeansList once it is created.
     */
    var adapter :LikeGridAdapter?=null
    lateinit var commentdapter: Commentdapter
    /**
     * Stays null until the detail request succeeds; handlers that need merchant or contact fields
     * return early or skip filling while it is null.
     */
    var data:GetProductDetailBean.DataBean?=null//详情bean

    /**
     * replayName, pid and publish_name together hold the reply target. onCommentClick sets them,
     * and both the ll_liuyan click and a successful doComment reset all three to empty strings,
     * which then send a top-level comment.
     */
    var replayName=""
    var pid=""//回复评论的id
    var publish_name=""//评论人的name

    /**
     * Put into the recommendation URL as it stands, without URL encoding.
     */
    var sceneValue:String?="1"
    /**
     * The next page to request, starting at 1; getProductList raises it only when the server
     * reports another page.
     */
    internal var page = 1// 刷新
    internal var pageSize = 15// 刷新

    /**
     * 1 means the server has another page; onLoadMore requests more only in that case and
     * otherwise shows the end-of-list toast.
     */
    internal var haveNextPage = 1//列表是否有下一页

    //列表数据
    var listBeansList = ArrayList<GetProductListBean.DataBean.ProductListBean>()

    /**
     * Filled in initView from the "id" intent extra, or from the deep link's goodsId when that
     * extra is absent.
     */
    var id=""//商品id

    /**
     * The same list object is handed to Commentdapter, so the getComment branch fills it in place
     * and then notifies the adapter.
     */
    var commentList: ArrayList<GetCommentBean.DataBean.ListBeanX> = ArrayList<GetCommentBean.DataBean.ListBeanX>()//全部评论列表

    override fun onRequest() {

    }
    //分享的回调
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        // A finished share triggers a shareCount request. Its response reaches onSuccess, where
        // only the loading indicator is dismissed because no branch matches it.
        shareCount(id.toString()+"")
    }

    override fun onCancel(platform: Platform?, action: Int) {

    }


    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {

    }

    /**
     * dismissLoading runs first so every result hides the indicator, including results from
     * requests that never showed it (collect, cancel collect, share count). Headers with no branch
     * get no other handling.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when(header){
            "getProductDetail"->{
                if (any is GetProductDetailBean) {
                    if (any.getData()!=null) {
                        data=any.getData()
                        // setView also sends the first comment request, so comments are only ever
                        // loaded after the detail is known.
                        setView(any.getData())
                    }

                }
            }
            "getComment"->{
                if (any is GetCommentBean) {
                    if (any.getData()!=null) {
                        if (any.getData().getList()!=null) {
                            // The whole list is replaced, not appended, because getComment is
                            // always called with page 1 and a count of 10000.
                            commentList.clear()
                            commentList.addAll(any.getData().getList())
                            commentdapter.notifyDataSetChanged()
                            // The header counts the loaded rows; for example, 3 comments give
                            // "全部留言·3".
                            tv_.setText("全部留言·" + commentList.size)
                        }
                    }
                }
            }
            "doComment"->{
                edit_comment.setText("")
                edit_comment.setHint("说点什么")
                // Turning focusability off makes the field give up focus before the keyboard is
                // hidden; turning it back on right after lets the next tap focus the field again.
                edit_comment.setFocusableInTouchMode(false)
                edit_comment.setFocusable(false)
                CommonTools.hideWinodowSoft(this,edit_comment)
                edit_comment.setFocusableInTouchMode(true)
                edit_comment.setFocusable(true)
                rl_comment_img.visibility=View.GONE
                replayName=""
                pid=""
                publish_name=""
                ToasTool.showToast(this@PageDetailActivity,"回复成功")
                // Reloads the full comment list so the new comment appears.
                getComment(id.toString()+"","",1,10000)
            }
            "doCollect"->{
                ToasTool.showToast(this@PageDetailActivity,"收藏成功")
                // Inverts the checked state instead of setting it, which only comes out right
                // because the button still shows the state it had before the click that sent the
                // request. The same holds for the cancel branch.
                shinebtn.isChecked = !shinebtn.isChecked()

            }
            "doCancelCollect"->{
                ToasTool.showToast(this@PageDetailActivity,"取消收藏")
                shinebtn.isChecked = !shinebtn.isChecked()
            }

        }
    }


    /**
     * Opens a fresh instance of this activity for the tapped product on top of the current one,
     * forwarding the location values that initView loaded from preferences.
     */
    override fun onPostItemClick(postion: Int) {//列表item 点击更换id
        val beanX = listBeansList[postion]
        val str=""+beanX.id
        val  intent = Intent(this, PageDetailActivity::class.java)
        intent.putExtra("id",str)
        intent.putExtra("province",province.toString()+"")
        intent.putExtra("city",city.toString()+"")
        intent.putExtra("lat",lat.toString()+"")
        intent.putExtra("lng",lng.toString()+"")

        startActivity(intent)
    }

    /**
     * Fills every view from the detail bean. It is called only from the detail branch of onSuccess
     * and ends by requesting the comments.
     */
    fun setView(data: GetProductDetailBean.DataBean) {
        this@PageDetailActivity.let { Glide.with(it).load(data.getMerchant_logo()).into(img_userhead) }//头像
        this@PageDetailActivity.let { Glide.with(it).load(data.getMerchant_logo()).into(img_userhead2) }//头像
        tv_name.setText(data.getMerchant_name().toString()+"")
        tv_date.setText(data.getProduct_created_at()+"前发布"+" 发布于")
        tv_address.setText(data.getProduct_city().toString()+"")

        // Example: city "A" with address "B" gives "# 货源位置 AB" followed by a newline and the
        // description; an empty city gives only the description.
        var fake_message=""
        if (!TextUtils.isEmpty(data.getProduct_city())){
            fake_message= "# 货源位置 "+data.getProduct_city()+ data.getProduct_address()+"\n"
        }
        fake_message+= data.getProduct_desc()
        //加载文本
        tv_content.setText(fake_message+"")
        tv_sharenum.setText(data.getProduct_view_num().toString()+"人浏览·"+data.getProduct_share_num()+"人分享")
        //        九宫格
        val niceImgAdapter = NiceImgAdapter(supportFragmentManager)
        nice_img.setAdapter(niceImgAdapter)
        if (data.getProduct_images()!=null&&data.getProduct_images().size>0){
            nice_img.visibility=View.VISIBLE
            nice_img.setImagesData(data.getProduct_images())//图片
        }else{
            nice_img.visibility=View.GONE//图片-s
        }


        if (!TextUtils.isEmpty(data.getProduct_video())){
            video.visibility=View.VISIBLE//视频
            // The thumbnail below is loaded by passing the video URL itself to Glide.
            video.setUp(data.getProduct_video()+"",0,"")//视频
            data.getProduct_video()+""?.let { Glide.with(this@PageDetailActivity).load(it).into(video.thumbImageView) }//视频-s
        }else{
            video.visibility=View.GONE//视频
        }



        // Only the value 1 counts as collected; any other value leaves the button unchecked.
        if (data.getIsCollect()==1){
            shinebtn.isChecked=true
        }else{
            shinebtn.isChecked=false
        }

        // btn_add and rl_msg are made visible only when the earnest list has entries; otherwise
        // they keep the visibility from the layout. The pay screen receives the whole detail bean
        // plus the product id.
        if (data.getEarnest_list()!=null&&data.getEarnest_list().size>0){
            btn_add.visibility=View.VISIBLE
            rl_msg.visibility=View.VISIBLE
            btn_add.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    var intent=Intent(this@PageDetailActivity, PayActivity::class.java)
                    intent.putExtra("data",data)
                    intent.putExtra("id",id.toString()+"")
                    startActivity(intent)
                }
            })
        }

        getComment(id.toString()+"","",1,10000)

    }

    /**
     * The click on ll_liuyan runs first because its handler clears the reply fields and shows the
     * input bar; assigning the fields before it would wipe them. replayName must be non-null, or
     * the !! throws.
     */
    override fun onCommentClick(replayName: String?,pid:String,publish_name:String) {
        this@PageDetailActivity.ll_liuyan.performClick()
        this.replayName=replayName!!
        this.pid=pid
        this.publish_name=publish_name

        edit_comment.setHint("回复"+publish_name)
        edit_comment.setFocusableInTouchMode(true)
        edit_comment.setFocusable(true)
        edit_comment.requestFocus()
        img_photo.visibility=View.GONE
        CommonTools.showSoft(this@PageDetailActivity,edit_comment)

    }

    /**
     * Opens the full thread of one comment, passing the comment id and this product's id.
     */
    override fun onMoreCommentClick(targetCommentId: String?) {
        var intent=Intent(this@PageDetailActivity, MoreCommentActivity::class.java)
        intent.putExtra("id",targetCommentId)
        intent.putExtra("product_id",id.toString()+"")
        startActivity(intent)

    }

    override fun onLongItemClick(position: Int) {

    }

    /**
     * When JCVideoPlayer.backPress returns true, the player has consumed the press and the
     * activity stays open.
     */
    override fun onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed()
    }

    /**
     * Releases every player when the page leaves the foreground, so video does not keep playing in
     * the background.
     */
    override fun onPause() {
        super.onPause()
        JCVideoPlayer.releaseAllVideos()
    }




    /**
     * These overrides answer configuration hooks of CommonBaseActivity. Of these flags, only
     * immersion is turned on, and it uses a transparent colour.
     */
    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    /**
     * 获取布局文件
     */
    override fun layoutId(): Int {
        return R.layout.activity_post
    }

    /**
     *初始化界面
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        // Must be created before initView, because initView sends requests through httpPresenter
        // straight away.
        httpPresenter = HttpPresenter()
        //透明状体栏,黑色字体
        changeStatusBarTextColor(true)
        initView()
        // Runs after initView has already sent its requests, so the comment and grid adapters have
        // to exist before those responses are handled.
        setCommentVie()

    }
    /**
     * Deep-link entry: takes the product id from the "goodsId" control parameter of the
     * LinkProperties extra; the other lines only log the link data.
     */
    fun linkeData(){
        val intent = getIntent()
        val lmLinkProperties = intent.getParcelableExtra<Parcelable>("lmLinkProperties")
        var linkProperties: LinkProperties? = lmLinkProperties as LinkProperties
        if (linkProperties != null) {
            Log.e("LinkedME-Demo", "Channel " + linkProperties!!.getChannel())
            Log.e("LinkedME-Demo", "control params " + linkProperties!!.getControlParams())
            Log.e("LinkedME-Demo", "link(深度链接) " + linkProperties!!.getLMLink())
            Log.e("LinkedME-Demo", "是否为新安装 " + linkProperties!!.isLMNewUser())
            val hashMap = linkProperties!!.getControlParams();
            Log.e("xxx","hashMap:"+hashMap.size)
            id=hashMap.get("goodsId").toString()

        }
    }

    var province=""//省份
    var city=""//城市
    internal var lat="";internal var lng="";
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        // The presence of the "id" extra is what tells a normal launch apart from a deep-link
        // launch.
        if (intent.getStringExtra("id")!=null){//正常进入
            id = intent.getStringExtra("id")
        }else{
            //深链
            linkeData()
        }
        // The location is a JSON string saved under "address_msg" in preferences and parsed with
        // Gson; pro, name, lat and lng become province, city, lat and lng.
        val shareLocation = SharePresTools.getInstance(this,"address_msg").getStringShare("address_msg");
        var bean = Gson().fromJson(shareLocation, TestPersonBean::class.java)
        province=bean.pro.toString()+""
        city=bean.name.toString()+""
        lat=bean.lat+""
        lng=bean.lng+""
        // Opens the merchant page with the same extras as ll_zhuye; taps are ignored until the
        // detail has loaded.
        img_userhead.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (data == null) return
                var intent= Intent(this@PageDetailActivity, BuinessPseronActivity::class.java)

                intent.putExtra("id",data!!.merchant_id.toString()+"")
                intent.putExtra("province",province.toString()+"")
                intent.putExtra("city",city.toString()+"")
                intent.putExtra("lat",lat.toString()+"")
                intent.putExtra("lng",lng.toString()+"")
                intent.putExtra("isshanchu","false")

                startActivity(intent)
            }
        })

        //获取详情
        getProductDetail(id)
        //更多推荐
        getProductList(lng.toString()+"",lat.toString()+"",id)


        // Pull-to-refresh is off, so the layout only drives load-more.
        tw_refresh.setEnableRefresh(false)
        tw_refresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (haveNextPage==1){
                    // isLoadmore tells the list callback to append instead of replacing; the
                    // callback resets it.
                    isLoadmore=true
                    getProductList(""+lng,""+lat,id)
                }else{
                    tw_refresh.finishLoadmore()
                    ToasTool.showToast(this@PageDetailActivity,"到底了")
                }
            }
        })

        initListener()
    }


    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener() {
        //举报
        ll_jb.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(this@PageDetailActivity, TousuActivity::class.java)

                intent.putExtra("id",id)
                startActivity(intent)
            }
        })


        //喜欢
        ll_like.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (shinebtn.isChecked) {
                    doCancelCollect(id)
                } else {
                    doCollect(id)
                }
            }
        })
        shinebtn.isClickable=false
        shinebtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (shinebtn.isChecked) {
                    doCancelCollect(id)
                } else {
                    doCollect(id)
                }
            }
        })

        // Each tap slides the message button in or out; see msgBtnAnimation.
        rl_msg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                msgBtnAnimation()
            }
        })

        //留言
        ll_liuyan.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                replayName=""
                pid=""//回复评论的id
                publish_name=""//评论人的name
                rl_bottom.visibility=View.VISIBLE
                rl_op.visibility=View.GONE
            }
        })


        // Any touch on the scroll view discards the draft, hides the keyboard and image button,
        // and brings back the action bar. Returning false lets the scroll view still handle the
        // touch.
        scorllview.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                edit_comment.setText("")
                edit_comment.setHint("说点什么")
                edit_comment.setFocusableInTouchMode(false)
                edit_comment.setFocusable(false)
                CommonTools.hideWinodowSoft(this@PageDetailActivity,edit_comment)
                edit_comment.setFocusableInTouchMode(true)
                edit_comment.setFocusable(true)
                img_photo.visibility=View.GONE
                rl_bottom.visibility=View.GONE
                rl_op.visibility=View.VISIBLE
                return false
            }
        })

        // Keeps the send button's look and clickability in step with whether the field has text; a
        // trailing "@" only shows a toast.
        edit_comment.addTextChangedListener(object :TextWatcher{

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)){//没内容
                    tv_send_comment.setSelected(false)
                    tv_send_comment.setClickable(false)
                }else {//有内容 提交按钮变亮色
                    tv_send_comment.setSelected(true)
                    tv_send_comment.setClickable(true)
                    //@
                    if (s!!.endsWith("@")){
                        ToasTool.showToast(this@PageDetailActivity,"选择关注用户")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // Sends the text with the current reply target; with all three fields empty it is a
        // top-level comment.
        tv_send_comment.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(edit_comment.text)){
                    ToasTool.showToast(this@PageDetailActivity,"说点什么")
                }else{
                    this@PageDetailActivity.doComment(edit_comment.text.toString(),pid,publish_name,replayName)

                }
            }
        })


        // The picked image comes back through onActivityResult.
        img_photo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //筛选图片
                BoxingUtils.initImg(this@PageDetailActivity,1)
            }

        })

        // Hides the attached-image preview, then sets the send button from whether the field still
        // has text.
        tv_delimg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                rl_comment_img.visibility=View.GONE
                tv_send_comment.setSelected(true)
                tv_send_comment.setClickable(true)
                if (!TextUtils.isEmpty(edit_comment.text)){//有内容 提交按钮变亮色
                    tv_send_comment.setSelected(true)
                    tv_send_comment.setClickable(true)
                }else {//没内容
                    tv_send_comment.setSelected(false)
                    tv_send_comment.setClickable(false)
                }
            }
        })


        //查看留言商家详情
        tv_buinessdetail.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                /// 商家介绍
                showDetail()

            }
        })

/// 查看商家主页 
        ll_zhuye.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               if (data == null) return
               var intent= Intent(this@PageDetailActivity, BuinessPseronActivity::class.java)
                intent.putExtra("id",data!!.merchant_id.toString()+"")
                intent.putExtra("province",province.toString()+"")
                intent.putExtra("city",city.toString()+"")
                intent.putExtra("lat",lat.toString()+"")
                intent.putExtra("lng",lng.toString()+"")
                intent.putExtra("isshanchu","false")
                startActivity(intent)

            }
        })

        // Builds and shows the share popup.
        ll_share.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                shareBottom()
            }
        })

        //跳转聊天
        img_contactmsg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (data == null) return
                if (isShowMessageBtn) {
                    val targetUserName=""+data!!.merchant_name
                    RongImTools.startConversation(this@PageDetailActivity,""+data!!.im_id.toString(),""+targetUserName)
                }else{
                    this@PageDetailActivity.rl_msg.performClick()
                }
            }
        })

        //店铺IM聊天
        tv_conact.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (data == null) return
                if (isShowMessageBtn) {
                    val targetUserName=""+data!!.merchant_name
                    RongImTools.startConversation(this@PageDetailActivity,""+data!!.im_id.toString(),""+targetUserName)
                }else{
                    this@PageDetailActivity.rl_msg.performClick()
                }
            }
        })

    }

    /**
     * Both lists have vertical scrolling turned off in their layout managers, so scrolling stays
     * with the enclosing scroll view.
     */
    fun setCommentVie(){
        rc_comment.setLayoutManager(object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })

                 // Commentdapter gets commentList by reference and this activity as its click
                 // listener.
                 commentdapter = Commentdapter(this@PageDetailActivity, commentList, this@PageDetailActivity)

                rc_comment.setAdapter(commentdapter) 
        
                        // Recommended products are shown in two columns.
                        rc_like.setLayoutManager(object : GridLayoutManager(this@PageDetailActivity,2) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        })

                // Posting defers creation until rc_like has been laid out, so getWidth returns its
                // measured width rather than 0 when it is passed to the adapter.
                rc_like.post(Runnable { adapter = LikeGridAdapter(this@PageDetailActivity, rc_like.getWidth(), listBeansList,this@PageDetailActivity)
                    rc_like.setAdapter(adapter) })
    }
    /**
     * Fills the contact dialog from data. Tapping the phone field dials the number, tapping the
     * other contact field copies its text, and the close icon dismisses the dialog.
     */
    fun showDetail(){
        val view = layoutInflater.inflate(R.layout.dialog_pagedtail, null)
        var dialog = BottomDialog(this, view, true, true)
        var edit_address=view.findViewById<TextView>(R.id.edit_address)
        var edit_name=view.findViewById<TextView>(R.id.edit_name)
        var img_close=view.findViewById<ImageView>(R.id.img_close)
        var edit_vipphone: TextView = view.findViewById(R.id.edit_vipphone)
        var edit_wx: TextView = view.findViewById(R.id.edit_wx)
        if (data!=null){
            edit_address.setText(data!!.product_address.toString()+"")
            edit_name.setText(data!!.product_contact_person.toString()+"")
            edit_vipphone.setText(data!!.product_contact_way.toString()+"")
            edit_wx.setText(data!!.product_contact_weixin.toString()+"")
        }else{
            dialog.dismiss()
        }
        img_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        edit_vipphone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NativeFunctionUtils.toDial(this@PageDetailActivity,edit_vipphone.text.toString()+"")
            }
        })
        edit_wx.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                CommonTools.copy(this@PageDetailActivity,edit_wx.text.toString()+"")
            }
        })
        dialog.show()
    }

    /**
     * Builds a new popup on each call and shows it at the bottom of tv_title's window before
     * wiring its buttons.
     */
    fun shareBottom() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.popuwindow_share, null);
        sharePopwindow=CommentsPopupment(this, view, 0)
        sharePopwindow.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
        shareDetail(view)
    }
    /**
     * If data is still null, it returns before wiring the popup's buttons, so the popup shows but
     * its buttons do nothing.
     */
    fun shareDetail(view:View) {
        //分享到平台
        var sharesdkTools = ShareSdkTools(this)
        if (data == null){
            return
        }
        val title: CharSequence? = data!!.product_title.toString()+""
        val des: CharSequence? = data!!.product_desc.toString()
        val shareUrl = data!!.share_url.toString()+""
        // The share image is the first product image; if there are none it is the video URL when
        // one exists, and otherwise it stays empty.
        var img =""//视频/图
        if (data!!.product_images!=null&&data!!.product_images.size>0){
            img=data!!.product_images[0]+""
        }else if(data!!.product_video!=null){
            img=data!!.product_video+""
        }
        // Each platform button shares the same title, description, URL and image, names this
        // activity as the result listener (so onComplete fires) and then closes the popup.
        view.findViewById<ImageView>(R.id.img_weixin).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharesdkTools.shareWeChat(title.toString()+"",des.toString()+"",shareUrl.toString()+"",img.toString()+"",this@PageDetailActivity)
                sharePopwindow.dismiss()
            }
        })
        view.findViewById<ImageView>(R.id.img_pengyouquan).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharesdkTools.shareWeMoments(title.toString()+"",des.toString()+"",shareUrl.toString()+"",img.toString()+"",this@PageDetailActivity)
                sharePopwindow.dismiss()
            }
        })
        view.findViewById<ImageView>(R.id.img_qq).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharesdkTools.shareQq(title.toString()+"",des.toString()+"",shareUrl.toString()+"",img.toString()+"",this@PageDetailActivity)
                sharePopwindow.dismiss()

            }
        })
        view.findViewById<ImageView>(R.id.img_qqkongjian).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharesdkTools.shareQzone(title.toString()+"",des.toString()+"",shareUrl.toString()+"",img.toString()+"",this@PageDetailActivity)
                sharePopwindow.dismiss()
            }
        })
        view.findViewById<ImageView>(R.id.img_weibo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharesdkTools.shareWeibo(title.toString()+"",des.toString()+"",shareUrl.toString()+"",img.toString()+"",this@PageDetailActivity)
                sharePopwindow.dismiss()
            }
        })

    }


    /**
     * Only results with request code 188 and a non-null intent are treated as a picked image. The
     * first picked file becomes the comment preview and enables the send button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data!=null){
            if (requestCode==188){
                //图片
                val result = BoxingUtils.getData(data)

                if (result!=null&&result.size>0){
                    rl_comment_img.visibility=View.VISIBLE
                    tv_send_comment.setSelected(true)
                    tv_send_comment.setClickable(true)
                    CommonTools.setGlide(this@PageDetailActivity, File(result.get(0).path)  ,img_comment)
                }
            }
        }
    }




    /**
     * isShowMessageBtn is true while the button is slid out. isHandler stays true only while the
     * delayed auto-hide is still wanted.
     */
    var isShowMessageBtn = false//按钮是否显示
    var isHandler = false
    /**
     * Animates rl_msg's translationX over 800 ms between 0 and minus 70 dp; at density 2 that is 0
     * to -140 px. When sliding out finishes, it marks the button as shown and posts a call back
     * into this method after 3000 ms. A manual slide-back in the meantime sets isHandler to false,
     * so the delayed call does nothing.
     */
    fun msgBtnAnimation() {
        if (isShowMessageBtn) {
            // Clearing isHandler makes any pending auto-hide do nothing once it fires.
            isHandler = false
            val valueAnimator = ValueAnimator.ofFloat(-DensityUtil.dip2px(this, 70f).toFloat(), 0f)
            valueAnimator.setTarget(rl_msg)
            valueAnimator.setDuration(800).start()
            valueAnimator.setInterpolator(DecelerateInterpolator())
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    rl_msg.setTranslationX(animation!!.animatedValue as Float)
                }
            })
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The flag only flips when the slide-back ends, so a tap during the 800 ms
                    // still sees the button as shown.
                    isShowMessageBtn = false
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
        } else {
            val valueAnimator = ValueAnimator.ofFloat(0f, -DensityUtil.dip2px(this, 70f).toFloat())
            valueAnimator.setTarget(rl_msg)
            valueAnimator.setDuration(800).start()
            valueAnimator.setInterpolator(DecelerateInterpolator())
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    rl_msg.setTranslationX(animation!!.animatedValue as Float)
                }
            })
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    //设置按钮显示
                    isShowMessageBtn = true
                    // Arms the delayed auto-hide below; the posted runnable checks isHandler again
                    // before sliding the button back.
                    isHandler = true
                    Handler().postDelayed(object:Runnable{
                        override fun run() {
                            if (isHandler) {
                                msgBtnAnimation()
                            }
                        }
                    },3000)
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })
        }
    }

    /**
     * Shows the loading indicator; the result comes back to onSuccess as "getProductDetail". The
     * id is URL-encoded and the saved login token goes with the request.
     */
    fun getProductDetail(id:String){
        showLoading()

        val url = "https://api.cargo-portal.example/api/getProductDetail?" +
                "id=" + URLEncoder.encode(id, "UTF-8")
        httpPresenter.getProductDetail(url,
                LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }
    //收藏
    fun doCollect(product_id:String){

        // Sent without a loading indicator; onSuccess inverts the button on success.
        httpPresenter.doCollect(product_id,
                LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }
    //取消收藏
    fun doCancelCollect(product_id:String){
     
        httpPresenter.doCancelCollect(product_id,
                LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }

    //获取评论
    fun getComment(product_id:String,pid:String,page:Int,count:Int){
        showLoading()

        val url = "https://api.cargo-portal.example/api/product/getComment?" +
                "product_id=" + URLEncoder.encode(product_id, "UTF-8") +
                "&pid=" + URLEncoder.encode(pid, "UTF-8") +
                "&page=" + page +
                "&count=" + count
        httpPresenter.getComment(url,
                LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }

    //发布评论
    fun doComment(content:String,pid:String,publish_name:String,respondents_name:String){
        showLoading()

       httpPresenter.doComment(id.toString()+"",content,pid,publish_name,respondents_name, LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }

    //    分享数量
    fun shareCount(id:String){


        val url = "https://api.cargo-portal.example/api/product/shareCount?" +
                "id=" + URLEncoder.encode(id, "UTF-8")
        httpPresenter.shareCount(url,
                LoginPreferenceTool.getInstance(this).getToken().toString(), this)
    }



    /**
     * true only while a load-more request is in flight, so its response is appended.
     */
    internal var isLoadmore = false
    /**
     * Fetches one page of recommendations with its own callback instead of onSuccess. Both success
     * and failure end the load-more spinner.
     */
    internal fun getProductList(lng:String,lat:String,id:String) {
        var url = "https://api.cargo-portal.example/api/getProductList?" +
                "sceneValue=" + sceneValue +
                "&lng=" + URLEncoder.encode(lng, "UTF-8") +
                "&lat=" + URLEncoder.encode(lat, "UTF-8") +
                "&page=" + page +
                "&pageSize=" + pageSize +
                "&product_id=" + URLEncoder.encode(id, "UTF-8")
        Log.e("ProductList", "url = $url")

        httpPresenter.getProductList(url,
                LoginPreferenceTool.getInstance(this).getToken(), object : HttpController.HttpResultBack<Any> {
            override fun onSuccess(header: String?, data: Any?) {
                tw_refresh.finishLoadmore()
                if (data is GetProductListBean) {
                    var bean = data
                    if (bean.data != null) {
                        // Example: with page 1 and a reply whose haveNextPage is 1, page becomes 2
                        // for the next load-more. A reply with haveNextPage 0 leaves page
                        // unchanged, and further scrolling only shows the end toast.
                        haveNextPage=bean.data.getHaveNextPage()
                        if (haveNextPage==1){
                            page+=1
                        }
                        if (bean.data.getProductList() != null) {
                            // A load-more response is appended and the flag is reset; the first
                            // request replaces the list.
                            if (isLoadmore){//添加
                                isLoadmore=false
                            }else{//刷新
                                listBeansList.clear()
                            }
                            listBeansList.addAll(bean.data.getProductList())
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(code: Int, error: String, header: String?) {
                tw_refresh.finishLoadmore()
                // Resets the flag so a failed load-more does not make the next response append by
                // mistake.
                isLoadmore=false
            }

        })
    }


}
