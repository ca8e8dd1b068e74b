/*
 * Edits the signed-in user's profile: it shows the stored avatar, name and signature, and lets the
 * user pick a new avatar, a birth date and a sex. On start it requests temporary storage
 * credentials. On save it checks the name, uploads a newly picked avatar with those credentials,
 * then sends the edit request. After the edit it fetches the user record again, stores it as JSON
 * and closes the screen. Server replies arrive in onSuccess, keyed by a header string, and upload
 * results arrive in onUploadSuccess or onUploadFail, so each step starts the next from inside a
 * callback.
 */
package com.raldelor.shayun.ownmodule

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.StsBean
import com.raldelor.shayun.tools.BoxingUtils
import com.raldelor.shayun.tools.DateUtils
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.OosTools
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import com.raldelor.shayun.tools.dialog.BottomDialog
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView

import java.util.Calendar

class OwnDataActivity : CommonBaseActivity(),  OosTools.OnUploadResult {
    /**
     * Each server reply dismisses the loading dialog first, then branches on its header tag; a
     * header not listed here only dismisses the dialog.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        when(header){
            "sts" -> {
                // If the payload is not a StsBean, stsBeanImg stays null and a later avatar upload
                // fails at once.
                if (any is StsBean) stsBeanImg = any
            }
            "editUserInfo" -> {
                // A successful edit does not close the screen yet; it refetches the user record
                // with the stored token, and that reply lands in the "getUserInfo" branch.
                getUserInfo(LoginPreferenceTool.getInstance(this@OwnDataActivity).token.toString())
            }
            "getUserInfo" -> {
                // The whole reply is serialized with Gson and saved under key "user_msg" in the
                // store of the same name; the success toast and finish come only here, at the end
                // of the chain.
                SharePresTools.getInstance(this,"user_msg").setStringShare("user_msg",Gson().toJson(any))
                ToasTool.showToast(this,"个人资料修改成功")
                finish()
            }
        }
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
       return  android.R.color.transparent
    }
    override fun isImmersion(): Boolean {
        return true
    }

    lateinit var mInputManager: InputMethodManager//软键盘管理类
    override fun onRequest() {}

    override fun layoutId(): Int = R.layout.activity_owndata

    override fun initData() {
        Log.e("xxx","initData")
        initView()
    }

    fun initView() {
        // The presenter must exist before sts() runs, because sts() uses it.
        httpPresenter = HttpPresenter()
        // Credentials are requested as soon as the screen opens, so they are usually ready by the
        // time the user saves.
        sts()
        mInputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Glide.with(this).load(UserPreferenceTool.getInstance(this).logo).into(findViewById<CircleImageView>(R.id.img_userhead))
        // The watcher is attached before setView() runs further down, so filling the stored
        // signature also updates the character counter.
        findViewById<EditText>(R.id.edit_qianming).addTextChangedListener(signatureWatcher)
        findViewById<ImageView>(R.id.img_del).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing the name also hides text_toast.
                findViewById<TextView>(R.id.text_toast).visibility = View.INVISIBLE
                findViewById<EditText>(R.id.edit_title).setText("")
            }
        })
        findViewById<CircleImageView>(R.id.img_userhead).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The avatar and text_selected both open the same picker, and the chosen images
                // come back through onActivityResult.
                BoxingUtils.initImg(this@OwnDataActivity,1)
            }

        })
        findViewById<TextView>(R.id.text_selected).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                BoxingUtils.initImg(this@OwnDataActivity,1)
            }
        })
        findViewById<TextView>(R.id.text_thrid).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                /**********键盘收起***/
                mInputManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.edit_qianming).windowToken,0)
                /***************************选择时间显示*****************************/
                val selectedDate = Calendar.getInstance()//系统当前时间
                val startDate = Calendar.getInstance()
                // Calendar months are zero-based, so (1900, 0, 1) means 1 January 1900.
                startDate.set(1900, 0, 1)
                val endDate = Calendar.getInstance()
                // The -1 turns a one-based month into a Calendar month, for example 3 for March
                // becomes 2. The range ends today, so future dates cannot be picked.
                endDate.set(DateUtils.getYear(), DateUtils.getMonth()-1, DateUtils.getDay())
                //时间选择器
                val pvTime = TimePickerBuilder(
                    this@OwnDataActivity,
                    OnTimeSelectListener { date, v ->
                        findViewById<TextView>(R.id.text_thrid).text = DateUtils.getTodayDate(date)
                    })
                    .isCenterLabel(true)

                    .setRangDate(
                        startDate,
                        endDate
                    )
                    .build()
                // The picker opens on the current date and time, and a picked date is formatted
                // into text_thrid.
                pvTime.setDate(selectedDate)
                pvTime.show()

            }
        })
        findViewById<TextView>(R.id.text_sex2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A new sex dialog is inflated on every click, so each option handler refers to
                // the views of that dialog only.
                val view = layoutInflater.inflate(R.layout.dialog_sex,null)
                val dialog = BottomDialog(this@OwnDataActivity,view,true,true)
                val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)
                val tvMan = view.findViewById<TextView>(R.id.tv_man)
                val tvWoman = view.findViewById<TextView>(R.id.tv_woman)
                tvCancle.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }

                })
                tvMan.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The label text of the chosen option is copied into text_sex2 as it
                        // stands.
                        findViewById<TextView>(R.id.text_sex2).text = tvMan.text.toString()
                        dialog.dismiss()
                    }

                })
                tvWoman.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        findViewById<TextView>(R.id.text_sex2).text = tvWoman.text.toString()
                        dialog.dismiss()
                    }

                })
                dialog.show()
            }

        })
        setView()
        findViewById<TextView>(R.id.title_other).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Only the name is required; an empty signature is sent as it is.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_title).text.toString())){
                    ToasTool.showToast(this@OwnDataActivity,"用户名不能为空")
                    return
                }else{
                    // With a new avatar picked, the upload runs first and onUploadSuccess sends
                    // the edit. Otherwise the edit goes out at once with the current logo value.
                    if (isEditheader){
                        uploadImg(list[0].path.toString())
                    }else{
                        editUserInfo(logo,findViewById<EditText>(R.id.edit_title).text.toString(),findViewById<EditText>(R.id.edit_qianming).text.toString(),LoginPreferenceTool.getInstance(this@OwnDataActivity).token.toString())
                    }
                }
            }

        })
    }
    fun sts(){
        showLoading()
        httpPresenter.sts("https://api.sample.example/sts/sts.php?type=img",LoginPreferenceTool.getInstance(this@OwnDataActivity).token.toString(),this)
    }

    /**
     * Set only when the picker returns at least one image, and never cleared in this class.
     */
    var isEditheader = false
    /**
     * Needs stsBeanImg, which is set only when the "sts" response arrives; without it the upload
     * fails at once. The upload runs off the main thread, and its result returns through
     * onUploadSuccess or onUploadFail.
     */
    fun uploadImg(path:String) {
        // Both return Unit, so this reports a failure and stops before the non-null assertions
        // below.
        if (stsBeanImg == null) return onUploadFail(null)
        setLoadingText("更新中")
        showLoading()
       Thread(Runnable {
           OosTools.instance(
               this,
               stsBeanImg!!.data.accessKeyId,
               stsBeanImg!!.data.accessKeySecret,
               stsBeanImg!!.data.securityToken,
               stsBeanImg!!.data.endpoint,
               stsBeanImg!!.data.bucket,
               path,
               "0",
               this
           )
       }).start()
    }
    /**
     * Stays null until the "sts" reply arrives.
     */
    var stsBeanImg:StsBean?=null
    fun editUserInfo(logo : String,name:String,signature:String,token:String){
        showLoading()
        httpPresenter.editUserInfo(logo,name,signature,token,this)
    }
    fun getUserInfo(token:String){
        showLoading()
        httpPresenter.getUserInfo(token,this)
    }


    /**
     * In Kotlin, a null url becomes the text "null" through toString(). The edit request reads the
     * name and signature fields as they are at this moment.
     */
    override fun onUploadSuccess(uploadName: String?, url: String?) {
        dismissLoading()
        logo = url.toString()
        editUserInfo(logo,findViewById<EditText>(R.id.edit_title).text.toString(),findViewById<EditText>(R.id.edit_qianming).text.toString(),LoginPreferenceTool.getInstance(this@OwnDataActivity).token.toString())
    }

    override fun onProgressCallback(uploadName: String?, currentSize: Long, totalSize: Long) {}
    /**
     * isEditheader stays true, so pressing save again repeats the upload.
     */
    override fun onUploadFail(task: OSSAsyncTask<*>?) {
        dismissLoading()
        ToasTool.showToast(this,"上传失败")
        Log.e("xxx","onUploadFail:"+task)
    }
    /**
     * Missing name or signature values become empty fields, and the date text always starts blank.
     */
    fun setView(){
        findViewById<EditText>(R.id.edit_title).setText( if (TextUtils.isEmpty(UserPreferenceTool.getInstance(this).name) ) "" else UserPreferenceTool.getInstance(this).name )
        findViewById<TextView>(R.id.text_thrid).text = ""
        findViewById<EditText>(R.id.edit_qianming).setText( if (TextUtils.isEmpty(UserPreferenceTool.getInstance(this).sign)) "" else  UserPreferenceTool.getInstance(this).sign)
    }

    var sex ="2"
    /**
     * Empty until an upload succeeds, and then holds the returned URL.
     */
    var logo =""
    /**
     * Holds the latest non-empty picker selection; only the first item is used.
     */
    var list = ArrayList<LocalMedia>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 188 is handled. A non-empty selection replaces the previous one, and
        // the first picked item is shown and later uploaded. A later empty result keeps the
        // earlier pick.
        if (requestCode == PictureConfig.CHOOSE_REQUEST){
            // A null intent or an empty selection leaves list and isEditheader as they were.
            if (data!=null && BoxingUtils.getData(data).size>0){
                list.clear()
                list.addAll(BoxingUtils.getData(data))
                if (list.size>0){
                    isEditheader = true
                    //把图片显示出来
                    Glide.with(this).load(list[0].path).into(findViewById<CircleImageView>(R.id.img_userhead))
                }
            }

        }
    }

    /**
     * Shows the current signature length over 60, for example "12/60". It only displays the count
     * and does not block longer input.
     */
    var signatureWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            findViewById<TextView>(R.id.text_num).text=   s.toString().length.toString()+"/60"
        }
    }

    override fun isExit(): Boolean = false
    override fun isScreen(): Boolean = false
    override fun isPicScreen(): Boolean = false
    override fun isSwipebackActivity(): Boolean = true
}
