/*
 * Drives a publishing form for four listing kinds ("砂石", "工程机械", "矿山设备", "物流运输"): setBasicView
 * reads the intent extras and relabels the shared layout for the chosen kind, and initListener
 * wires the clicks and starts the credential and tag requests. Network answers come back through
 * onSuccess, keyed by a header string. Picker screens report back through onActivityResult, which
 * fills the location fields and the media previews. On publish, submit validates the form and
 * starts image and video uploads on background threads. onUploadSuccess collects the returned URLs
 * in shared fields and, once all expected uploads are in, calls submitNext, which maps the form
 * onto the positional arguments of release. Uploads need the "sts"/"sts2" credentials to have
 * arrived first; otherwise they go straight to onUploadFail.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bumptech.glide.Glide
import com.valnoro.jcamera.JCamera
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.SelectNiceAdapter
import com.raldelor.shayun.adapter.TypeListAdapter
import com.raldelor.shayun.bean.GetDeviceBean
import com.raldelor.shayun.bean.GetTransportConditionBean
import com.raldelor.shayun.bean.StsBean
import com.raldelor.shayun.bean.TagBean
import com.raldelor.shayun.silicompressorr.SiliCompressor
import com.raldelor.shayun.tools.BoxingUtils
import com.raldelor.shayun.tools.FileUtils
import com.raldelor.shayun.tools.ImageTools
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.OosTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import com.raldelor.shayun.widget.navwidget.NiceSelectPhotoRecyclerView
import com.raldelor.shayun.widget.navwidget.jzvd.JzvdStd
import com.raldelor.shayun.widget.navwidget.roundimage.RoundedImageView

/**
 * The activity is its own listener for three callback interfaces: photo grid clicks from
 * SelectNiceAdapter, row picks in the bottom type dialog from TypeListAdapter, and upload outcomes
 * from OosTools.
 */
public class ReleaseActivity : CommonBaseActivity(), SelectNiceAdapter.OnPhontoItemClick, TypeListAdapter.OnItemClickListener, OosTools.OnUploadResult {

    /**
     * Set once from the "release_type" extra in setBasicView. It is then matched against the four
     * literal strings in every when block, so any other value falls through all the type-specific
     * branches.
     */
    var release_type = "" //发布类型  砂石 工程机械 物流运输 矿山设备
    var good_name = ""
    /**
     * Filled from the "good_id" extra and sent to the server as two_type_id.
     */
    var good_id = ""
    /**
     * Filled from the "pid" extra; for "物流运输" its value "1" or "2" picks the page title, and it is
     * sent as type_id.
     */
    var type_id = ""
    /**
     * Numeric code 1 to 4 assigned per release type in setBasicView and sent as identity_id; it
     * stays 0 if release_type matches no branch.
     */
    var identity_id = 0
    /**
     * Comma-joined image URLs with a trailing comma, rebuilt in onUploadSuccess once every
     * selected image has reported back.
     */
    var imagesStr = ""
    /**
     * URL of the uploaded video. It is emptied before each submit and after a successful release,
     * so a non-empty value means the current attempt's video is done.
     */
    var videoStr = ""

    /**
     * Tag checkboxes built from the "getTag" response; submitNext reads the checked ones to build
     * the tags argument.
     */
    var boxList = ArrayList<CheckBox>()

    /**
     * Upload credentials for images and video frames, null until the "sts" response arrives;
     * uploadImg and uploadImg2 refuse to run without them.
     */
    var stsBeanImg: StsBean? = null
    /**
     * Upload credentials for the video itself, filled by the "sts2" response and required by
     * uploadVideo.
     */
    var stsBeanVideo: StsBean? = null
    var selectTag = 0
    /**
     * Image URLs in the order uploads finish, not in selection order; its size is compared with
     * the number of selected images to detect completion.
     */
    var imgListPosition = ArrayList<String>()
    /**
     * Goods-type and truck-type lists from the "getTransportCondition" response; the two picker
     * clicks ignore taps until it is set.
     */
    var transportData: GetTransportConditionBean.DataBean? = null
    override fun onRequest() {
    }

    /**
     * Every response first hides the loading indicator, then is routed by the header name that the
     * matching httpPresenter call was made with.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "release" -> {
                //发布成功清空参数
                imgListPosition.clear()
                videoStr = ""
                ToasTool.showToast(this@ReleaseActivity, "发布成功")
                // Opens the list screen that matches what was just published, passing identity_id
                // as a string "1" to "3" to SupplyActivity; transport goes to TranspostActivity
                // instead.
                when (release_type) {
                    "砂石" -> {
                        val intent = Intent(this@ReleaseActivity, SupplyActivity::class.java)
                        intent.putExtra("identity_id", "1")
                        startActivity(intent)
                    }
                    "工程机械" -> {
                        val intent = Intent(this@ReleaseActivity, SupplyActivity::class.java)
                        intent.putExtra("identity_id", "2")
                        startActivity(intent)
                    }
                    "矿山设备" -> {
                        val intent = Intent(this@ReleaseActivity, SupplyActivity::class.java)
                        intent.putExtra("identity_id", "3")
                        startActivity(intent)
                    }
                    "物流运输" -> {

                        startActivity(Intent(this, TranspostActivity::class.java))
                    }
                }
                // Closing the form after any successful release means Back from the list screen
                // does not return to the submitted form.
                finish()
            }
            "sts" -> {
                //初始化
                if (any is StsBean) {
                    // Kept for uploadImg and uploadImg2, which read key id, secret, token,
                    // endpoint and bucket from it.
                    stsBeanImg = any
                }

            }
            "sts2" -> {
                //初始化
                if (any is StsBean) {
                    // Kept for uploadVideo; the video credentials are requested separately from
                    // the image ones.
                    stsBeanVideo = any
                }
            }
            "getTransportCondition" -> {
                if (any is GetTransportConditionBean) {
                    transportData = any.getData()
                }

            }
            "getFacilityType" -> {
                if (any is GetDeviceBean) {
                    if (any.getData() != null) {
                        // Appends rather than replaces, so deviceList grows with each
                        // "getFacilityType" response; onItemClick indexes into it for the "设备类型"
                        // pick.
                        deviceList.addAll(any.getData())
                    }
                }
            }

            "getTag" -> {
                if (any is TagBean) {

                    // The container and boxList are cleared before rebuilding, so a repeated tag
                    // response replaces the boxes instead of duplicating them.
                    findViewById<LinearLayout>(R.id.ll_box).removeAllViews()
                    boxList.clear()
                    // The response carries four tag lists; only the one matching release_type is
                    // turned into checkboxes (get_$1 for "砂石" through get_$4 for "物流运输").
                    when (release_type) {
                        "砂石" -> {
                            if (any.getData().`get_$1`() != null) {
                                any.getData().`get_$1`().forEach {

                                    // Each tag becomes a checkbox whose text is the tag name and
                                    // whose view tag is the tag id; submitNext later joins those
                                    // ids.
                                    val box = CheckBox(this@ReleaseActivity)
                                    box.setText(it.getName().toString())
                                    box.setTag(it.getId().toString())
                                    box.gravity = Gravity.CENTER
                                    box.setBackground(resources.getDrawable(R.drawable.seletor_vipwork))
                                    box.setTextColor(resources.getColor(R.color.itemtext_textcolor3))
                                    // With the check mark removed, the checked state shows only
                                    // through the selector background set above.
                                    box.setButtonDrawable(null)
                                    findViewById<LinearLayout>(R.id.ll_box).addView(box)
                                    boxList.add(box)
                                    // The layout params can only be cast and edited after addView,
                                    // because that is when LinearLayout assigns them. Weight 1
                                    // splits the row width evenly among the boxes, and the margins
                                    // are raw pixels.
                                    val layoutParams = box.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.weight = 1f
                                    layoutParams.topMargin = 5
                                    layoutParams.bottomMargin = 5
                                    layoutParams.leftMargin = 8
                                    layoutParams.rightMargin = 8


                                }
                            }
                        }
                        "工程机械" -> {
                            if (any.getData().`get_$2`() != null) {
                                any.getData().`get_$2`().forEach {

                                    val box = CheckBox(this@ReleaseActivity)
                                    box.setText(it.getName().toString())
                                    box.setTag(it.getId().toString())
                                    box.gravity = Gravity.CENTER
                                    box.setBackground(resources.getDrawable(R.drawable.seletor_vipwork))
                                    box.setTextColor(resources.getColor(R.color.itemtext_textcolor3))
                                    box.setButtonDrawable(null)
                                    findViewById<LinearLayout>(R.id.ll_box).addView(box)
                                    boxList.add(box)
                                    val layoutParams = box.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.weight = 1f
                                    layoutParams.topMargin = 5
                                    layoutParams.bottomMargin = 5
                                    layoutParams.leftMargin = 8
                                    layoutParams.rightMargin = 8


                                }
                            }
                        }
                        "矿山设备" -> {
                            if (any.getData().`get_$3`() != null) {
                                any.getData().`get_$3`().forEach {

                                    val box = CheckBox(this@ReleaseActivity)
                                    box.setText(it.getName().toString())
                                    box.setTag(it.getId().toString())
                                    box.gravity = Gravity.CENTER
                                    box.setBackground(resources.getDrawable(R.drawable.seletor_vipwork))
                                    box.setTextColor(resources.getColor(R.color.itemtext_textcolor3))
                                    box.setButtonDrawable(null)
                                    findViewById<LinearLayout>(R.id.ll_box).addView(box)
                                    boxList.add(box)
                                    val layoutParams = box.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.weight = 1f
                                    layoutParams.topMargin = 5
                                    layoutParams.bottomMargin = 5
                                    layoutParams.leftMargin = 8
                                    layoutParams.rightMargin = 8

                                }
                            }
                        }
                        "物流运输" -> {
                            if (any.getData().`get_$4`() != null) {
                                any.getData().`get_$4`().forEach {

                                    val box = CheckBox(this@ReleaseActivity)
                                    box.setText(it.getName().toString())
                                    box.setTag(it.getId().toString())
                                    box.gravity = Gravity.CENTER
                                    box.setButtonDrawable(null)
                                    box.setBackground(resources.getDrawable(R.drawable.seletor_vipwork))
                                    box.setTextColor(resources.getColor(R.color.itemtext_textcolor3))
                                    findViewById<LinearLayout>(R.id.ll_box).addView(box)
                                    boxList.add(box)
                                    val layoutParams = box.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.weight = 1f
                                    layoutParams.topMargin = 5
                                    layoutParams.bottomMargin = 5
                                    layoutParams.leftMargin = 8
                                    layoutParams.rightMargin = 8
                                }


                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Dropping collected image URLs on any request failure means the next submit counts uploads
     * from zero.
     */
    override fun onFailure(code: Int, error: String, header: String?) {
        super.onFailure(code, error, header)
        imgListPosition.clear()

    }

    /**
     * Lets the multi-line description field scroll its own text inside the scrolling page.
     */
    override fun initData() {

        findViewById<EditText>(R.id.edit_vipname).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent?): Boolean {
                if (view.getId() == R.id.edit_vipname) {
                    // The parent may not intercept touches while the field has room to scroll, and
                    // is allowed again on ACTION_UP. A field with nothing to scroll leaves the
                    // parent in charge.
                    if (canVerticalScroll(findViewById(R.id.edit_vipname))) {
                        //禁止Scrollview拦截事件
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        //Touch事件为UP事件，恢复Scrollview滑动拦截事件
                        if (event!!.getAction() === MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the touch to the EditText's normal handling, so focus and
                // cursor still work.
                return false;
            }
        });
    }

    /**
     * Created fresh in showType; onItemClick dismisses it, so it must have been shown before any
     * type row is clicked.
     */
    lateinit var dialog: BottomDialog
    /**
     * Names which list the bottom dialog is showing; onItemClick uses it to decide which field the
     * picked position fills.
     */
    var selectType = ""
    /**
     * Backing list for the dialog adapter; showType refills it in place before building a new
     * adapter.
     */
    var typeList = ArrayList<String>()
    lateinit var adaptertype: TypeListAdapter
    /**
     * Expects the extras "release_type", "pid", "good_name" and "good_id" to be present. A missing
     * one is null, and assigning it to these non-null String properties throws.
     */
    fun setBasicView() {
        release_type = intent.getStringExtra("release_type")
        type_id = intent.getStringExtra("pid")
        findViewById<TextView>(R.id.tv_location).setSelected(true)
        findViewById<TextView>(R.id.tv_endlocation).setSelected(true)
        findViewById<TextView>(R.id.title_text).setText("发布-" + release_type)
        // Per type, sets identity_id and the location labels, and gives box1 to box4 their texts
        // and tags "1" to "4". submitNext joins the tags of the checked boxes into stag.
        when (release_type) {
            "砂石" -> {
                identity_id = 1
                findViewById<TextView>(R.id.tv_location).setText("货源位置")
                findViewById<TextView>(R.id.edit_vipaddress).setHint("货源位置")
                findViewById<EditText>(R.id.edit_location).setHint("请输入详细货源位置")
                findViewById<CheckBox>(R.id.box1).setText("可发船运")
                findViewById<CheckBox>(R.id.box1).setTag("1")
                findViewById<CheckBox>(R.id.box2).setText("可发路运")
                findViewById<CheckBox>(R.id.box2).setTag("2")
                findViewById<CheckBox>(R.id.box3).setText("可发海运")
                findViewById<CheckBox>(R.id.box3).setTag("3")
                findViewById<CheckBox>(R.id.box4).setText("其他")
                findViewById<CheckBox>(R.id.box4).setTag("4")
            }
            "工程机械" -> {
                identity_id = 2
                findViewById<TextView>(R.id.tv_location).setText("货源位置")
                findViewById<TextView>(R.id.edit_vipaddress).setHint("货源位置")
                findViewById<EditText>(R.id.edit_location).setHint("请输入详细货源位置")
                findViewById<CheckBox>(R.id.box1).setText("可发船运")
                findViewById<CheckBox>(R.id.box1).setTag("1")
                findViewById<CheckBox>(R.id.box2).setText("可发路运")
                findViewById<CheckBox>(R.id.box2).setTag("2")
                findViewById<CheckBox>(R.id.box3).setText("可发海运")
                findViewById<CheckBox>(R.id.box3).setTag("3")
                findViewById<CheckBox>(R.id.box4).setText("其他")
                findViewById<CheckBox>(R.id.box4).setTag("4")
            }
            "矿山设备" -> {
                identity_id = 3
                findViewById<TextView>(R.id.tv_location).setText("货源位置")
                findViewById<TextView>(R.id.edit_vipaddress).setHint("货源位置")
                findViewById<EditText>(R.id.edit_location).setHint("请输入详细货源位置")
                // For "矿山设备" the device type is preset from the extras; submit requires a non-null
                // tag on tv_devicetype.
                findViewById<TextView>(R.id.tv_devicetype).setText(intent.getStringExtra("good_name").toString())
                findViewById<TextView>(R.id.tv_devicetype).setTag(intent.getStringExtra("good_id").toString())
                findViewById<CheckBox>(R.id.box1).setText("性价比高")
                findViewById<CheckBox>(R.id.box1).setTag("1")
                findViewById<CheckBox>(R.id.box2).setText("限时钜惠")
                findViewById<CheckBox>(R.id.box2).setTag("2")
                findViewById<CheckBox>(R.id.box3).setText("上门服务")
                findViewById<CheckBox>(R.id.box3).setTag("3")

            }

            "物流运输" -> {
                // "1" and "2" give the two transport titles; any other pid keeps the generic title
                // set above.
                when (type_id) {
                    "1" -> {
                        //找车
                        findViewById<TextView>(R.id.title_text).setText("发布-货找车")
                    }
                    "2" -> {
                        //找货
                        findViewById<TextView>(R.id.title_text).setText("发布-车找货")

                        findViewById<TextView>(R.id.tv_car).setText("车辆类型")
                    }
                }
                findViewById<EditText>(R.id.edit_vipname).setHint("请输入信息描述")


                identity_id = 4
                findViewById<TextView>(R.id.tv_location).setText("  出发地  ")
                findViewById<TextView>(R.id.edit_vipaddress).setHint("出发地")
                findViewById<EditText>(R.id.edit_location).setHint("出发地详细地址")
                findViewById<LinearLayout>(R.id.ll_endaddress).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_endlocation).setHint("目的地")
                findViewById<EditText>(R.id.edit_location2).setHint("目的地详细地址")
                // Transport listings show a destination block and hide the price row.
                findViewById<RelativeLayout>(R.id.rl_price).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_endlocatin2).setVisibility(View.VISIBLE)
                findViewById<CheckBox>(R.id.box1).setText("全程高速")
                findViewById<CheckBox>(R.id.box1).setTag("1")
                findViewById<CheckBox>(R.id.box2).setText("路况好")
                findViewById<CheckBox>(R.id.box2).setTag("2")
                findViewById<CheckBox>(R.id.box3).setText("有路保")
                findViewById<CheckBox>(R.id.box3).setTag("3")
                // Only three transport options are offered; box4 is hidden and stays unchecked, so
                // it never adds to stag.
                findViewById<CheckBox>(R.id.box4).setVisibility(View.GONE)

                // Requests the goods-type and truck-type lists that the two pickers below depend
                // on.
                getTransportCondition()
                findViewById<LinearLayout>(R.id.ll_zc).setVisibility(View.VISIBLE)

                findViewById<LinearLayout>(R.id.ll_goodtype).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        selectType = "货物种类"
                        // A tap before the response arrives, or when the response lacks the list,
                        // opens nothing.
                        if (!(transportData == null || transportData?.getGoods_type() == null)) {

                            // Only the names go to the dialog; onItemClick maps the clicked
                            // position back into the same transportData list to get the id.
                            var list = ArrayList<String>()
                            transportData?.getGoods_type()?.forEach {
                                list.add(it.getName())
                            }
                            showType(list)
                        }
                    }
                })
                findViewById<LinearLayout>(R.id.ll_cartype).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        selectType = "车辆要求"
                        if (!(transportData == null || transportData?.getTruck_type() == null)) {

                            var list = ArrayList<String>()
                            transportData?.getTruck_type()?.forEach {
                                list.add(it.getName())
                            }
                            showType(list)
                        }
                    }
                })

            }
        }

        // A non-empty good_name seeds the description with a hash prefix, for example good_name
        // "abc" gives "#abc".
        good_name = intent.getStringExtra("good_name")
        if (!TextUtils.isEmpty(good_name)) {
            findViewById<EditText>(R.id.edit_vipname).setText("#" + good_name)
        }
        good_id = intent.getStringExtra("good_id")

    }

    /**
     * Tells whether the EditText's text is taller than its visible area. For example, a layout
     * height of 300, a view height of 200 and paddings of 10 and 10 give an extent of 180 and a
     * difference of 120, so at scrollY 0 it returns 0 < 119, which is true.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.getScrollY()
        //文字二维的高度
        val scrollRange = editText.getLayout().getHeight()
        //控件内容的高度
        val scrollExtent = (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom())

        val scrollDifference = scrollRange - scrollExtent

        // An exact fit has nothing to scroll. Text shorter than the view gives a negative
        // difference, which makes the final check false at scrollY 0.
        if (scrollDifference == 0) {
            return false
        }

        return scrollY > 0 || scrollY < scrollDifference - 1
    }

    /**
     * setBasicView must run before initListener: the tag request started there is answered in
     * onSuccess, which reads release_type to choose the tag list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColor(true)
        setBasicView()
        initListener()

    }

    var deviceList = ArrayList<GetDeviceBean.DataBean>();
    /**
     * Loads the device types that fill deviceList through the "getFacilityType" response.
     */
    fun getFacilityType() {
        showLoading()
        httpPresenter.getFacilityType(LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(), this)
    }

    /**
     * Remembers which location icon opened the POI picker (request 100); ploaciontType does the
     * same for the area picker (request 1002). For "物流运输", onActivityResult reads them to pick the
     * field to fill.
     */
    var loaciontType = ""
    var ploaciontType = ""
    fun initListener() {

        //点击协议
        findViewById<TextView>(R.id.tv_xieyi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(
                    Intent(this@ReleaseActivity, DetailsActivity::class.java)
                        .putExtra("url", "http://api.appserver.example/web/information/releaseProtocol.html")
                )
            }
        })
        // Both area fields use request code 1002 and differ only by ploaciontType.
        findViewById<TextView>(R.id.edit_vipaddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ploaciontType = "edit_vipaddress"
                startActivityForResult(
                    Intent(this@ReleaseActivity, SelectAreaActivity::class.java)

                    , 1002
                )
            }
        })
        findViewById<TextView>(R.id.tv_endlocation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ploaciontType = "tv_endlocation"
                startActivityForResult(
                    Intent(this@ReleaseActivity, SelectAreaActivity::class.java)
                    , 1002
                )
            }
        })


        //选择相册
        findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).setOnPhontoItemClickListener(this)
        // Posting defers the sizing until the grid has been laid out and has a width. The video
        // slot is one third of the grid width with a 0.8 aspect ratio; for example, width 900
        // gives 300 by 240.
        findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).post(object : Runnable {
            override fun run() {
                val layoutParams = findViewById<RoundedImageView>(R.id.img_shopwx).getLayoutParams()

                layoutParams.width = findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).width / 3
                layoutParams.height = ((findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).width / 3) * 0.8).toInt()


            }
        })

        findViewById<RoundedImageView>(R.id.img_shopwx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                showOpVideo()
            }
        })
        //删除视频
        findViewById<ImageView>(R.id.img_videodel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<RoundedImageView>(R.id.img_shopwx).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_video).visibility = View.GONE
                findViewById<JzvdStd>(R.id.video).setTag(null)
            }

        })
        //点击定位
        findViewById<ImageView>(R.id.img_location).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loaciontType = "img_location"
                startActivityForResult(Intent(this@ReleaseActivity, NearPOILocationActivity::class.java), 100)

            }
        })
        findViewById<ImageView>(R.id.img_location2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loaciontType = "img_location2"
                startActivityForResult(Intent(this@ReleaseActivity, NearPOILocationActivity::class.java), 100)

            }
        })

        // The three requests run concurrently, each showing the loading indicator; their answers
        // arrive in any order through onSuccess.
        sts()
        sts2()
        getTag()
        //发布
        findViewById<Button>(R.id.btn_fabu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The agreement checkbox gates publishing; nothing is validated or uploaded until
                // it is checked.
                if (findViewById<CheckBox>(R.id.box).isChecked()) {
                    submit()
                } else {
                    ToasTool.showToast(this@ReleaseActivity, "请先勾选并同意用户协议条款")
                }
            }
        })
    }

    /**
     * A cancelled picker returns null data and is ignored. The codes are 1002 for area, 100 for
     * nearby place, 166 for a gallery video, 10000 for a camera video and 188 for images.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            1002 -> {
                // The extra keys must match what SelectAreaActivity puts, spelling included.
                // "工程机械" stores the area in end_area rather than start_area, and submitNext passes
                // end_area through unchanged.
                when (release_type) {
                    "砂石", "矿山设备" -> {
                        start_province = data.getStringExtra("privoince")
                        start_city = data.getStringExtra("city")
                        start_area = data.getStringExtra("area")
                        // Shown as province, a space, then city and area joined; for example "P",
                        // "C" and "A" give "P CA".
                        findViewById<TextView>(R.id.edit_vipaddress).setText(
                            start_province + " " + start_city + start_area
                        )
                    }
                    "工程机械" -> {
                        start_province = data.getStringExtra("privoince")
                        start_city = data.getStringExtra("city")
                        end_area = data.getStringExtra("area")
                        findViewById<TextView>(R.id.edit_vipaddress).setText(
                            start_province + " " + start_city + end_area
                        )
                    }
                    "物流运输" -> {
                        when (ploaciontType) {
                            "edit_vipaddress" -> {
                                start_province = data.getStringExtra("privoince")
                                start_city = data.getStringExtra("city")
                                start_area = data.getStringExtra("area")
                                findViewById<TextView>(R.id.edit_vipaddress).setText(
                                    start_province + " " + start_city + start_area
                                )

                            }

                            "tv_endlocation" -> {
                                end_province = data.getStringExtra("privoince")
                                end_city = data.getStringExtra("city")
                                end_area = data.getStringExtra("area")
                                findViewById<TextView>(R.id.tv_endlocation).setText(
                                    end_province + " " + end_city + end_area
                                )
                            }

                        }

                    }
                }

            }
            100 -> {
                when (release_type) {
                    "砂石", "工程机械", "矿山设备" -> {
                        // The place name fills both the text and the tag of the address field.
                        findViewById<EditText>(R.id.edit_location).setText(data.getStringExtra("name").toString())
                        findViewById<EditText>(R.id.edit_location).setTag(data.getStringExtra("name").toString())
                    }
                    "物流运输" -> {
                        when (loaciontType) {
                            "img_location" -> {
                                findViewById<EditText>(R.id.edit_location).setText(
                                    data.getStringExtra("name")
                                        .toString()
                                )
                                findViewById<EditText>(R.id.edit_location).setTag(
                                    data.getStringExtra("name")
                                        .toString()
                                )
                            }
                            "img_location2" -> {
                                findViewById<EditText>(R.id.edit_location2).setText(
                                    data.getStringExtra("name")
                                        .toString()
                                )
                                findViewById<EditText>(R.id.edit_location2).setTag(
                                    data.getStringExtra("name")
                                        .toString()
                                )
                            }
                        }
                    }
                }


            }
            166 -> {
                //视频
                var selectedMediaList = BoxingUtils.getData(data)
                if (selectedMediaList != null && selectedMediaList.size > 0) {
                    var displayPath = selectedMediaList.get(0).path

                    findViewById<RoundedImageView>(R.id.img_shopwx).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_video).visibility = View.VISIBLE
                    findViewById<JzvdStd>(R.id.video).setTag(displayPath)
                    findViewById<JzvdStd>(R.id.video).setUp(displayPath, "", 0)
                    // getFramePic is called twice, once per dimension, reading index 0 as the
                    // width and index 1 as the height.
                    image_w = ImageTools.getFramePic(displayPath).get(0).toString()
                    image_h = ImageTools.getFramePic(displayPath).get(1).toString()
                    //上传视频第一帧图片
                    var firstPath = ImageTools.saveFramePic(this, displayPath).toString()
                    uploadImg2(firstPath, "videoframeFile")
                    Glide.with(this)
                        .load(displayPath)
                        .into(findViewById<JzvdStd>(R.id.video).thumbImageView)
                }
            }
            10000 -> {
                //视频
                val path: String = JCamera.getResultPath(data!!)

                findViewById<RoundedImageView>(R.id.img_shopwx).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_video).visibility = View.VISIBLE
                findViewById<JzvdStd>(R.id.video).setTag(path)
                findViewById<JzvdStd>(R.id.video).setUp(path, "", 0)
                image_w = ImageTools.getFramePic(path).get(0).toString()
                image_h = ImageTools.getFramePic(path).get(1).toString()

                //上传视频第一帧图片
                var firstPath = ImageTools.saveFramePic(this, path).toString()
                uploadImg2(firstPath, "videoframeFile")
                Glide.with(this)
                    .load(path)
                    .into(findViewById<JzvdStd>(R.id.video).thumbImageView)

            }
            188 -> {
                // The grid takes the whole new selection, which includes the previous images
                // because onPhotoSelectClick passes them to the picker.
                var selectedMediaList = BoxingUtils.getData(data)
                if (selectedMediaList != null && selectedMediaList.size > 0) {

                    //图片地址list
                    //图片长宽只获取第一张图片的长宽
                    findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).setLocalMediaList(selectedMediaList)
                    // Image size comes from the first image only while no video frame URL exists;
                    // once video_img is set, the frame dimensions already in image_w and image_h
                    // are kept.
                    if (TextUtils.isEmpty(video_img)) {
                        image_w =
                            ImageTools.getPicSize(findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().get(0).path).get(
                                0
                            ).toString()
                        image_h =
                            ImageTools.getPicSize(findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().get(0).path).get(
                                1
                            ).toString()
                    }
                }
            }
        }
    }

    override fun onPhotoShow(position: Int) {
    }

    /**
     * Opens the picker with a limit of 9 and the current selection, so the returned list is the
     * full new set.
     */
    override fun onPhotoSelectClick() {

        BoxingUtils.initImg3(this, 9, findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList())
    }

    override fun onPhotoDelClick(position: Int) {
        findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).removieAt(position)
    }

    /**
     * Width and height sent with the release, taken from the first image or from the video's first
     * frame.
     */
    var image_w = ""
    var image_h = ""
    /**
     * URL of the uploaded first video frame, set by onUploadSuccess for the "videoframeFile"
     * upload.
     */
    var video_img = ""

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. If all pass,
     * it starts every image upload and then the video upload; submitNext fires from
     * onUploadSuccess, not from here.
     */
    fun submit() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_vipname).getText())) {
            ToasTool.showToast(this@ReleaseActivity, "请添加发布描述")
            return
        }

        when (release_type) {
            "工程机械" -> {
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.edit_vipaddress).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请添加卸货地址")
                    return
                }
            }
            "砂石" -> {
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.edit_vipaddress).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请添加货源位置")
                    return
                }
            }
            "矿山设备" -> {

                if (findViewById<TextView>(R.id.tv_devicetype).getTag() == null) {
                    ToasTool.showToast(this@ReleaseActivity, "请选择设备类型")
                    return
                }
            }
            "物流运输" -> {
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.edit_vipaddress).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请添加出发地")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_endlocation).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请添加目的地")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_goodtype).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请选择货物种类")
                    return
                }

                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_caitype).getText())) {
                    ToasTool.showToast(this@ReleaseActivity, "请选择车辆要求（类型）")
                    return
                }


            }
            else -> {

            }
        }

        // The contact person and phone are required for every type, after the type-specific
        // checks.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_vipwork).getText())) {
            ToasTool.showToast(this@ReleaseActivity, "请添加联系人")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_vipphone).getText())) {
            ToasTool.showToast(this@ReleaseActivity, "请添加联系方式")
            return
        }

        // At least one image or a video is required; the video counts by the non-null tag on the
        // video view.
        if (findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().size == 0 && findViewById<JzvdStd>(
                R.id.video
            ).getTag() == null
        ) {
            ToasTool.showToast(this@ReleaseActivity, "请添加发布图片或视频描述")
            return
        }


        // URLs of an earlier, unfinished submit are dropped so this one counts from zero.
        imgListPosition.clear()
        // Emptying videoStr lets onUploadSuccess tell a fresh video upload from one made in an
        // earlier attempt.
        videoStr = ""
        if (findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().size > 0) {
            var mListPaths = findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList()
            var i = 0
            // The index is passed as the upload name; onUploadSuccess uses it only for logging,
            // and URLs are stored in completion order.
            mListPaths.forEach {
                uploadImg(it.path.toString(), i.toString())
                i++
            }
        }

        // The video upload runs in parallel with the image uploads; whichever completes last
        // triggers submitNext.
        if (findViewById<JzvdStd>(R.id.video).getTag() !== null) {
            uploadVideo(findViewById<JzvdStd>(R.id.video).getTag().toString(), "video")
        }
    }

    /**
     * Loads the tag checkboxes; its response is handled in the "getTag" branch of onSuccess.
     */
    fun getTag() {
        setLoadingText("加载中...")
        // showLoading is wrapped so that an exception thrown while showing the indicator does not
        // stop the request from being sent.
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        httpPresenter.getTag(LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(), this)
    }


    /**
     * Results are routed by the name given when each upload started: "video", "videoframeFile", or
     * an image index.
     */
    override fun onUploadSuccess(uploadName: String?, url: String?) {
        Log.e("xxx", "onUploadSuccess")
        when (uploadName) {
            "video" -> {
                videoStr = url.toString()
                Log.e("xxx", "上传的视频地址：${url}")
                // Video finished: publish only if every selected image already has a URL. With no
                // images, 0 equals 0, so the release goes out at once.
                if (imgListPosition.size == findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().size) {
                    submitNext()
                }
            }

            "videoframeFile" -> {
                video_img = url.toString()
            }

            else -> {
                // The else branch expects the numeric index names set by submit; parseInt below
                // throws on any other name.
                imagesStr = ""
                Log.e("xxx", "postion：${Integer.parseInt(uploadName!!)}  ${url}")
                imgListPosition.add(url!!)
                if (imgListPosition.size == findViewById<NiceSelectPhotoRecyclerView>(R.id.rc_shopphoto).getLocalMediaList().size) {
                    // Joins all URLs with a trailing comma, for example "a" and "b" give "a,b,".
                    imgListPosition.forEach {
                        imagesStr += it + ","
                    }
                    // When the video view is shown, the images wait for the video URL, and the
                    // video branch publishes later if it is still missing. Without a video, the
                    // last image publishes directly.
                    if (findViewById<JzvdStd>(R.id.video).isShown) {

                        if (!TextUtils.isEmpty(videoStr)) {
                            submitNext()
                        }
                    } else {
                        submitNext()
                    }

                }
            }
        }

    }

    /**
     * Also called directly with null when credentials are missing; it only hides the loading
     * indicator and shows a toast, and leaves collected URLs as they are.
     */
    override fun onUploadFail(task: OSSAsyncTask<*>?) {
        Log.e("xxx", "onUploadFail")
        dismissLoading()
        ToasTool.showToast(this@ReleaseActivity, "上传失败")
    }

    /**
     * Reads the form, builds the tag strings and calls release with a per-type argument layout.
     * The description text is sent as both title and desc.
     */
    fun submitNext() {
        Log.e("xxx", "release_type:" + release_type)
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        var title = findViewById<EditText>(R.id.edit_vipname).getText().toString()
        var desc = findViewById<EditText>(R.id.edit_vipname).getText().toString()
        var person = findViewById<EditText>(R.id.tv_vipwork).getText().toString()
        var phone = findViewById<EditText>(R.id.edit_vipphone).getText().toString()
        var wx = findViewById<EditText>(R.id.edit_wx).getText().toString()
        var price = findViewById<EditText>(R.id.edit_price).getText().toString()
        var tags = ""
        Log.e("xxx", "ll_box.childCount:" + findViewById<LinearLayout>(R.id.ll_box).childCount)
        // Each checked dynamic box adds its id and a comma, for example ids 3 and 7 give "3,7,".
        boxList.forEach {
            if (it.isChecked) {
                tags = tags + it.getTag() + ","
            }


        }
        Log.e("xxx", "tags:" + tags)
        // The argument layout differs by type. "砂石" and "矿山设备" send the start location and detail
        // address as start_address. "工程机械" puts the start province and city into the end slots and
        // the detail address into end_address. "物流运输" fills both ends plus the truck and goods
        // ids, and its box tags go as transport_tag_id instead of supply_demand_tag_id.
        when (release_type) {
            "砂石" -> {
                var address = findViewById<EditText>(R.id.edit_location).getText().toString()
                var stag = ""
                // For example, box1 and box3 checked give stag "1,3,".
                if (findViewById<CheckBox>(R.id.box1).isChecked()) {
                    stag = findViewById<CheckBox>(R.id.box1).getTag().toString() + ","
                }
                if (findViewById<CheckBox>(R.id.box2).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box2).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box3).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box3).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box4).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box4).getTag() + ","
                }
                release(
                    start_province,
                    start_city,
                    end_province,
                    end_city,
                    address,
                    type_id,
                    good_id,
                    "",
                    "",
                    "",
                    "",
                    title,
                    desc,
                    identity_id.toString(),
                    person,
                    phone,
                    wx,
                    price,
                    "￥",
                    "",
                    stag,
                    start_area,
                    end_area,
                    tags
                )
            }
            "工程机械" -> {
                var address = findViewById<EditText>(R.id.edit_location).getText().toString()
                var stag = ""
                if (findViewById<CheckBox>(R.id.box1).isChecked()) {
                    stag = findViewById<CheckBox>(R.id.box1).getTag().toString() + ","
                }
                if (findViewById<CheckBox>(R.id.box2).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box2).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box3).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box3).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box4).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box4).getTag() + ","
                }
                release(
                    "",
                    "",
                    start_province,
                    start_city,
                    "",
                    type_id,
                    good_id,
                    address,
                    "",
                    "",
                    "",
                    title,
                    desc,
                    identity_id.toString(),
                    person,
                    phone,
                    wx,
                    price,
                    "￥",
                    "",
                    stag,
                    start_area,
                    end_area,
                    tags
                )
            }
            "矿山设备" -> {
                var address = findViewById<EditText>(R.id.edit_location).getText().toString()
                release(
                    start_province,
                    start_city,
                    end_province,
                    end_city,
                    address,
                    type_id,
                    good_id,
                    "",
                    "",
                    "",
                    "",
                    title,
                    desc,
                    identity_id.toString(),
                    person,
                    phone,
                    wx,
                    price,
                    "￥",
                    "",
                    "",
                    start_area,
                    end_area,
                    tags
                )
            }
            "物流运输" -> {
                var address = findViewById<EditText>(R.id.edit_location).getText().toString()//出发地详细地址
                var endaddress = findViewById<EditText>(R.id.edit_location2).getText().toString()//目的地详细地址
                // submit already required non-empty text here, and onItemClick always sets text
                // and tag together, so the tag is present once the text is.
                var goods_type_id = findViewById<TextView>(R.id.tv_goodtype).getTag().toString()//货物种类
                var truck_id = findViewById<TextView>(R.id.tv_caitype).getTag().toString()//车辆ID
                var stag = ""
                if (findViewById<CheckBox>(R.id.box1).isChecked()) {
                    stag = findViewById<CheckBox>(R.id.box1).getTag().toString() + ","
                }
                if (findViewById<CheckBox>(R.id.box2).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box2).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box3).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box3).getTag() + ","
                }
                if (findViewById<CheckBox>(R.id.box4).isChecked()) {
                    stag = stag + findViewById<CheckBox>(R.id.box4).getTag() + ","
                }
                release(
                    start_province,
                    start_city,
                    end_province,
                    end_city,
                    address,
                    type_id,
                    good_id,
                    endaddress,
                    truck_id,
                    goods_type_id,
                    "",
                    title,
                    desc,
                    identity_id.toString(),
                    person,
                    phone,
                    wx,
                    price,
                    "￥",
                    stag,
                    "",
                    start_area,
                    end_area,
                    tags
                )
            }
        }


    }

    /**
     * Location parts filled by the area picker in onActivityResult and read by submitNext; they
     * start empty and keep their value across picks until overwritten.
     */
    var start_province = ""
    var start_city = ""
    var start_area = ""
    var end_province = ""
    var end_city = ""
    var end_area = ""

    /**
     * Forwards the given fields together with the shared upload results (imagesStr, videoStr,
     * image_w, image_h, video_img) and the login token. The server's answer comes back to
     * onSuccess under "release".
     */
    fun release(
        start_province: String,
        start_city: String,
        end_province: String,
        end_city: String,
        start_address: String,
        type_id: String,
        two_type_id: String,
        end_address: String,
        truck_id: String,
        goods_type_id: String,
        truck_num: String,
        title: String,
        desc: String,
        identity_id: String,
        contact_person: String,
        contact_way: String,
        contact_weixin: String,
        price: String,
        price_unit: String,
        transport_tag_id: String,
        supply_demand_tag_id: String,
        start_coun: String,
        end_coun: String,
        tags: String
    ) {
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        httpPresenter.release(
            start_province,
            start_city,
            end_province,
            end_city,
            start_address,
            type_id,
            two_type_id,
            end_address,
            truck_id,
            goods_type_id,
            truck_num,
            title,
            desc,
            identity_id,
            contact_person,
            contact_way,
            contact_weixin,
            price,
            price_unit,
            imagesStr,
            videoStr,
            LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(),
            transport_tag_id,
            supply_demand_tag_id,
            image_w,
            image_h,
            video_img,
            start_coun, end_coun, tags,
            this
        )
    }

    /**
     * Fetches image upload credentials, answered under header "sts"; sts2 does the same for video
     * under "sts2".
     */
    fun sts() {
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        httpPresenter.sts("https://api.appserver.example/sts/sts.php?type=img", LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(), this)
    }

    fun sts2() {
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        httpPresenter.sts2("https://api.appserver.example/sts/sts.php?type=video", LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(), this)
    }


    /**
     * OosTools.instance runs on a new thread per file, and the outcome arrives through
     * onUploadSuccess or onUploadFail with the tag as the upload name.
     */
    fun uploadImg(path: String, tag: String) {
        // Without the credentials of the "sts" request nothing can be uploaded.
        if (stsBeanImg == null) return onUploadFail(null)
        setLoadingText("发布中")
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        Thread(object : Runnable {
            override fun run() {
                OosTools.instance(
                    this@ReleaseActivity,
                    stsBeanImg!!.getData().getAccessKeyId(),
                    stsBeanImg!!.getData().getAccessKeySecret(),
                    stsBeanImg!!.getData().getSecurityToken(),
                    stsBeanImg!!.getData().getEndpoint(),
                    stsBeanImg!!.getData().getBucket(),
                    path,
                    tag,
                    this@ReleaseActivity
                )
            }
        }).start()
    }

    /**
     * Same as uploadImg but without touching the loading indicator; it is used for the background
     * frame upload made right after a video is picked.
     */
    fun uploadImg2(pathStr: String, tag: String) {
        if (stsBeanImg == null) return onUploadFail(null)
        Thread(object : Runnable {
            override fun run() {
                OosTools.instance(
                    this@ReleaseActivity,
                    stsBeanImg!!.getData().getAccessKeyId(),
                    stsBeanImg!!.getData().getAccessKeySecret(),
                    stsBeanImg!!.getData().getSecurityToken(),
                    stsBeanImg!!.getData().getEndpoint(),
                    stsBeanImg!!.getData().getBucket(),
                    pathStr,
                    tag,
                    this@ReleaseActivity
                )
            }
        }).start()
    }

    /**
     * Compresses the video into the app record directory on a worker thread, then uploads the
     * compressed file with the video credentials.
     */
    fun uploadVideo(pathStr: String, tag: String) {
        if (stsBeanVideo == null) return onUploadFail(null)
        setLoadingText("发布中")
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        Thread(object : Runnable {
            override fun run() {
                var sourcePath = ""
                //压缩后
                Log.e("xxx", "path:${pathStr}  FileUtils.getAppRecordDir(this@ReleaseActivity) :${FileUtils.getAppRecordDir(this@ReleaseActivity)} ")
                // A compression exception is only logged; the upload below still starts, with
                // whatever sourcePath holds.
                try {
                    sourcePath =
                        SiliCompressor.with(this@ReleaseActivity).compressVideo(pathStr, FileUtils.getAppRecordDir(this@ReleaseActivity))
                } catch (e: Exception) {
                    Log.e("xxx", "e:" + e.localizedMessage)
                }

                Log.e("xxx", "上传视频第一帧:$sourcePath")
                OosTools.instance(
                    this@ReleaseActivity,
                    stsBeanVideo!!.getData().getAccessKeyId(),
                    stsBeanVideo!!.getData().getAccessKeySecret(),
                    stsBeanVideo!!.getData().getSecurityToken(),
                    stsBeanVideo!!.getData().getEndpoint(),
                    stsBeanVideo!!.getData().getBucket(),
                    sourcePath,
                    tag,
                    this@ReleaseActivity
                )
            }
        }).start()
    }


    /**
     * Base-class settings: an immersive screen with a transparent status bar, and neither
     * swipe-back nor EventBus registration.
     */
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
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

    override fun isRegistEventBus(): Boolean {
        return false
    }

    /**
     * The layout that the base class inflates for this screen.
     */
    override fun layoutId(): Int {
        return R.layout.activity_release
    }

    override fun isScreen(): Boolean {
        return false
    }

    /**
     * Upload progress is ignored; only the loading indicator shows activity.
     */
    override fun onProgressCallback(uploadName: String?, currentSize: Long, totalSize: Long) {

    }

    /**
     * The position indexes the same source list the dialog names came from, in the same order, so
     * the id read here belongs to the row clicked.
     */
    override fun onItemClick(position: Int) {
        when (selectType) {
            "设备类型" -> {
                findViewById<TextView>(R.id.tv_devicetype).setText(deviceList.get(position).getName().toString())
                findViewById<TextView>(R.id.tv_devicetype).setTag(deviceList.get(position).getId().toString())
            }
            "货物种类" -> {
                findViewById<TextView>(R.id.tv_goodtype).setText(transportData!!.getGoods_type().get(position).getName().toString())
                findViewById<TextView>(R.id.tv_goodtype).setTag(transportData!!.getGoods_type().get(position).getId().toString())
            }
            "车辆要求" -> {
                findViewById<TextView>(R.id.tv_caitype).setText(transportData!!.getTruck_type().get(position).getName().toString())
                findViewById<TextView>(R.id.tv_caitype).setTag(transportData!!.getTruck_type().get(position).getId().toString())
            }
        }
        dialog.dismiss()
    }

    //底部弹出类型选择列表
    fun showType(list: ArrayList<String>) {
        typeList.clear()
        typeList.addAll(list)
        val view = layoutInflater.inflate(R.layout.dialog_account, null)
        dialog = BottomDialog(this, view, true, true)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val rc_type = view.findViewById<RecyclerView>(R.id.rc_type)
        rc_type.layoutManager = LinearLayoutManager(this)
        adaptertype = TypeListAdapter(this, typeList, this)
        rc_type.adapter = adaptertype
        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    lateinit var videoDialog: BottomDialog

    /**
     * Offers a gallery pick of one video or recording with the camera; each choice closes the
     * dialog after launching.
     */
    fun showOpVideo() {
        val view = layoutInflater.inflate(R.layout.dialog_video, null)
        videoDialog = BottomDialog(this, view, true, true)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_xiangce = view.findViewById<TextView>(R.id.tv_xiangce)
        val tv_vidoe = view.findViewById<TextView>(R.id.tv_vidoe)
        tv_xiangce.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BoxingUtils.initVideo(this@ReleaseActivity, 1)
                videoDialog.dismiss()
            }
        })
        tv_vidoe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BoxingUtils.takeVideo(this@ReleaseActivity)
                videoDialog.dismiss()
            }

        })
        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                videoDialog.dismiss()
            }

        })
        videoDialog.show()
    }

    /**
     * Requests the transport condition lists, answered under header "getTransportCondition", which
     * fills transportData.
     */
    fun getTransportCondition() {
        try {
            showLoading()
        } catch (e: java.lang.Exception) {

        }
        httpPresenter.getTransportCondition(
            "https://api.appserver.example/api/product/getTransportCondition",
            LoginPreferenceTool.getInstance(this@ReleaseActivity).token.toString(),
            this
        )
    }
}
