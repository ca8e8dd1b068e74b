/*
 * Wraps the request calls of BaseApplicaiton.httpService so that screens get parsed replies
 * through one listener interface, HttpResultBack. Most request methods first store the caller's
 * listener in the shared syntony field and then enqueue callBack. Each read of callBack builds a
 * fresh callback that copies syntony at that moment, and its onSuccess picks a Gson bean class by
 * the reply's header string before passing the result on. The rest enqueue an anonymous or
 * dedicated callback that holds the listener parameter directly and parses one fixed type.
 * Failures on either path go to the same listener's onFailure with code, message and header.
 */
package com.quavalia.myapplication.net

import android.util.Log

import com.google.gson.Gson
import com.raldelor.shayun.BaseApplicaiton
import com.raldelor.shayun.bean.AdBean
import com.raldelor.shayun.bean.AddressBean
import com.raldelor.shayun.bean.ContactBean
import com.raldelor.shayun.bean.FuWuShangBean
import com.raldelor.shayun.bean.GetAreanBean
import com.raldelor.shayun.bean.GetBlanceBean
import com.raldelor.shayun.bean.GetBusinessListBean
import com.raldelor.shayun.bean.GetCommentBean
import com.raldelor.shayun.bean.GetDeviceBean
import com.raldelor.shayun.bean.GetGroupInfoBean
import com.raldelor.shayun.bean.GetHotMerchantListBean
import com.raldelor.shayun.bean.GetInformationListBean
import com.raldelor.shayun.bean.GetMyOrderListBean
import com.raldelor.shayun.bean.GetNewVersionBean
import com.raldelor.shayun.bean.GetProductDetailBean
import com.raldelor.shayun.bean.GetProductListBean
import com.raldelor.shayun.bean.GetRingBean
import com.raldelor.shayun.bean.GetSupplyAndDemandTypeBean
import com.raldelor.shayun.bean.GetTransportConditionBean
import com.raldelor.shayun.bean.GetWalletDetailsBean
import com.raldelor.shayun.bean.GroupMembersBean
import com.raldelor.shayun.bean.IndexBean
import com.raldelor.shayun.bean.JoinBean
import com.raldelor.shayun.bean.JonGroupBean
import com.raldelor.shayun.bean.LoginBean
import com.raldelor.shayun.bean.MerchantGetDetailBean
import com.raldelor.shayun.bean.PayBean
import com.raldelor.shayun.bean.PayZfbBean
import com.raldelor.shayun.bean.SendSmsBean
import com.raldelor.shayun.bean.ShareBean
import com.raldelor.shayun.bean.StsBean
import com.raldelor.shayun.bean.TagBean
import com.raldelor.shayun.bean.UserInfoBean
import com.raldelor.shayun.bean.ZhaoshangBean
import com.raldelor.shayun.net.HttpBaseBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Has no members of its own; every request helper and the shared listener field live in the
 * companion object, so callers use HttpController.login(...) and the like without creating an
 * instance.
 */
class HttpController {

    /**
     * 回调
     */
    open class HttpCallBack<T> : BaseCallBack<T>() {
        /**
         * Empty default so a subclass overrides only what it needs. No subclass in this file reads
         * t; each one parses result, the raw body string, itself.
         */
        override fun onSuccess(t: T, result: String, header: String?) {

        }

        /**
         * Empty default; a plain HttpCallBack used as is drops the failure silently.
         */
        override fun failed(code: Int, error: String, header: String?) {
        }
    }

    /**
     * The caller-facing listener. onSuccess gets the header and the parsed bean typed as Any?, so
     * the receiver casts it to the class chosen for that header, and must allow for null.
     */
    interface HttpResultBack<T> {
        fun onSuccess(header: String?, any: Any?)
        /**
         * Reached with the code, message and header the transport reported. The shared callBack
         * and every private callback here forward them unchanged.
         */
        fun onFailure(code: Int, error: String, header: String?)
    }

    /**
     * The companion holds one syntony field for the whole process, not one per screen. Every
     * method that enqueues callBack overwrites it, so its value is only meaningful between that
     * assignment and the read of callBack that follows.
     */
    companion object {
        /**
         * The listener for the request about to be enqueued with callBack. Every method that
         * enqueues callBack sets it first, and each callBack keeps the listener set when it was
         * taken, so overlapping requests each answer their own caller. Reading it before any
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var syntony: HttpResultBack<Any>
        lateinit var getProductListSyntony: HttpResultBack<Any>

        // Callback for one request: parses the response body by request header key and forwards it to the syntony set for that request
        val callBack: HttpCallBack<Any> get() = object : HttpCallBack<Any>() {
            // Copied once, when the object is built, and that happens on each read of the callBack
            // getter. Without this copy, each reply would go to whichever listener was assigned
            // last, not to the one that made the request.
            val listener = syntony

            // Runs once per reply to the request enqueued with this callBack. The result is handed
            // to the listener that syntony held when the request was made.
            override fun onSuccess(t: Any, result: String, header: String?) {
                // Stays null when no branch matches, which covers a null header and any key not
                // listed below. The listener is still called with onSuccess in that case, so a
                // null data value does not by itself mean failure.
                var data: Any? = null
                when (header) {
                    "login" -> {
                        // A new Gson is built in each branch. If the body is not valid JSON for
                        // the target class, fromJson throws, so listener.onSuccess at the end of
                        // this method is not reached for that reply.
                        data = Gson().fromJson(result, LoginBean::class.java)
                    }
                    "sendSms" -> {
                        data = Gson().fromJson(result, SendSmsBean::class.java)
                    }
                    "getUserInfo" -> {
                        // getUserInfo and getUserInfoIm both reach the listener as UserInfoBean,
                        // so one cast serves both.
                        data = Gson().fromJson(result, UserInfoBean::class.java)
                    }
                    "index" -> {
                        data = Gson().fromJson(result, IndexBean::class.java)
                    }
                    "getSliderList" -> {
                        // getSliderList and getAdList share AdBean.
                        data = Gson().fromJson(result, AdBean::class.java)
                    }
                    "merchantjoin" -> {
                        // merchantjoin, doConcern, doCollect, register, release, orderPay and the
                        // other action calls parse into HttpBaseBean and have no endpoint-specific
                        // class.
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getAreaList" -> {
                        // The reply to getAreaList arrives as AddressBean.
                        data = Gson().fromJson(result, AddressBean::class.java)
                    }
                    "getProductDetail" -> {
                        data = Gson().fromJson(result, GetProductDetailBean::class.java)
                    }
                    "doConcern" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "doCancelConcern" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "doCollect" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "doCancelCollect" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getComment" -> {
                        data = Gson().fromJson(result, GetCommentBean::class.java)
                    }
                    "doComment" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "merchantGetDetail" -> {
                        data = Gson().fromJson(result, MerchantGetDetailBean::class.java)
                    }
                    "getTransportCondition" -> {
                        data = Gson().fromJson(result, GetTransportConditionBean::class.java)
                    }
                    "getCategory" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getIndustry" -> {
                        // The body is not parsed at all. The listener gets null and learns only
                        // that the call succeeded.
                        data = null
                    }
                    "getAdList" -> {
                        data = Gson().fromJson(result, AdBean::class.java)
                    }
                    "register" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getRing" -> {
                        // getRing and getGroupList share GetRingBean.
                        data = Gson().fromJson(result, GetRingBean::class.java)
                    }
                    "getGroupList" -> {
                        data = Gson().fromJson(result, GetRingBean::class.java)
                    }
                    "release" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "orderConfirm" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "orderPay" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "report" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getHotMerchantList" -> {
                        // Writes the raw body to logcat under the header as tag before parsing, so
                        // the text is logged even when fromJson then throws.
                        Log.e("getHotMerchantList",result)
                        data = Gson().fromJson(result, GetHotMerchantListBean::class.java)
                    }
                    "getZhaoShangInfo" -> {
                        Log.e("getZhaoShangInfo",result)
                        data = Gson().fromJson(result, ZhaoshangBean::class.java)
                    }
                    "zhaoShangCitySearch" -> {
                        Log.e("zhaoShangCitySearch",result)
                        data = Gson().fromJson(result, FuWuShangBean::class.java)
                    }
                    "getOrderStatus" -> {
                        Log.e("getOrderStatus",result)
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "zhaoShangOrder" -> {
                        Log.e("zhaoShangOrder",result)
                        // zhaoShangOrder parses into PayBean and zhaoShangOrder2 into PayZfbBean.
                        // The request arguments of the two calls are the same, and only the
                        // endpoint and the reply class differ.
                        data = Gson().fromJson(result, PayBean::class.java)
                    }
                    "zhaoShangOrder2" -> {
                        Log.e("zhaoShangOrder2",result)
                        data = Gson().fromJson(result, PayZfbBean::class.java)
                    }
                    "getMyOrderList" -> {
                        // getMyOrderList and getMySellList share GetMyOrderListBean.
                        data = Gson().fromJson(result, GetMyOrderListBean::class.java)
                    }
                    "getMySellList" -> {
                        data = Gson().fromJson(result, GetMyOrderListBean::class.java)
                    }
                    "getGroupInfo" -> {
                        data = Gson().fromJson(result, GetGroupInfoBean::class.java)
                    }
                    "joinGroup" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getUserToken" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getInformationList" -> {
                        data = Gson().fromJson(result, GetInformationListBean::class.java)
                    }
                    "confirmDelivery" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "confirmReceipt" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "wxpayNotify" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getUserInfoIm" -> {
                        data = Gson().fromJson(result, UserInfoBean::class.java)
                    }
                    "getMyCollect" -> {
                        // getMyCollect reuses GetProductListBean, the same class the product list,
                        // filter and search callbacks parse into.
                        data = Gson().fromJson(result, GetProductListBean::class.java)
                    }
                    "isJoinGroup" -> {
                        // isJoinGroup parses into JonGroupBean, not GetGroupInfoBean.
                        data = Gson().fromJson(result, JonGroupBean::class.java)
                    }
                    "getBalance" -> {
                        data = Gson().fromJson(result, GetBlanceBean::class.java)
                    }
                    "getWalletDetails" -> {
                        data = Gson().fromJson(result, GetWalletDetailsBean::class.java)
                    }
                    "doComment" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "withdraw" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "recharge" -> {
                        Log.e("recharge",result)
                        // recharge and recharge2 mirror zhaoShangOrder and zhaoShangOrder2:
                        // PayBean for the first and PayZfbBean for the second, both with the raw
                        // body logged first.
                        data = Gson().fromJson(result, PayBean::class.java)
                    }
                    "recharge2" -> {
                        Log.e("recharge2",result)
                        data = Gson().fromJson(result, PayZfbBean::class.java)
                    }
                    "getMyAugold" ->{
                        data = Gson().fromJson(result, ShareBean::class.java)
                    }
                    "getGroupMember" ->{
                        data = Gson().fromJson(result, GroupMembersBean::class.java)
                    }
                    "getMyConcernList" ->{
                        // getMyConcernList and getMyFansList share ContactBean.
                        data = Gson().fromJson(result, ContactBean::class.java)
                    }
                    "getMyFansList" ->{
                        data = Gson().fromJson(result, ContactBean::class.java)
                    }
                    "getJoinInfo" ->{
                        data = Gson().fromJson(result, JoinBean::class.java)
                    }
                    "sendSms2"->{
                        // sendSms2 parses into SendSmsBean like sendSms.
                        data = Gson().fromJson(result, SendSmsBean::class.java)
                    }
                    "editPhone" -> {
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getNewVersion" -> {
                        data = Gson().fromJson(result, GetNewVersionBean::class.java)
                        // Logged only after parsing, so a body that makes fromJson throw leaves no
                        // log line from this branch.
                        Log.e("版本升级进入","getNewVersion执行"+result)
                    }
                    "shareCount"->{
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productdel"->{
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "editUserInfo"->{
                        data = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getCurrentArea"->{
                        data = Gson().fromJson(result, GetAreanBean::class.java)
                    }
                    "sts"->{
                        // sts and sts2 both parse into StsBean.
                        data = Gson().fromJson(result, StsBean::class.java)
                    }
                    "sts2"->{
                        data = Gson().fromJson(result, StsBean::class.java)
                    }
                    "getFacilityType"->{
                        // The reply to getFacilityType arrives as GetDeviceBean.
                        data = Gson().fromJson(result, GetDeviceBean::class.java)
                    }
                    "getSupplyAndDemandType"->{
                        data = Gson().fromJson(result, GetSupplyAndDemandTypeBean::class.java)
                    }
                    "getTag"->{
                        data = Gson().fromJson(result, TagBean::class.java)
                    }
                    "registerShop"->{
                        // Like getIndustry, the body is not parsed, and the listener receives null
                        // on success.
                        data = null
                    }
                    "getBusinessList"->{
                        data = Gson().fromJson(result, GetBusinessListBean::class.java)
                    }
                }
                // Runs after the when for every header, matched or not, so each successful reply
                // yields exactly one onSuccess call on the captured listener.
                listener.onSuccess(header, data)
            }

            override fun failed(code: Int, error: String, header: String?) {
                // super.failed is the empty HttpCallBack body, so this only forwards. Failures
                // reach the same listener as successes, with the header to tell them apart.
                super.failed(code, error, header)
                listener.onFailure(code, error, header)
            }

        }

        fun register(
            phone: String, code: String, password: String,
            re_password: String, syntony: HttpResultBack<Any>
        ) {
            // Assigned before enqueue so the callBack taken for this request keeps this listener.
            this.syntony = syntony
            // Arguments are passed by position, so re_password must follow password. The reply to
            // register arrives as HttpBaseBean.
            BaseApplicaiton.httpService.register(phone, code, password, re_password)
                .enqueue(callBack)
        }

        /**
         * The reply to login arrives as LoginBean.
         */
        fun login(phone: String, smsCode: String, smsCodeToken: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.login(phone, smsCode, smsCodeToken)
                .enqueue(callBack)
        }

        /**
         * Takes no token. The reply arrives as SendSmsBean.
         */
        fun sendSms(phone: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.sendSms(phone)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as UserInfoBean.
         */
        fun getUserInfo(token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getUserInfo(token)
                .enqueue(callBack)
        }

        fun getAreaList(token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // BaseApplicaiton.etag is read when the request is built, so a value that changes
            // later does not affect a request already enqueued. A reply with header "getAreaList"
            // arrives as AddressBean.
            BaseApplicaiton.httpService.getAreaList(token, BaseApplicaiton.etag).enqueue(callBack)
        }

        /**
         * Same as getAreaList but with a caller-supplied url. It also sends the current
         * BaseApplicaiton.etag.
         */
        fun getAreaList1(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getAreaList1(url, token, BaseApplicaiton.etag)
                .enqueue(callBack)
        }

        /**
         * The reply to getBusinessList arrives as GetBusinessListBean.
         */
        fun getBusinessList(token: String, syntony: HttpResultBack<Any>){
            this.syntony = syntony
            BaseApplicaiton.httpService.getBusinessList(token)
                .enqueue(callBack)
        }

        /**
         * Sends token before type. The reply to getSupplyAndDemandType arrives as
         * GetSupplyAndDemandTypeBean.
         */
        fun getSupplyAndDemandType(token: String,type: String, syntony: HttpResultBack<Any>){
            this.syntony = syntony
            BaseApplicaiton.httpService.getSupplyAndDemandType(token,type)
                .enqueue(callBack)
        }

        /**
         * index assigns the shared field even though its own reply goes through a private callback
         * that closes over the syntony parameter.
         */
        fun index(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.index(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        // Always parses into IndexBean, whatever the header, and still forwards
                        // the header. The "index" branch of callBack is not involved in this
                        // request.
                        syntony.onSuccess(header, Gson().fromJson(result, IndexBean::class.java))
                    }

                    // Failures go straight to the parameter listener, not to syntony.
                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * Leaves syntony untouched, so this call neither redirects nor is redirected by requests
         * that use callBack. The anonymous object closes over the syntony parameter.
         */
        fun getProductList(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getProductList(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        // Parses into GetProductListBean no matter what the header says.
                        syntony.onSuccess(header, Gson().fromJson(result, GetProductListBean::class.java))
                    }

                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * Same shape as getProductList against the getProductListFj endpoint, with the same reply
         * class.
         */
        fun getProductListFj(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getProductListFj(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        syntony.onSuccess(header, Gson().fromJson(result, GetProductListBean::class.java))
                    }

                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * Private callback; the shared field is untouched. The reply is parsed as GetNearbyUserListBean.
         */
        fun getNearbyUserList(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getNearbyUserList(url, token)
                .enqueue(NearbyUserListCallBack(syntony))
        }

        /**
         * The reply to getProductDetail arrives as GetProductDetailBean.
         */
        fun getProductDetail(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getProductDetail(url, token)
                .enqueue(callBack)
        }

        /**
         * doCollect and doCancelCollect take the same product_id/token pair and both reply with
         * HttpBaseBean.
         */
        fun doCollect(product_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.doCollect(product_id, token)
                .enqueue(callBack)
        }

        fun doCancelCollect(product_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.doCancelCollect(product_id, token)
                .enqueue(callBack)
        }

        /**
         * The reply to merchantGetDetail arrives as MerchantGetDetailBean.
         */
        fun merchantGetDetail(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.merchantGetDetail(url, token)
                .enqueue(callBack)
        }

        /**
         * doConcern and doCancelConcern take the target id and token and both reply with
         * HttpBaseBean.
         */
        fun doConcern(id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.doConcern(id, token)
                .enqueue(callBack)
        }

        fun doCancelConcern(id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.doCancelConcern(id, token)
                .enqueue(callBack)
        }

        /**
         * The reply to getComment arrives as GetCommentBean.
         */
        fun getComment(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getComment(url, token)
                .enqueue(callBack)
        }

        /**
         * This six-argument overload and the three-argument doComment below differ only in
         * parameter count, both being all Strings plus the listener. Both reply under the header
         * "doComment" as HttpBaseBean.
         */
        fun doComment(
            product_id: String, content: String, pid: String, publish_name: String,
            respondents_name: String, token: String, syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            BaseApplicaiton.httpService.doComment(
                product_id,
                content,
                pid,
                publish_name,
                respondents_name,
                token
            )
                .enqueue(callBack)
        }

        /**
         * The reply to getTransportCondition arrives as GetTransportConditionBean.
         */
        fun getTransportCondition(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getTransportCondition(url, token)
                .enqueue(callBack)
        }

        /**
         * Takes no token. The reply arrives as HttpBaseBean.
         */
        fun getCategory(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getCategory(url)
                .enqueue(callBack)
        }

        /**
         * Takes no token. Its reply is recognised but never parsed, so the listener gets null
         * data.
         */
        fun getIndustry(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getIndustry(url)
                .enqueue(callBack)
        }

        /**
         * Takes no token. The reply arrives as AdBean.
         */
        fun getSliderList(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getSliderList(url)
                .enqueue(callBack)
        }

        /**
         * Takes no token. The reply arrives as AdBean, the same class as getSliderList.
         */
        fun getAdList(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getAdList(url)
                .enqueue(callBack)
        }

        fun merchantjoin(
            name: String, province: String, city: String, address: String, business_id: String,
            identity_id: String, contact_way: String, business_introduction: String, logo: String,
            im_qrcode: String, images: String, lng: String, lat: String, coun: String,
            token: String, syntony: HttpResultBack<Any>
        ) {
            // Fifteen values, coordinates included, go as Strings in positional order, so the call
            // below must follow httpService.merchantjoin's parameter list exactly. The reply
            // arrives as HttpBaseBean.
            this.syntony = syntony
            BaseApplicaiton.httpService.merchantjoin(
                name, province, city, address, business_id,
                identity_id, contact_way, business_introduction, logo, im_qrcode, images, lng, lat,
                coun, token)
                .enqueue(callBack)
        }

        fun registerShop(
            token: String, name: String, area: String,
            area_1: String, area_2: String, area_3: String, address: String, lng: String, lat: String,
            industry: String, mobile: String, remark: String, logo: String, wx_qrcode: String, photo: String,
            is_supply: String, is_need: String, is_fitting: String, is_freight: String, syntony: HttpResultBack<Any>
        ) {
            // Here token comes first, unlike most methods where it is last. The reply to
            // registerShop reaches the listener with null data.
            this.syntony = syntony
            BaseApplicaiton.httpService.registerShop(
                token,
                name,
                area,
                area_1,
                area_2,
                area_3,
                address,
                lng,
                lat,
                industry,
                mobile,
                remark,
                logo,
                wx_qrcode,
                photo,
                is_supply,
                is_need,
                is_fitting,
                is_freight)
                .enqueue(callBack)
        }

        /**
         * 上传文件
         */
        fun uploadFile(
            body: Map<String, RequestBody>,
            files: List<MultipartBody.Part>,
            headerKey: String,
            syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            // headerKey is handed to the service together with the form fields and file parts.
            // What the listener receives depends on which key in callBack, if any, the reply's
            // header matches; with no match it gets null.
            BaseApplicaiton.httpService.uploadFile(body, files, headerKey).enqueue(callBack)
        }

        fun getRing(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Takes only a url. The reply arrives as GetRingBean.
            BaseApplicaiton.httpService.getRing(url).enqueue(callBack)
        }

        fun release(
            start_province: String, start_city: String, end_province: String,
            end_city: String, start_address: String, type_id: String,two_type_id :String, end_address: String,
            truck_id: String, goods_type_id: String, truck_num: String, title: String, desc: String,
            identity_id: String, contact_person: String, contact_way: String, contact_weixin: String,
            price: String, price_unit: String, images: String, video: String, transport_tag_id: String,
            supply_demand_tag_id: String, image_w: String, image_h: String, video_img: String,
            start_coun: String, end_coun: String, tags: String, token: String, syntony: HttpResultBack<Any>
        ) {
            // Thirty Strings go by position, two_type_id right after type_id and token last, so
            // reordering parameters here without the service changing with it would send values
            // under the wrong fields. The reply arrives as HttpBaseBean.
            this.syntony = syntony
            BaseApplicaiton.httpService.release(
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
                images, video, transport_tag_id, supply_demand_tag_id, image_w, image_h, video_img,
                start_coun, end_coun, tags, token
            )
                .enqueue(callBack)
        }

        /**
         * The reply to orderConfirm arrives as HttpBaseBean.
         */
        fun orderConfirm(product_id: String, earnest_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.orderConfirm(product_id, earnest_id, token)
                .enqueue(callBack)
        }

        /**
         * The reply to report arrives as HttpBaseBean.
         */
        fun report(
            product_id: String, content: String, contact_person: String,
            contact_way: String, token: String, syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            BaseApplicaiton.httpService.report(
                product_id,
                content,
                contact_person,
                contact_way,
                token
            )
                .enqueue(callBack)
        }

        /**
         * The raw reply is logged before it is parsed into GetHotMerchantListBean.
         */
        fun getHotMerchantList(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getHotMerchantList(url, token)
                .enqueue(callBack)
        }

        /**
         * The raw reply is logged before it is parsed into ZhaoshangBean.
         */
        fun getZhaoShangInfo(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getZhaoShangInfo(url, token)
                .enqueue(callBack)
        }

        /**
         * The raw reply is logged before it is parsed into FuWuShangBean.
         */
        fun zhaoShangCitySearch(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.zhaoShangCitySearch(url, token)
                .enqueue(callBack)
        }

        /**
         * The raw reply is logged before it is parsed into HttpBaseBean.
         */
        fun getOrderStatus(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getOrderStatus(url, token)
                .enqueue(callBack)
        }

        /**
         * city is the only Number parameter in this object; everything else is a String. The reply
         * arrives as PayBean.
         */
        fun zhaoShangOrder(
            pay_type: String, phone: String, date: String,
            city: Number, token: String, syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            BaseApplicaiton.httpService.zhaoShangOrder(pay_type, phone, date, city, token)
                .enqueue(callBack)
        }

        /**
         * Same arguments as zhaoShangOrder, but the reply arrives as PayZfbBean.
         */
        fun zhaoShangOrder2(
            pay_type: String, phone: String, date: String,
            city: Number, token: String, syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            BaseApplicaiton.httpService.zhaoShangOrder2(pay_type, phone, date, city, token)
                .enqueue(callBack)
        }

        /**
         * Carries an SMS code with its smsCodeToken in addition to the login token. The reply
         * arrives as HttpBaseBean.
         */
        fun orderPay(
            product_id: String, earnest_id: String, smsCodeToken: String, smsCode: String,
            token: String, syntony: HttpResultBack<Any>
        ) {
            this.syntony = syntony
            BaseApplicaiton.httpService.orderPay(product_id, earnest_id, smsCodeToken, smsCode, token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetMyOrderListBean.
         */
        fun getMyOrderList(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getMyOrderList(url, token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetMyOrderListBean, the same class as getMyOrderList.
         */
        fun getMySellList(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getMySellList(url, token)
                .enqueue(callBack)
        }

        /**
         * confirmDelivery and confirmReceipt both take order_id and token and reply with
         * HttpBaseBean.
         */
        fun confirmDelivery(order_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.confirmDelivery(order_id, token)
                .enqueue(callBack)
        }

        fun confirmReceipt(order_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.confirmReceipt(order_id, token)
                .enqueue(callBack)
        }

        /**
         * The reply to getGroupList arrives as GetRingBean, not GetGroupInfoBean.
         */
        fun getGroupList(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getGroupList(url, token)
                .enqueue(callBack)
        }

        /**
         * The reply to joinGroup arrives as HttpBaseBean.
         */
        fun joinGroup(group_id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.joinGroup(group_id, token)
                .enqueue(callBack)
        }

        /**
         * Uses a private callback and leaves syntony unchanged. It always parses into
         * HttpBaseBean, which is also the class the "getUserToken" branch of callBack would
         * choose.
         */
        fun getUserToken(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getUserToken(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        syntony.onSuccess(header, Gson().fromJson(result, HttpBaseBean::class.java))
                    }

                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * The reply arrives as GetInformationListBean.
         */
        fun getInformationList(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getInformationList(url, token)
                .enqueue(callBack)
        }

        /**
         * Same private-callback pattern as getProductList: the reply always arrives as
         * GetProductListBean, and syntony is left alone.
         */
        fun productFilter(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.productFilter(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        syntony.onSuccess(header, Gson().fromJson(result, GetProductListBean::class.java))
                    }

                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * Private callback; the shared field is untouched. The reply is parsed as
         * GetUserProductListBean.
         */
        fun getUserProductList(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getUserProductList(url, token)
                .enqueue(UserProductListCallBack(syntony))
        }

        /**
         * Private callback; the shared field is untouched. The reply is parsed as GetOrderCommentListBean.
         */
        fun getOrderCommentList(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.getOrderCommentList(url, token)
                .enqueue(OrderCommentListCallBack(syntony))
        }

        /**
         * The reply to wxpayNotify arrives as HttpBaseBean.
         */
        fun wxpayNotify(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.wxpayNotify(url, token)
                .enqueue(callBack)
        }

        /**
         * Same private-callback pattern as productFilter, with the reply parsed into
         * GetProductListBean.
         */
        fun productsearch(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.productsearch(url, token)
                .enqueue(object : HttpCallBack<Any>() {
                    override fun onSuccess(t: Any, result: String, header: String?) {
                        syntony.onSuccess(header, Gson().fromJson(result, GetProductListBean::class.java))
                    }

                    override fun failed(code: Int, error: String, header: String?) {
                        syntony.onFailure(code, error, header)
                    }
                })
        }

        /**
         * Private callback; the shared field is untouched. The reply is parsed as GetNearbyUserListBean.
         */
        fun usersearch(url: String, token: String, syntony: HttpResultBack<Any>) {
            BaseApplicaiton.httpService.usersearch(url, token)
                .enqueue(UserSearchCallBack(syntony))
        }

        /**
         * money and type go as Strings. The reply is logged and then parsed into PayBean.
         */
        fun recharge(money: String, type: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.recharge(money, type, token)
                .enqueue(callBack)
        }

        /**
         * Same arguments as recharge, but the reply is logged and then parsed into PayZfbBean.
         */
        fun recharge2(money: String, type: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.recharge2(money, type, token)
                .enqueue(callBack)
        }


        /**
         * logo comes first and token last. The reply to editUserInfo arrives as HttpBaseBean.
         */
        fun editUserInfo(logo: String,name: String, signature :String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.editUserInfo(logo,name,signature,token)
                .enqueue(callBack)
        }


        /**
         * The reply arrives as UserInfoBean, the same class as getUserInfo.
         */
        fun getUserInfoIm(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getUserInfoIm(url,token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetProductListBean.
         */
        fun getMyCollect(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getMyCollect(url,token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as JonGroupBean.
         */
        fun isJoinGroup(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.isJoinGroup(url,token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetBlanceBean.
         */
        fun getBalance(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getBalance(url,token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetGroupInfoBean.
         */
        fun getGroupInfo(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getGroupInfo(url,token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetWalletDetailsBean.
         */
        fun getWalletDetails(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getWalletDetails(url,token)
                .enqueue(callBack)
        }

        fun doComment(
            order_id: String, comment: String, token: String,
            syntony: HttpResultBack<Any>
        ) {
            // This overload sends order_id and comment to the service's three-argument doComment.
            // Its reply is parsed the same way as the other overload's.
            this.syntony = syntony
            BaseApplicaiton.httpService.doComment(order_id, comment, token)
                .enqueue(callBack)
        }

        fun withdraw(
            name: String, bank_card: String, bank_name: String,
            id_card: String, bank_branch: String,
            money: String, smsCodeToken: String,
            smsCode: String, token: String, syntony: HttpResultBack<Any>
        ) {
            // Nine Strings, bank details, an SMS code with its smsCodeToken, and token last, go by
            // position. The reply arrives as HttpBaseBean.
            this.syntony = syntony
            BaseApplicaiton.httpService.withdraw(
                name,
                bank_card,
                bank_name,
                id_card,
                bank_branch,
                money,
                smsCodeToken,
                smsCode,
                token
            )
                .enqueue(callBack)
        }

        /**
         * The reply to getMyAugold arrives as ShareBean.
         */
        fun getMyAugold( token: String, syntony: HttpResultBack<Any>){
            this.syntony = syntony
            BaseApplicaiton.httpService.getMyAugold(token).enqueue(callBack)
        }

        /**
         * The reply arrives as GroupMembersBean.
         */
        fun getGroupMember(url:String,token :String,syntony: HttpResultBack<Any>){
            this.syntony=syntony
            BaseApplicaiton.httpService.getGroupMember(url,token).enqueue(callBack)
        }

        /**
         * The reply arrives as ContactBean.
         */
        fun getMyConcernList(url:String,token :String,syntony: HttpResultBack<Any>){
            this.syntony = syntony
            BaseApplicaiton.httpService.getMyConcernList(url,token).enqueue(callBack)
        }

        /**
         * The reply arrives as ContactBean, the same class as getMyConcernList.
         */
        fun getMyFansList(url:String,token :String,syntony: HttpResultBack<Any>){
            this.syntony = syntony
            BaseApplicaiton.httpService.getMyFansList(url,token).enqueue(callBack)
        }

        /**
         * The reply arrives as JoinBean.
         */
        fun getJoinInfo(token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getJoinInfo(token).enqueue(callBack)
        }

        /**
         * Unlike sendSms, this call also sends token. The reply arrives as SendSmsBean.
         */
        fun sendSms2(phone: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.sendSms2(phone,token).enqueue(callBack)
        }

        fun editPhone(
            oldSmsCodeToken: String, oldSmsCode: String,
            newSmsCodeToken: String, phone: String,
            newSmsCode: String, token: String,
            syntony: HttpResultBack<Any>
        ) {
            // phone is passed between newSmsCodeToken and newSmsCode, so the order below has to
            // match the service's parameters and not the grouping of the names. The reply arrives
            // as HttpBaseBean.
            this.syntony = syntony
            BaseApplicaiton.httpService.editPhone(
                oldSmsCodeToken,
                oldSmsCode,
                newSmsCodeToken,
                phone,
                newSmsCode,
                token
            ).enqueue(callBack)
        }

        /**
         * The reply is parsed into GetNewVersionBean and then logged.
         */
        fun getNewVersion(url: String,token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.getNewVersion(url, token).enqueue(callBack)
        }

        /**
         * The reply arrives as HttpBaseBean.
         */
        fun shareCount(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.shareCount(url, token)
                .enqueue(callBack)
        }

        /**
         * The reply to productdel arrives as HttpBaseBean.
         */
        fun productdel(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            BaseApplicaiton.httpService.productdel(url, token)
                .enqueue(callBack)
        }

        /**
         * The reply arrives as GetAreanBean.
         */
        fun getCurrentArea(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony=syntony
            BaseApplicaiton.httpService.getCurrentArea(url,token).enqueue(callBack)
        }

        /**
         * sts and sts2 differ only in endpoint. Both replies arrive as StsBean.
         */
        fun sts(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony=syntony
            BaseApplicaiton.httpService.sts(url,token).enqueue(callBack)
        }

        fun sts2(url: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony=syntony
            BaseApplicaiton.httpService.sts2(url,token).enqueue(callBack)
        }

        /**
         * The reply arrives as GetDeviceBean.
         */
        fun getFacilityType(token: String, syntony: HttpResultBack<Any>){
            this.syntony=syntony
            BaseApplicaiton.httpService.getFacilityType(token).enqueue(callBack)
        }

        /**
         * The reply arrives as TagBean.
         */
        fun getTag(token: String, syntony: HttpResultBack<Any>){
            this.syntony=syntony
            BaseApplicaiton.httpService.getTag(token).enqueue(callBack)
        }

    }


}
