/*
 * Wraps the app's network calls for its screens. Every public method except uploadFile hands its
 * arguments straight to the HttpController function of the same name. Results reach the caller
 * only through the HttpResultBack passed in, because no method returns a value. uploadFile is the
 * one method with its own logic: it wraps the token as a plain-text form part and compresses each
 * image with Luban. It collects the compressed files in a list shared by all the compression
 * listeners, and only when that list is full builds multipart parts and calls
 * HttpController.uploadFile.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Holds no fields, and every call reaches HttpController by its type name rather than through an
 * instance, so separate HttpPresenter instances share nothing and behave alike.
 */
class HttpPresenter {
    /**
     * Differs from sendSms only in also forwarding a token; the phone string is passed on as
     * given, with no checks here.
     */
    fun sendSms2(phone: String,token:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.sendSms2(phone,token, callBack)
    }

    /**
     * All six arguments are Strings forwarded by position in the same order. Swapping the old pair
     * (oldSmsCodeToken, oldSmsCode) with the new pair (newSmsCodeToken, newSmsCode) at a call site
     * still compiles. Note that phone sits between the two halves of the new pair.
     */
    fun editPhone(oldSmsCodeToken: String, oldSmsCode: String, newSmsCodeToken: String, phone: String, newSmsCode: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.editPhone(oldSmsCodeToken,oldSmsCode,newSmsCodeToken,phone,newSmsCode,token, callBack)
    }

    fun getJoinInfo(token: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getJoinInfo(token,callBack)
    }

    /**
     * Like every url-taking method in this class, the url string is forwarded untouched, so any
     * path or query values must already be built into it by the caller.
     */
    fun getNewVersion(url: String,token: String,callBack: HttpController.HttpResultBack<Any>){
        HttpController.getNewVersion(url,token,callBack)
    }
    /**
     * Takes no session token, as do sendSms, register and the getCategory, getIndustry,
     * getSliderList, getAdList and getRing lookups.
     */
    fun login(phone: String, smsCode: String, smsCodeToken: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.login(phone, smsCode, smsCodeToken, callBack)
    }

    fun sendSms(phone: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.sendSms(phone, callBack)
    }

    fun getUserInfo(token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getUserInfo(token, callBack)
    }
    fun shareCount(url: String,token:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.shareCount(url,token, callBack)
    }


    fun getAreaList(token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getAreaList(token, callBack)
    }

    /**
     * Same call as getAreaList but with a caller-built url added ahead of the token.
     */
    fun getAreaList1(url: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getAreaList1(url, token, callBack)
    }

    fun getBusinessList(token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getBusinessList(token, callBack)
    }

    fun getSupplyAndDemandType(token: String, type: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getSupplyAndDemandType(token, type, callBack)
    }

    fun index( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.index(url,token, callBack)
    }

    fun sts( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.sts(url,token, callBack)
    }
    fun sts2( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.sts2(url,token, callBack)
    }

    /**
     * Sixteen String values go over by position in the same order, with coun after lat and token
     * last before callBack. Coordinates travel as Strings, unparsed.
     */
    fun merchantjoin(name: String, province: String, city: String, address: String, business_id: String, identity_id: String, contact_way: String, business_introduction: String, logo: String, im_qrcode: String, images: String, lng: String, lat: String, coun: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.merchantjoin(name, province, city, address, business_id, identity_id, contact_way, business_introduction, logo, im_qrcode, images, lng, lat,coun, token,callBack)
    }
    

   fun getProductList( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.getProductList(url,token, callBack)
    }
    
    fun getProductListFj( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.getProductListFj(url,token, callBack)
    }

    fun getNearbyUserList( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.getNearbyUserList(url,token, callBack)
    }

    fun getProductDetail(url: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getProductDetail(url, token, callBack)
    }

    fun doCollect(product_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doCollect(product_id, token, callBack)
    }

    fun doCancelCollect(product_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doCancelCollect(product_id, token, callBack)
    }

    fun merchantGetDetail(url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.merchantGetDetail(url,token, callBack)
    }

    fun doConcern(product_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doConcern(product_id, token, callBack)
    }

    fun doCancelConcern(product_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doCancelConcern(product_id, token, callBack)
    }

    fun getComment( url: String,token: String, callBack: HttpController.HttpResultBack<Any>) {
      HttpController.getComment(url,token, callBack)
    }

    fun doComment(product_id: String, content: String, pid: String, publish_name: String, respondents_name: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doComment(product_id, content, pid, publish_name, respondents_name, token, callBack)
    }

    /**
     * Parameter order here differs from the call below. In this signature token sits between video
     * and transport_tag_id, but it is forwarded second to last, after tags and just before
     * callBack. Every argument is a String, so changing either list without the other still
     * compiles and sends values under the wrong fields.
     */
    fun release(start_province: String, start_city: String, end_province: String, end_city: String, start_address: String, type_id: String, two_type_id: String, end_address: String, truck_id: String, goods_type_id: String, truck_num: String, title: String, desc: String, identity_id: String, contact_person: String, contact_way: String, contact_weixin: String, price: String, price_unit: String, images: String, video: String, token: String, transport_tag_id: String, supply_demand_tag_id: String,image_w:String,image_h:String,video_img:String,start_coun:String,end_coun:String,tags:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.release(start_province, start_city, end_province, end_city, start_address, type_id, two_type_id, end_address, truck_id, goods_type_id, truck_num, title, desc, identity_id, contact_person, contact_way, contact_weixin, price, price_unit, images, video, transport_tag_id, supply_demand_tag_id,image_w,image_h,video_img,start_coun,end_coun,tags, token, callBack)
    }

    /**
     * Carries an SMS code token and code alongside the session token, as withdraw does; none of
     * them are checked here.
     */
    fun orderPay(product_id: String, earnest_id: String, smsCodeToken:String,smsCode:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.orderPay(product_id, earnest_id, smsCodeToken,smsCode,token, callBack)
    }

    fun getTransportCondition(url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getTransportCondition(url,token, callBack)
    }

    fun orderConfirm(product_id: String, earnest_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.orderConfirm(product_id, earnest_id, token, callBack)
    }

    fun report(product_id: String, content: String, contact_person: String, contact_way: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.report(product_id, content, contact_person, contact_way, token, callBack)
    }

    fun getHotMerchantList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getHotMerchantList(url,token, callBack)
    }

    fun getZhaoShangInfo( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getZhaoShangInfo(url,token, callBack)
    }

    fun zhaoShangCitySearch( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.zhaoShangCitySearch(url,token, callBack)
    }

    /**
     * city is typed Number, unlike the String fields elsewhere, and is forwarded as is;
     * zhaoShangOrder2 takes the identical argument list.
     */
    fun zhaoShangOrder(pay_type: String, phone: String, date: String, city: Number,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.zhaoShangOrder(pay_type, phone, date, city,token, callBack)
    }

    fun zhaoShangOrder2(pay_type: String, phone: String, date: String, city: Number,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.zhaoShangOrder2(pay_type, phone, date, city,token, callBack)
    }

    fun getOrderStatus( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getOrderStatus(url,token, callBack)
    }

    fun getCategory( url:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getCategory(url, callBack)
    }

    fun getIndustry( url:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getIndustry(url, callBack)
    }

    fun getSliderList( url:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getSliderList(url, callBack)
    }

    fun getAdList( url:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getAdList(url,callBack)
    }

    /**
     * Here token comes first rather than just before callBack, as in most methods; the nineteen
     * Strings are forwarded in the same order, flags such as is_supply included.
     */
    fun registerShop(token: String, name: String, area: String, area_1: String, area_2: String, area_3: String, address: String, lng: String, lat: String, industry: String, mobile: String, remark: String, logo: String, wx_qrcode: String, photo: String, is_supply: String, is_need: String, is_fitting: String, is_freight: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.registerShop(token, name, area, area_1, area_2, area_3, address, lng, lat, industry, mobile, remark, logo, wx_qrcode, photo, is_supply, is_need, is_fitting, is_freight,callBack)
    }

    /** 文字类型转成RequestBody */
    private fun toRequestBody(value: String): RequestBody {
        // OkHttp's create with a String body encodes it as UTF-8 and adds a utf-8 charset when the
        // media type names none, so the token part goes out as text/plain with that charset.
        return RequestBody.create(MediaType.parse("text/plain"), value)
    }
    /** 多文件必须用list*/
    fun uploadFile(context: Context,token: String,headerKey:String,fileList: List<File>, callBack: HttpController.HttpResultBack<Any>){
        // Holds only the token field; it is built once, read by every listener, and sent together
        // with the file parts.
        val map = HashMap<String, RequestBody>()
        map["token"] = toRequestBody(token)
        // compressFile gathers Luban's outputs in the order onSuccess fires, and its size alone
        // decides when to upload. list receives the parts built from it, and both are shared by
        // all listeners created in the loop.
        val compressFile = ArrayList<File>()
        val list = ArrayList<MultipartBody.Part>()
        // One Luban job starts per input file, so with three files three listeners run and the
        // upload fires on the third onSuccess. An empty fileList starts no job, so neither
        // HttpController.uploadFile nor callBack is ever called.
        for (file in fileList) {
            // ignoreBy(100) sets Luban's size threshold in kilobytes: images below it come back
            // uncompressed through onSuccess and still count toward compressFile.
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        // This file parameter shadows the loop variable, so what gets added is
                        // Luban's output rather than the input taken from fileList.
                        override fun onSuccess(file: File) {
                            compressFile.add(file);
                            // upload only once every file has been compressed
                            if (compressFile.size == fileList.size) {
                                // Parts are built from compressFile, not fileList, so their order
                                // follows the order in which compressions finished, not the
                                // caller's order.
                                for (i in compressFile.indices) {
                                    var requestFile:RequestBody? =null
                                    var body:MultipartBody.Part? =null
                                    // Every part is declared application/octet-stream whatever the
                                    // image format, using a File rebuilt from the compressed
                                    // file's absolute path.
                                    requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), File(compressFile[i].absolutePath))
                                    // All parts share the form field name "file", each carrying
                                    // its compressed file's own name as filename, so the server
                                    // sees one repeated field.
                                    body = MultipartBody.Part.createFormData("file", compressFile[i].name, requestFile)
                                    if (body != null) {
                                        list.add(body)
                                    }
                                }
                                // Runs once per uploadFile call, with the token map, all parts and
                                // headerKey; from here success or failure comes back through
                                // callBack from HttpController.
                                HttpController.uploadFile(map, list,headerKey, callBack)
                            }
                        }
                        // A failed compression is logged and reported to callBack as a failure.
                        // compressFile then never reaches fileList.size, so the upload is not sent.
                        override fun onError(e: Throwable) {
                            Log.e("xxx", "压缩异常：" + e.localizedMessage)
                            // Each failed file triggers its own onFailure, so two failures among
                            // five files give callBack two calls, and files that did compress are
                            // dropped. headerKey is the same value that a successful run passes to
                            // HttpController.uploadFile.
                            callBack.onFailure(BaseCallBack.APICODE, "压缩异常：" + e.localizedMessage, headerKey)
                        }
                    })
                    .launch()
        }
    }

    /**
     * password and re_password are both forwarded; no comparison between them happens here.
     */
    fun register(phone: String, code: String, password: String, re_password: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.register(phone, code, password, re_password, callBack)
    }
    
    fun getRing( url:String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getRing(url, callBack)
    }

    fun getMyOrderList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getMyOrderList(url,token, callBack)
    }

    fun getMySellList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getMySellList(url,token, callBack)
    }

    fun confirmDelivery(order_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.confirmDelivery(order_id, token, callBack)
    }

    fun confirmReceipt(order_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.confirmReceipt(order_id, token, callBack)
    }

    fun getGroupList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getGroupList(url,token, callBack)
    }

    fun joinGroup(group_id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.joinGroup(group_id, token, callBack)
    }

    fun getUserToken( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getUserToken(url,token, callBack)
    }

    fun getInformationList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getInformationList(url,token, callBack)
    }

    fun productFilter( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productFilter(url,token, callBack)
    }

    fun getUserProductList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getUserProductList(url,token, callBack)
    }

    fun getOrderCommentList( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getOrderCommentList(url,token, callBack)
    }

    fun wxpayNotify( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.wxpayNotify(url,token, callBack)
    }

    fun productsearch( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productsearch(url,token, callBack)
    }

    fun usersearch( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.usersearch(url,token, callBack)
    }

    /**
     * money and type stay Strings, unparsed; recharge2 has the same signature but goes to a
     * separate HttpController function.
     */
    fun recharge(money: String, type: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recharge(money, type, token, callBack)
    }

    fun recharge2(money: String, type: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recharge2(money, type, token, callBack)
    }

    fun editUserInfo(logo: String, name: String, signature: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.editUserInfo(logo, name, signature, token, callBack)
    }

    fun getUserInfoIm( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.getUserInfoIm(url,token,callBack)
    }

    fun getMyCollect( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
       HttpController.getMyCollect(url,token,callBack)
    }

    fun isJoinGroup( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
      HttpController.isJoinGroup(url,token,callBack)
    }

    fun getBalance( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getBalance(url,token,callBack)
    }

    fun getGroupInfo( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getGroupInfo(url,token,callBack)
    }

    fun getWalletDetails( url:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
     HttpController.getWalletDetails(url,token,callBack)
    }

    /**
     * Overload of the product doComment above. This one takes an order_id and a single comment
     * text, and Kotlin picks which HttpController.doComment runs by argument count.
     */
    fun doComment(order_id: String, comment: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.doComment(order_id, comment, token, callBack)
    }

    /**
     * Bank details and money are Strings passed by position without validation, followed by the
     * SMS code token and code, then the session token.
     */
    fun withdraw(name: String, bank_card: String, bank_name: String, id_card: String, bank_branch: String, money: String, smsCodeToken:String,smsCode:String,token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.withdraw(name, bank_card, bank_name, id_card, bank_branch, money,smsCodeToken,smsCode, token, callBack)
    }

    fun getMyAugold( token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getMyAugold(token, callBack)
    }

    fun getGroupMember(url:String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getGroupMember(url,token, callBack)
    }

    fun getMyConcernList(url:String, token: String, callBack: HttpController.HttpResultBack<Any>) {
      HttpController.getMyConcernList(url,token, callBack)
    }

    fun getMyFansList(url:String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getMyFansList(url,token, callBack)
    }

    fun productdel(url:String, token: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productdel(url,token,callBack)
    }
    
    fun getCurrentArea(url:String, token: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getCurrentArea(url,token,callBack)
    }
    /**
     * Takes only the token, like getTag and getMyAugold, so the request carries no caller-built
     * url.
     */
    fun getFacilityType(token: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getFacilityType(token,callBack)
    }
    fun getTag(token: String,callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getTag(token,callBack)
    }
}
