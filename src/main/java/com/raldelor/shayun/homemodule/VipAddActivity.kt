/*
 * Collects a merchant's join application (name, region, address, industry, identity type, phone,
 * introduction, logo, customer-service QR image and shop photos) and sends it with
 * httpPresenter.merchantjoin. onCreate asks for upload credentials with sts. For a user whose
 * is_merchant is not 0, it also fills the form from getJoinInfo. Every server reply comes back
 * through onSuccess and is told apart by its header. On submit the images are uploaded in a fixed
 * order: a newly picked logo, then the QR image, then each shop photo. Each step is started from
 * the previous step's onUploadSuccess, and fields such as logo, im_qrcode, images and
 * imgListPosition carry state between these callbacks. merchantjoin runs once the last photo URL
 * is in, and an accepted join ends with getUserInfo, which caches the user and closes the
 * activity.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.Industrydapter
import com.raldelor.shayun.adapter.SelectNiceAdapter
import com.raldelor.shayun.bean.GetBusinessListBean
import com.raldelor.shayun.bean.JoinBean
import com.raldelor.shayun.bean.LocationBean
import com.raldelor.shayun.bean.StsBean
import com.raldelor.shayun.tools.BoxingUtils
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.OosTools
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import com.raldelor.shayun.tools.baidulocation.LocationUtil
import com.raldelor.shayun.tools.dialog.BottomDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens for the photo grid, for OosTools upload results and for the industry dialog items, so
 * all of those callbacks land in this activity.
 */
class VipAddActivity : CommonBaseActivity(), SelectNiceAdapter.OnPhontoItemClick,
    OosTools.OnUploadResult, Industrydapter.OnIndustryItemClickListener {

    /**
     * Uploads are counted against localMediaList.size, so removing a photo here changes how many
     * photo results a later submit waits for.
     */
    override fun onPhotoDelClick(position: Int) {
        rc_shopphoto.removieAt(position)
    }


    override fun onProgressCallback(uploadName: String?, currentSize: Long, totalSize: Long) {

    }

    override fun layoutId(): Int {
        return R.layout.activity_vip
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isRegistEventBus(): Boolean {
        return true
    }

    /**
     * Upload credentials from the "sts" reply. The field stays null until that reply arrives, and
     * uploadImg fails at once while it is null.
     */
    var stsBean: StsBean? = null
    /**
     * Records which picker opened last: 1 for the logo, 2 for the QR image, 3 for the shop photos.
     * onActivityResult reads it for request code 188 to decide where the picked files go.
     */
    var selectTag = 0
    /**
     * The region parts come from SelectAreaActivity, the location event or the prefilled join
     * info. Only the area picker and setBasicView fill area.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""
    /**
     * Identity type sent to the server, from "1" to "4" in the order btn1 to btn4.
     */
    var identity_id: String = "1"
    var buiness_id: String = ""  //行业id
    /**
     * Remote logo URL. When it is empty, a newly picked local file, held in img_shopdoor's
     * R.id.id_param tag, still has to be uploaded.
     */
    var logo: String = ""  //商家logo
    /**
     * Follows the same rule as logo, for img_shopwx.
     */
    var im_qrcode: String = ""  //客服微信二维码
    /**
     * Photo URLs joined with commas, with a trailing comma, e.g. "u1,u2,". The string is rebuilt
     * on every submit.
     */
    var images: String = ""
    /**
     * Coordinates as strings, set only by getLocation. They stay empty if no location event
     * arrived.
     */
    var lng: String = ""
    var lat: String = ""
    /**
     * URLs of the photos counted so far in the current submit. merchantjoin fires when its size
     * reaches localMediaList.size.
     */
    var imgListPosition = ArrayList<String>()
    /**
     * Last raw location array from the location event, with latitude at index 0 and longitude at
     * index 1, as getLocation reads them.
     */
    var location = DoubleArray(2)
    /**
     * Called for each finished upload, with the tag that was given to uploadImg as uploadName.
     * That tag decides the next step of the chain.
     */
    override fun onUploadSuccess(uploadName: String?, uploadPath: String) {
        dismissLoading()
        when {
            // The QR image is done. Start the photos, or send the join at once if there are none.
            uploadName.equals("img_shopwx") -> {
                im_qrcode = uploadPath
                if (rc_shopphoto.localMediaList != null && rc_shopphoto.localMediaList.size > 0) {
                    var i = 0
                    // Each local entry is passed to uploadImg with its list index as the tag. An
                    // http(s) entry is already remote and is counted at once, as in submit.
                    rc_shopphoto.localMediaList.forEach {
                        if (it.path.startsWith("http")) onUploadSuccess(i.toString(), it.path)
                        else uploadImg(it.path.toString(), i.toString())
                        i++
                    }
                } else {
                    //最后一个文件上传成功之后调用上传接口
                    if (TextUtils.isEmpty(buiness_id)) buiness_id = tv_vipwork.tag.toString()
                    // With no photos, the logo and QR URLs were the only uploads left, so the
                    // application can be sent now.
                    merchantjoin(
                        edit_vipname.text.toString(),
                        province.toString(),
                        city.toString(),
                        tv_viplocation.text.toString(),
                        buiness_id.toString(),
                        identity_id.toString(),
                        edit_vipphone.text.toString(),
                        edit_vipintroduce.text.toString(),
                        logo.toString(),
                        im_qrcode.toString(),
                        images.toString(),
                        lng,
                        lat,
                        area.toString(),
                        LoginPreferenceTool.getInstance(this).token.toString()
                    )
                }
            }
            // The logo is done, so its URL is kept and the chain moves on to the QR image.
            // uploadImg skips straight past that step when im_qrcode is already set.
            uploadName.equals("img_shopdoor") -> {
                logo = uploadPath
                uploadImg(img_shopwx.getTag(R.id.id_param).toString(), "img_shopwx")
            }
            else -> {
                //多图上传
                images = images + uploadPath + ","
                // Any other name is a photo index. Each photo upload runs on its own thread, so
                // the order of URLs in images follows the order in which uploads finish, which
                // need not be the list order.
                Log.e("xxx", "postion：" + uploadName!!.toInt())
                imgListPosition.add(uploadPath)
                if (TextUtils.isEmpty(buiness_id)) buiness_id = tv_vipwork.tag.toString()
                // Example with three photos, one already remote: the remote one makes the size 1,
                // and the two uploads make it 2 and then 3. Only the third call, matching
                // localMediaList.size 3, starts merchantjoin.
                if (imgListPosition.size == rc_shopphoto.localMediaList.size) {
                    //最后一个文件上传成功之后调用上传接口
                    merchantjoin(
                        edit_vipname.text.toString(),
                        province.toString(),
                        city.toString(),
                        tv_viplocation.text.toString(),
                        buiness_id.toString(),
                        identity_id.toString(),
                        edit_vipphone.text.toString(),
                        edit_vipintroduce.text.toString(),
                        logo.toString(),
                        im_qrcode.toString(),
                        images.toString(),
                        lng,
                        lat,
                        area.toString(),
                        LoginPreferenceTool.getInstance(this).token.toString()
                    )
                }
            }
        }


    }

    override fun onUploadFail(ossAsyncTask: OSSAsyncTask<*>?) {
        // Ends the loading and tells the user. No further upload or merchantjoin call is made for
        // this submit.
        dismissLoading()
        ToasTool.showToast(this, "上传失败")
        Log.e("xxx", "onUploadFail:" + ossAsyncTask)
    }

    /**
     * Marks the coming picker result as shop photos and opens the picker with the current list.
     */
    override fun onPhotoSelectClick() {
        selectTag = 3
        BoxingUtils.initImg3(this, 9, rc_shopphoto.localMediaList)
    }

    override fun onPhotoShow(position: Int) {

    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false

    }

    override fun isImmersion(): Boolean {
        return true

    }

    /**
     * sts starts at once so the credentials can arrive before a submit; a submit made earlier
     * fails in uploadImg. getJoinInfo runs only for users flagged as merchants, and it fills the
     * form for editing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColor(true)
        initListener()
        sts()
        if (UserPreferenceTool.getInstance(this).is_merchant != 0) getJoinInfo()
    }

    override fun initData() {
        LocationUtil().getLocation(this)
    }

    /**
     * Wires every form control. The pickers and screens opened here return through
     * onActivityResult, and the industry dialog returns through onIndustryItemClick.
     */
    fun initListener() {
        tv_xieyi.setOnClickListener {
            val intent = Intent(this, DetailsActivity::class.java)
            intent.putExtra("url", "http://api.app.example/web/information/joinProtocol.html")
            startActivity(intent)
        }
        // This is checked before the group listener is set, so no change event fires and
        // identity_id keeps its default "1", which matches.
        btn1.isChecked = true


        rad_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btn1 -> {
                    Log.e("xxx", "btn1")
                    identity_id = "1"
                }
                R.id.btn2 -> {
                    identity_id = "2"
                }
                R.id.btn3 -> {
                    identity_id = "3"
                }
                R.id.btn4 -> {
                    identity_id = "4"
                }
            }
        }
        rc_shopphoto.setOnPhontoItemClickListener(this)
        // post runs after layout, when the grid width is known. Both single images become squares
        // a third of that width, e.g. a width of 900 gives 300 by 300.
        rc_shopphoto.post {
            Log.e("xxx", "rc_shopphoto:" + rc_shopphoto.width)
            img_shopdoor.layoutParams.width = rc_shopphoto.width / 3
            img_shopdoor.layoutParams.height = rc_shopphoto.width / 3
            img_shopwx.layoutParams.width = rc_shopphoto.width / 3
            img_shopwx.layoutParams.height = rc_shopphoto.width / 3
        }
        tv_vipaddress.setOnClickListener {
            // Request code 1002 brings back province, city and area in onActivityResult.
            startActivityForResult(
                Intent(this, SelectAreaActivity::class.java), 1002
            )
        }
        // The selectTag tells onActivityResult that the picked file is the logo.
        img_shopdoor.setOnClickListener {
            selectTag = 1
            BoxingUtils.initImg(this, 1)
        }
        // The selectTag tells onActivityResult that the picked file is the QR image.
        img_shopwx.setOnClickListener {
            selectTag = 2
            BoxingUtils.initImg(this, 1)
        }


        tv_viplocation.setOnClickListener {
            // Request code 100 brings back the chosen place name for tv_viplocation.
            startActivityForResult(
                Intent(this, NearPOILocationActivity::class.java), 100
            )
        }
        tv_vipwork.setOnClickListener {
            showWoker()
        }
        box.setOnCheckedChangeListener { buttonView, isChecked ->

        }
        // Submitting needs the agreement box. Its own listener does nothing; the check is read
        // only here.
        btn_fabu.setOnClickListener {
            if (box.isChecked) {
                submit()
            } else {
                ToasTool.showToast(this, "请先勾选并同意服务协议")
            }

        }
    }

    /**
     * Checks the required fields in form order and stops at the first empty one with a toast. It
     * then starts the upload chain at the first step that still has work.
     */
    fun submit() {
        //判断必填
        if (TextUtils.isEmpty(edit_vipname.text)) {
            ToasTool.showToast(this, "请输入会员名称")
            return
        }
        if (TextUtils.isEmpty(tv_vipaddress.text)) {
            ToasTool.showToast(this, "请选择会员地区")
            return
        }
        if (TextUtils.isEmpty(tv_viplocation.text)) {
            ToasTool.showToast(this, "请输入详细地址")
            return
        }
        if (TextUtils.isEmpty(tv_vipwork.text)) {
            ToasTool.showToast(this, "请选择行业类型")
            return
        }
        if (TextUtils.isEmpty(edit_vipphone.text)) {
            ToasTool.showToast(this, "请输入联系电话")
            return
        }
        // 描述
        if (TextUtils.isEmpty(edit_vipintroduce.text)) {
            ToasTool.showToast(this, "请填写商家介绍")
            return
        }

        // A logo passes if it is already uploaded (logo) or picked locally (tag). The QR check
        // below works the same way.
        if (TextUtils.isEmpty(logo) && img_shopdoor.getTag(R.id.id_param) == null) {
            ToasTool.showToast(this, "请上传商家logo")
            return
        }
        if (TextUtils.isEmpty(im_qrcode) && img_shopwx.getTag(R.id.id_param) == null) {
            ToasTool.showToast(this, "请上传客服微信二维码")
            return
        }

        // Photos collected by an earlier, unfinished submit are counted again from the start.
        imgListPosition.clear()
        images = ""
        //如果本地地址存在就上传到阿里并赋值到URL
        Log.e("xxx", "img_shopdoor:" + img_shopdoor.getTag(R.id.id_param))
        // The chain starts at the earliest single image that has a local file, and the later steps
        // follow from onUploadSuccess. uploadImg skips an image whose URL is already set, so a
        // retry after a failed step does not upload it again.
        if (img_shopdoor.getTag(R.id.id_param) != null) {
            uploadImg(img_shopdoor.getTag(R.id.id_param).toString(), "img_shopdoor")
        } else if (img_shopwx.getTag(R.id.id_param) != null) {
            // Reached only when there is no local logo, so the logo is already remote.
            uploadImg(img_shopwx.getTag(R.id.id_param).toString(), "img_shopwx")
        } else if (rc_shopphoto.localMediaList != null && rc_shopphoto.localMediaList.size > 0) {
            // With no local single images, the photos are handled here: remote ones are counted at
            // once, and local ones are uploaded with their list index as tag.
            var index = 0
            rc_shopphoto.localMediaList.forEach {
                Log.e("xxx", "value:" + it.path + "      " + it.path.startsWith("https"))
                if (it.path.startsWith("https") || it.path.startsWith("http")) {
                    imgListPosition.add(it.path)
                    images = images + it.path + ","
                    if (TextUtils.isEmpty(buiness_id)) buiness_id = tv_vipwork.tag.toString()
                    // If every photo is remote, the last one reaches the list size and the join is
                    // sent without any upload.
                    if (imgListPosition.size == rc_shopphoto.localMediaList.size) {
                        //最后一个文件上传成功之后调用上传接口
                        merchantjoin(
                            edit_vipname.text.toString(),
                            province.toString(),
                            city.toString(),
                            tv_viplocation.text.toString(),
                            buiness_id.toString(),
                            identity_id.toString(),
                            edit_vipphone.text.toString(),
                            edit_vipintroduce.text.toString(),
                            logo.toString(),
                            im_qrcode.toString(),
                            images.toString(),
                            lng,
                            lat,
                            area.toString(),
                            LoginPreferenceTool.getInstance(this).token.toString()
                        )
                    }
                } else {
                    uploadImg(it.path.toString(), index.toString())
                }
                index++
            }
        } else {
            // With no photos at all there is nothing to upload, so the join is sent with the known
            // URLs and an empty images.
            if (TextUtils.isEmpty(buiness_id)) buiness_id = tv_vipwork.tag.toString()

            merchantjoin(
                edit_vipname.text.toString(),
                province.toString(),
                city.toString(),
                tv_viplocation.text.toString(),
                buiness_id.toString(),
                identity_id.toString(),
                edit_vipphone.text.toString(),
                edit_vipintroduce.text.toString(),
                logo.toString(),
                im_qrcode.toString(),
                images.toString(),
                lng,
                lat,
                area.toString(),
                LoginPreferenceTool.getInstance(this).token.toString()
            )
        }

    }


    /**
     * Starts one upload, or skips an image whose URL is already set and runs the next step itself.
     * The tag is both the chain step and the uploadName that the code expects back in
     * onUploadSuccess.
     */
    fun uploadImg(path: String, tag: String) {
        // Without the credentials of the "sts" request nothing can be uploaded.
        if (stsBean == null) return onUploadFail(null)
        when (tag) {
            "img_shopdoor" -> {
                // The logo is already remote (prefilled, or uploaded in an earlier attempt), so
                // the chain goes straight to the QR step.
                if (!TextUtils.isEmpty(logo)) {
                    uploadImg(img_shopwx.getTag(R.id.id_param).toString(), "img_shopwx")
                } else {
                    // Any exception from showLoading is swallowed, so the upload still starts.
                    try {
                        showLoading()
                    } catch (e: Exception) {

                    }
                    // OosTools.instance runs on a new thread, with this activity as the
                    // OnUploadResult that gets onUploadSuccess or onUploadFail.
                    Thread(Runnable {
                        // Needs stsBean from the "sts" request in onCreate, checked above.
                        OosTools.instance(
                            this,
                            stsBean!!.data.accessKeyId,
                            stsBean!!.data.accessKeySecret,
                            stsBean!!.data.securityToken,
                            stsBean!!.data.endpoint,
                            stsBean!!.data.bucket,
                            path,
                            tag,
                            this
                        )
                    }).start()
                }
            }
            "img_shopwx" -> {
                // The QR image is already remote. The photos get the same handling as in submit,
                // so the chain reaches merchantjoin without a QR upload.
                if (!TextUtils.isEmpty(im_qrcode)) {
                    if (rc_shopphoto.localMediaList != null && rc_shopphoto.localMediaList.size > 0) {
                        var i = 0
                        rc_shopphoto.localMediaList.forEach {
                            Log.e("xxx", "value:" + it.path + "      " + it.path.startsWith("https"))
                            if (it.path.startsWith("https") || it.path.startsWith("http")) {
                                imgListPosition.add(it.path)
                                images = images + it.path + ","
                                if (TextUtils.isEmpty(buiness_id)) buiness_id =
                                    tv_vipwork.tag.toString()
                                if (imgListPosition.size == rc_shopphoto.localMediaList.size) {
                                    //最后一个文件上传成功之后调用上传接口
                                    merchantjoin(
                                        edit_vipname.text.toString(),
                                        province.toString(),
                                        city.toString(),
                                        tv_viplocation.text.toString(),
                                        buiness_id.toString(),
                                        identity_id.toString(),
                                        edit_vipphone.text.toString(),
                                        edit_vipintroduce.text.toString(),
                                        logo.toString(),
                                        im_qrcode.toString(),
                                        images.toString(),
                                        lng,
                                        lat,
                                        area.toString(),
                                        LoginPreferenceTool.getInstance(this).token.toString()
                                    )
                                }
                            } else {
                                uploadImg(it.path.toString(), i.toString())
                            }
                            i++
                        }
                    } else {
                        //最后一个文件上传成功之后调用上传接口
                        if (TextUtils.isEmpty(buiness_id)) buiness_id = tv_vipwork.tag.toString()
                        // With no photos, the join is sent with the logo and QR URLs.
                        merchantjoin(
                            edit_vipname.text.toString(),
                            province.toString(),
                            city.toString(),
                            tv_viplocation.text.toString(),
                            buiness_id.toString(),
                            identity_id.toString(),
                            edit_vipphone.text.toString(),
                            edit_vipintroduce.text.toString(),
                            logo.toString(),
                            im_qrcode.toString(),
                            images.toString(),
                            lng,
                            lat,
                            area.toString(),
                            LoginPreferenceTool.getInstance(this).token.toString()
                        )
                    }
                } else {
                    try {
                        showLoading()
                    } catch (e: Exception) {
                    }
                    Thread(Runnable {
                        OosTools.instance(
                            this,
                            stsBean!!.data.accessKeyId,
                            stsBean!!.data.accessKeySecret,
                            stsBean!!.data.securityToken,
                            stsBean!!.data.endpoint,
                            stsBean!!.data.bucket,
                            path,
                            tag,
                            this
                        )
                    }).start()
                }
            }
            else -> {
                // Handles photo uploads. Each one gets its own thread, so several can run at once,
                // and each success is counted in onUploadSuccess.
                try {
                    showLoading()
                } catch (e: Exception) {

                }
                Thread(Runnable {
                    OosTools.instance(
                        this,
                        stsBean!!.data.accessKeyId,
                        stsBean!!.data.accessKeySecret,
                        stsBean!!.data.securityToken,
                        stsBean!!.data.endpoint,
                        stsBean!!.data.bucket,
                        path,
                        tag,
                        this
                    )
                }).start()
            }
        }

    }


    /**
     * Single entry point for all presenter replies, told apart by header. Loading is dismissed
     * first for every header.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when (header) {
            "sts" -> {
                if (any is StsBean) {
                    stsBean = any
                }
            }
            "merchantjoin" -> {
                // The join was accepted. Fetch the updated user so it can be cached before the
                // activity closes.
                getUserInfo(LoginPreferenceTool.getInstance(this).token.toString())
            }
            "getJoinInfo" -> {
                if (any is JoinBean) {
                    setBasicView(any.data)
                }
            }
            "getBusinessList" -> {
                // Replaces the list only on a non-null reply, so showWoker keeps using the last
                // good list.
                if (any is GetBusinessListBean && any.data != null) {
                    buinessList.clear()
                    buinessList.addAll(any.data)
                }
            }
            "getUserInfo" -> {
                ToasTool.showToast(this, "入驻申请提交成功")
                // Stores the whole reply as JSON under "user_msg", then closes the form.
                SharePresTools.getInstance(this, "user_msg")
                    .setStringShare("user_msg", Gson().toJson(any))
                finish()
            }


        }
    }

    /**
     * Fetches the industry list that showWoker needs. Until it arrives, showWoker shows a toast
     * instead of the dialog.
     */
    override fun onRequest() {
        getBusinessList()
    }

    /**
     * Any failed request, including merchantjoin or getUserInfo, only shows the error. The form
     * stays open with its data so the user can retry.
     */
    override fun onFailure(code: Int, error: String, header: String?) {
        dismissLoading()
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    fun sts() {
        try {
            showLoading()
        } catch (e: Exception) {
        }

        // The reply is handled under "sts" in onSuccess, which fills stsBean.
        httpPresenter.sts("https://api.app.example/sts/sts.php?type=img", LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    fun getBusinessList() {
        try {
            showLoading()
        } catch (e: Exception) {

        }
        httpPresenter.getBusinessList(LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    /**
     * Sends the whole application. The values arrive as arguments, so each caller passes the field
     * values current at that moment.
     */
    fun merchantjoin(
        name: String,
        province: String,
        city: String,
        address: String,
        business_id: String,
        identity_id: String,
        contact_way: String,
        business_introduction: String,
        logo: String,
        im_qrcode: String,
        images: String,
        lng: String,
        lat: String,
        coun: String,
        token: String
    ) {
        try {
            showLoading()
        } catch (e: Exception) {
        }
        var index = 0
        // Logs each URL part. The trailing comma in images yields one extra empty part, e.g.
        // "a,b," gives a, b and an empty string.
        images.split(",").forEach {
            Log.e("xxx", "上传图片：" + index + "  " + it)
            index++
        }
        httpPresenter.merchantjoin(
            name,
            province,
            city,
            address,
            business_id,
            identity_id,
            contact_way,
            business_introduction,
            logo,
            im_qrcode,
            images,
            lng,
            lat,
            coun,
            token,
            this
        )
    }

    fun getUserInfo(token: String) {
        try {
            showLoading()
        } catch (e: Exception) {
        }
        httpPresenter.getUserInfo(token, this)

    }

    fun getJoinInfo() {
        try {
            showLoading()
        } catch (e: Exception) {
        }
        httpPresenter.getJoinInfo(LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    /**
     * Fills the form from saved join info, so an existing merchant edits the entries instead of
     * starting again.
     */
    fun setBasicView(bean: JoinBean.DataBean) {

        edit_vipname.setText(bean.name.toString())
        province = bean.province.toString()
        city = bean.city.toString()
        area = bean.coun.toString()
        // The region is shown as province-city-area, the same format the area picker result uses.
        tv_vipaddress.text = province + "-" + city + "-" + area
        tv_viplocation.setText(bean.address.toString())
        edit_vipphone.setText(bean.contact_way.toString())
        edit_vipintroduce.setText(bean.business_introduction.toString())
        // The radio child index is identity_id minus one, e.g. "3" checks child 2 of rad_type.
        identity_id = bean.identity_id.toString()
        (rad_type.getChildAt(identity_id.toInt() - 1) as RadioButton).setChecked(true)
        // The industry id comes from the server. While it stays set, submit does not read
        // tv_vipwork's tag.
        buiness_id = bean.business_id.toString()
        tv_vipwork.text = bean.business_name.toString()
        // The logo and QR URLs are stored as remote values and no local tag is set, so submit
        // skips their upload unless a new image is picked.
        logo = bean.logo.toString()
        Glide.with(this).load(logo).into(img_shopdoor)
        im_qrcode = bean.im_qrcode.toString()
        Glide.with(this).load(im_qrcode).into(img_shopwx)
        // Server photo URLs become LocalMedia entries with http paths, which the upload code
        // counts as already remote.
        if (bean.images != null) {
            val localList = ArrayList<LocalMedia>()
            bean.images.forEach {
                val localMedia = LocalMedia()
                localMedia.path = it.toString()
                localList.add(localMedia)
            }
            rc_shopphoto.localMediaList = localList
        }

    }


    /**
     * Routes the results of the place picker (100), the area picker (1002) and the image pickers
     * (188).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored and the previous values are kept.
        if (data == null) return
        when (requestCode) {
            100 -> {
                findViewById<TextView>(R.id.tv_viplocation).text =
                    data.getStringExtra("name").toString()
            }
            // The area picker result replaces all three parts together and shows them joined with
            // dashes.
            1002 -> {
                province = data.getStringExtra("privoince")
                city = data.getStringExtra("city")
                area = data.getStringExtra("area")
                tv_vipaddress.text = province + "-" + city + "-" + area
            }
            // Result for all three image pickers. selectTag, set when the picker was opened,
            // decides where the files go.
            188 -> {
                val list = BoxingUtils.getData(data)
                Log.e("xxx", "list:" + list!!.size)
                when (selectTag) {
                    1 -> {
                        if (list != null && list.size > 0) {
                            Glide.with(this).load(list[0].path).into(img_shopdoor)
                            // The local path goes in the view tag and logo is cleared, so the next
                            // submit uploads this file even if a remote logo was prefilled.
                            img_shopdoor.setTag(R.id.id_param, list[0].path.toString())
                            logo = ""
                        }
                    }
                    2 -> {
                        if (list != null && list.size > 0) {
                            Glide.with(this).load(list[0].path).into(img_shopwx)
                            // Same as for the logo: clearing im_qrcode makes the next submit
                            // upload the new file.
                            img_shopwx.setTag(R.id.id_param, list[0].path.toString())
                            im_qrcode = ""
                        }
                    }
                    3 -> {
                        // Replaces the whole photo list, and keeps the old one if nothing was
                        // picked.
                        if (list != null && list.size > 0) rc_shopphoto.localMediaList = list
                    }
                    else -> {

                    }
                }
            }


        }
    }

    /**
     * Industry list filled by the getBusinessList reply. It is empty until that reply arrives.
     */
    var buinessList = ArrayList<GetBusinessListBean.DataBean>()

    lateinit var industrydapter: Industrydapter
    /**
     * Assigned in showWoker. onIndustryItemClick dismisses it, and items can only be clicked while
     * that dialog is shown.
     */
    lateinit var dialog: BottomDialog

    /**
     * Shows the chosen name and keeps its id in tv_vipwork's tag. submit copies that tag to
     * buiness_id only while buiness_id is empty.
     */
    override fun onIndustryItemClick(postion: Int) {
        tv_vipwork.text = buinessList[postion].name.toString()
        tv_vipwork.tag = buinessList[postion].id.toString()
        dialog.dismiss()
    }

    /**
     * Builds a new adapter and dialog on each call from the current buinessList.
     */
    fun showWoker() {
        if (buinessList.size == 0) {
            ToasTool.showToast(this@VipAddActivity, "未获取到行业信息")
            return
        }
        industrydapter = Industrydapter(this@VipAddActivity, buinessList, this)
        val rootview: View = layoutInflater.inflate(R.layout.dialog_industry, null)
        dialog = BottomDialog(this@VipAddActivity, rootview, true, true)
        val tv_cancle = rootview.findViewById<TextView>(R.id.tv_cancle)
        val recyclerView = rootview.findViewById<RecyclerView>(R.id.rc_industry)
        recyclerView.layoutManager = LinearLayoutManager(this@VipAddActivity)
        recyclerView.adapter = industrydapter
        tv_cancle.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * EventBus handler on the main thread. It fills province, city, coordinates and the detailed
     * address from a location event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocation(location: LocationBean) {
        province = location.province.toString()
        city = location.city.toString()
        // The array is read with latitude at index 0 and longitude at index 1.
        lng = location.location[1].toString()
        lat = location.location[0].toString()
        // Shown as province and city with no separator and no area, unlike the dash format of the
        // area picker.
        tv_vipaddress.text = province + city

        findViewById<TextView>(R.id.tv_viplocation).text = location.address.toString()
        findViewById<TextView>(R.id.tv_viplocation).isSelected = true
        this.location = location.location
    }
}
