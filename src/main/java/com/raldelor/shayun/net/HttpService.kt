/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime, and every method returns an unstarted Call<Any> that the caller must execute or
 * enqueue; the configured converter decides what the untyped body becomes. Methods take one of two
 * forms. Some fix a path relative to the base URL. Others take an @Url argument, so the caller
 * builds the address and any query string, and the path annotation is left empty. Every method
 * sends a headerkey header naming the request. Most api/ paths send the session in X-Token, while
 * the f/ and app/ paths send it in Token.
 */
package com.raldelor.shayun.net

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface HttpService {

    /**
     * Each map entry becomes a form-data part named by its key. Each MultipartBody.Part in files
     * is added as it is, so it must already carry its own name and filename. Unlike every other
     * method here, the headerkey value comes from the caller, and OkHttp rejects a header value
     * with illegal characters before any request goes out.
     */
    @Multipart
    @POST("Index/Api/uploadFile")
    fun uploadFile(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("headerkey") header: String
    ): Call<Any>

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @Headers("headerkey: register")
    @POST("Index/Api/register")
    fun register(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") password: String,
        @Field("re_password") re_password: String
    ): Call<Any>

    /**
     * 注册企业接口
     */
    @FormUrlEncoded
    @Headers("headerkey: registerShop")
    @POST("Index/Api/registerShop")
    fun registerShop(
        @Field("token") token: String,
        @Field("name") name: String,
        @Field("area") area: String,
        @Field("area_1") area_1: String,
        @Field("area_2") area_2: String,
        @Field("area_3") area_3: String,
        @Field("address") address: String,
        @Field("lng") lng: String,
        @Field("lat") lat: String,
        @Field("industry") industry: String,
        @Field("mobile") mobile: String,
        @Field("remark") remark: String,
        @Field("logo") logo: String,
        @Field("wx_qrcode") wx_qrcode: String,
        @Field("photo") photo: String,
        @Field("is_supply") is_supply: String,
        @Field("is_need") is_need: String,
        @Field("is_fitting") is_fitting: String,
        @Field("is_freight") is_freight: String
    ): Call<Any>

    /**
     * 获取登录短信验证码接口
     */
    @Headers("headerkey: sendSms")
    @POST("api/sendSms")
    @FormUrlEncoded
    fun sendSms(
        @Field("phone") phone: String
    ): Call<Any>

    /**
     * Builds the same path and the same phone field as sendSms. It differs only in its headerkey
     * value and in adding the X-Token header, so the server sees identical form bodies from the
     * two.
     */
    @Headers("headerkey: sendSms2")
    @POST("api/sendSms")
    @FormUrlEncoded
    fun sendSms2(
        @Field("phone") phone: String,
        @Header("X-Token") X_Token: String
    ): Call<Any>


    /**
     * 充值接口
     */

    @Headers("headerkey: recharge")
    @FormUrlEncoded
    @POST("api/pay/recharge")
    fun recharge(
        @Field("money") money: String,
        @Field("type") type: String,
        @Header("X-Token") X_Token: String
    ): Call<Any>

    /**
     * Sends the same path, form fields and X-Token as recharge. Only the headerkey value separates
     * the two requests on the wire.
     */
    @Headers("headerkey: recharge2")
    @FormUrlEncoded
    @POST("api/pay/recharge")
    fun recharge2(
        @Field("money") money: String,
        @Field("type") type: String,
        @Header("X-Token") X_Token: String
    ): Call<Any>

    /**
     * 修改手机号接口
     */

    @Headers("headerkey: editPhone")
    @FormUrlEncoded
    @POST("api/user/editPhone")
    fun editPhone(
        @Field("oldSmsCodeToken") oldSmsCodeToken: String,
        @Field("oldSmsCode") oldSmsCode: String,
        @Field("newSmsCodeToken") newSmsCodeToken: String,
        @Field("phone") phone: String,
        @Field("newSmsCode") newSmsCode: String,
        @Header("X-Token") X_Token: String
    ): Call<Any>

    /**
     * All three fields are always sent. Retrofit drops a form field only when its value is null,
     * which these non-null String parameters never are, so an empty string goes out as an empty
     * field (for example signature=).
     */
    @Headers("headerkey: editUserInfo")
    @FormUrlEncoded
    @POST("api/editUserInfo")
    fun editUserInfo(
        @Field("logo") logo: String,
        @Field("name") name: String,
        @Field("signature") signature: String,
        @Header("X-Token") X_Token: String
    ): Call<Any>


    /**
     * 登录接口

     */

    @Headers("headerkey: login")
    @FormUrlEncoded
    @POST("api/login")
    fun login(
        @Field("phone") phone: String,
        @Field("smsCode") smsCode: String,
        @Field("smsCodeToken") smsCodeToken: String
    ): Call<Any>


    /**
     * Kotlin allows this overload because its parameters differ from the POST login above. It is a
     * GET to whatever URL the caller passes, with credentials carried in that URL, and it reuses
     * the headerkey value login.
     */
    @GET
    @Headers("headerkey: login")
    fun login(@Url url: String): Call<Any>

    /**
     * Overloads the POST forgetpassword below. This GET takes its whole address from the caller
     * and sends no token header.
     */
    @GET
    @Headers("headerkey: forgetpassword")
    fun forgetpassword(@Url url: String): Call<Any>

    /**
     * This form version authenticates with the Token header rather than X-Token. It sends
     * loginName, password and verifyCode as url-encoded fields.
     */
    @Headers("headerkey: forgetpassword")
    @FormUrlEncoded
    @POST("f/entuser/entUser/forgetpassword")
    fun forgetpassword(
        @Field("loginName") loginName: String,
        @Field("password") password: String,
        @Field("verifyCode") verifyCode: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The caller builds the full URL, and the session goes in the Token header, as on the f/ and
     * app/ endpoints.
     */
    @GET
    @Headers("headerkey: productType")
    fun productType(@Url url: String, @Header("Token") token: String): Call<Any>

    /**
     * Fixed relative path with no query, so the only input is the X-Token session value.
     */
    @GET("api/getUserInfo")
    @Headers("headerkey: getUserInfo")
    fun getUserInfo(
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * Sends no token header at all, so the request carries only what the caller put in the URL.
     */
    @GET
    @Headers("headerkey: getCategory")
    fun getCategory(@Url url: String): Call<Any>

    /**
     * Any paging or filter values must already be in the URL string, because the method adds
     * nothing but the two headers.
     */
    @GET
    @Headers("headerkey: getWalletDetails")
    fun getWalletDetails(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页广告
    @GET
    @Headers("headerkey: getAdList")
    fun getAdList(@Url url: String): Call<Any>

    //首页 轮播图
    @GET
    @Headers("headerkey: getSliderList")
    fun getSliderList(@Url url: String): Call<Any>

    /**
     * Same GET shape as getWalletDetails: the caller builds the URL and its query, and the method
     * adds the headerkey and X-Token headers.
     */
    @GET
    @Headers("headerkey: getInformationList")
    fun getInformationList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL, with the session passed in X-Token.
     */
    @GET
    @Headers("headerkey: getMyFansList")
    fun getMyFansList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL. Any location or paging values have to travel in that URL, since
     * there are no other parameters.
     */
    @GET
    @Headers("headerkey: getNearbyUserList")
    fun getNearbyUserList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL with the X-Token session header.
     */
    @GET
    @Headers("headerkey: getUserProductList")
    fun getUserProductList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL with the X-Token session header.
     */
    @GET
    @Headers("headerkey: getZhaoShangInfo")
    fun getZhaoShangInfo(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 获取省市三级联动接口
    @GET("api/getAreaList")
    @Headers("headerkey: getAreaList")
    fun getAreaList(
        @Header("X-Token") token: String,
        @Header("If-None-Match0") etag: String
    ): Call<Any>

    /**
     * Shares the headerkey value getAreaList with the fixed-path method above, but lets the caller
     * choose the URL. The etag argument goes out in a header named If-None-Match0, spelled exactly
     * as written.
     */
    @GET
    @Headers("headerkey: getAreaList")
    fun getAreaList1(
        @Url url: String,
        @Header("X-Token") token: String,
        @Header("If-None-Match0") etag: String
    ): Call<Any>

    /**
     * GET to a caller-built URL. The method adds only the headerkey and X-Token headers.
     */
    @GET
    @Headers("headerkey: getCurrentArea")
    fun getCurrentArea(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 获取产品列表
    @GET
    @Headers("headerkey: getProductList")
    fun getProductList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 获取单个产品接口
    @GET
    @Headers("headerkey: getProductDetail")
    fun getProductDetail(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 获取热门基建商家接口 hotMerchantList
    @GET
    @Headers("headerkey: getHotMerchantList")
    fun getHotMerchantList(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 获取制作类型接口 facilitytype
    @GET("api/getFacilityType")
    @Headers("headerkey: getFacilityType")
    fun getFacilityType(
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 获取经营类型接口 businessList
    @GET("api/getBusinessList")
    @Headers("headerkey: getBusinessList")
    fun getBusinessList(
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 获取加盟人资料接口 joininfo
    @GET("api/getJoinInfo")
    @Headers("headerkey: getJoinInfo")
    fun getJoinInfo(
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 提交加盟申请接口 merchantjoin
    @FormUrlEncoded
    @POST("api/merchant/join")
    @Headers("headerkey: merchantjoin")
    fun merchantjoin(
        @Field("name") name: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("address") address: String,
        @Field("business_id") business_id: String,
        @Field("identity_id") identity_id: String,
        @Field("contact_way") contact_way: String,
        @Field("business_introduction") business_introduction: String,
        @Field("logo") logo: String,
        @Field("im_qrcode") im_qrcode: String,
        @Field("images") images: String,
        @Field("lng") lng: String,
        @Field("lat") lat: String,
        @Field("coun") coun: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * Fetches through a caller-built URL. The merchant to look up has to be encoded in that URL,
     * because the method has no id parameter.
     */
    @GET
    @Headers("headerkey: merchantGetDetail")
    fun merchantGetDetail(
        @Url url: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 提交发布信息接口 release
    @FormUrlEncoded
    @POST("api/product/release")
    @Headers("headerkey: release")
    fun release(
        @Field("start_province") start_province: String,
        @Field("start_city") start_city: String,
        @Field("end_province") end_province: String,
        @Field("end_city") end_city: String,
        @Field("start_address") start_address: String,
        @Field("type_id") type_id: String,
        @Field("two_type_id") two_type_id: String,
        @Field("end_address") end_address: String,
        @Field("truck_id") truck_id: String,
        @Field("goods_type_id") goods_type_id: String,
        @Field("truck_num") truck_num: String,
        @Field("title") title: String,
        @Field("desc") desc: String,
        @Field("identity_id") identity_id: String,
        @Field("contact_person") contact_person: String,
        @Field("contact_way") contact_way: String,
        @Field("contact_weixin") contact_weixin: String,
        @Field("price") price: String,
        @Field("price_unit") price_unit: String,
        @Field("images") images: String,
        @Field("video") video: String,
        @Field("transport_tag_id") transport_tag_id: String,
        @Field("supply_demand_tag_id") supply_demand_tag_id: String,
        @Field("image_w") image_w: String,
        @Field("image_h") image_h: String,
        @Field("video_img") video_img: String,
        @Field("start_coun") start_coun: String,
        @Field("end_coun") end_coun: String,
        @Field("tags") tags: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 tags标签接口 api/product/getTag
    @GET("api/product/getTag")
    @Headers("headerkey: getTag")
    fun getTag(
        @Header("X-Token") token: String
    ): Call<Any>


    //供需类型 getSupplyAndDemandType
    @GET
    @Headers("headerkey: getSupplyAndDemandType")
    fun getSupplyAndDemandType(@Header("X-Token") token: String, @Url type: String): Call<Any>

    //举报接口
    @FormUrlEncoded
    @Headers("headerkey: report")
    @POST("api/product/report")
    fun report(
        @Field("product_id") product_id: String,
        @Field("content") content: String,
        @Field("contact_person") contact_person: String,
        @Field("contact_way") contact_way: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * Retrofit turns the Number city into a field with toString(). For example, city = 12 sends
     * city=12, but city = 12.0 sends city=12.0. zhaoShangOrder2 below builds an identical request
     * apart from its headerkey value.
     */
    @FormUrlEncoded
    @POST("api/zhaoShangOrder")
    @Headers("headerkey: zhaoShangOrder")
    fun zhaoShangOrder(
        @Field("pay_type") pay_type: String,
        @Field("phone") phone: String,
        @Field("date") date: String,
        @Field("city") city: Number,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 广告助手下单接口
    @FormUrlEncoded
    @POST("api/zhaoShangOrder")
    @Headers("headerkey: zhaoShangOrder2")
    fun zhaoShangOrder2(
        @Field("pay_type") pay_type: String,
        @Field("phone") phone: String,
        @Field("date") date: String,
        @Field("city") city: Number,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 城市选择接口
    @GET
    @Headers("headerkey: zhaoShangCitySearch")
    fun zhaoShangCitySearch(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 产品筛选接口
    @GET
    @Headers("headerkey: productFilter")
    fun productFilter(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 一键加群接口
    @GET
    @Headers("headerkey: getGroupList")
    fun getGroupList(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 获取人民币转换比例 balance
    @GET
    @Headers("headerkey: getBalance")
    fun getBalance(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 餐饮版本更新 checkUpdate
    @FormUrlEncoded
    @POST("f/appversion/checkUpdate")
    @Headers("headerkey: checkUpdate")
    fun checkUpdate(
        @Field("cv") cv: String,
        @Field("type") type: String,
        @Header("Token") token: String
    ): Call<Any>


    //首页 获取余额接口 getMyAugold
    @GET("api/getMyAugold")
    @Headers("headerkey: getMyAugold")
    fun getMyAugold(
        @Header("X-Token") token: String
    ): Call<Any>
    //首页 获取群信息接口 getGroupInfo
    @GET
    @Headers("headerkey: getGroupInfo")
    fun getGroupInfo(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 获取群成员接口 getGroupMember
    @GET
    @Headers("headerkey: getGroupMember")
    fun getGroupMember(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 加群接口 joinGroup
    @FormUrlEncoded
    @POST("api/im/joinGroup")
    @Headers("headerkey: joinGroup")
    fun joinGroup(@Field("group_id") group_id: String, @Header("X-Token") token: String): Call<Any>

    /**
     * GET to a caller-built URL, so the group to check has to be in that URL's query.
     */
    @GET
    @Headers("headerkey: isJoinGroup")
    fun isJoinGroup(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 提现接口
    @FormUrlEncoded
    @POST("api/pay/withdraw")
    @Headers("headerkey: withdraw")
    fun withdraw(
        @Field("name") name: String,
        @Field("bank_card") bank_card: String,
        @Field("bank_name") bank_name: String,
        @Field("id_card") id_card: String,
        @Field("bank_branch") bank_branch: String,
        @Field("money") money: String,
        @Field("smsCodeToken") smsCodeToken: String,
        @Field("smsCode") smsCode: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 点赞产品接口 doCollect
    @FormUrlEncoded
    @POST("api/doCollect")
    @Headers("headerkey: doCollect")
    fun doCollect(
        @Field("product_id") product_id: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 取消点赞产品接口 doCancelCollect
    @FormUrlEncoded
    @POST("api/doCancelCollect")
    @Headers("headerkey: doCancelCollect")
    fun doCancelCollect(
        @Field("product_id") product_id: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 关注接口 doConcern
    @FormUrlEncoded
    @POST("api/doConcern")
    @Headers("headerkey: doConcern")
    fun doConcern(
        @Field("passive_user_id") product_id: String,
        @Header("X-Token") token: String
    ): Call<Any>

    //首页 取消关注接口 doCancelConcern
    @FormUrlEncoded
    @POST("api/doCancelConcern")
    @Headers("headerkey: doCancelConcern")
    fun doCancelConcern(
        @Field("passive_user_id") product_id: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * Overloaded with the six-parameter doComment below. Kotlin picks between them by argument
     * count and types. Both send the headerkey value doComment, but they post to different paths.
     */
    @FormUrlEncoded
    @POST("api/order/doComment")
    @Headers("headerkey: doComment")
    fun doComment(
        @Field("order_id") order_id: String,
        @Field("comment") comment: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * Posts a product comment. The pid, publish_name and respondents_name fields are always
     * present, and an empty string is sent as an empty field rather than left out.
     */
    @FormUrlEncoded
    @POST("api/product/doComment")
    @Headers("headerkey: doComment")
    fun doComment(
        @Field("product_id") product_id: String,
        @Field("content") content: String,
        @Field("pid") pid: String,
        @Field("publish_name") publish_name: String,
        @Field("respondents_name") respondents_name: String,
        @Header("X-Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL. Paging and the product to look up are carried in that URL.
     */
    @GET
    @Headers("headerkey: getComment")
    fun getComment(@Url url: String, @Header("X-Token") token: String): Call<Any>

    /**
     * GET to a caller-built URL with the X-Token session header.
     */
    @GET
    @Headers("headerkey: getOrderCommentList")
    fun getOrderCommentList(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 根据code获取企业信息接口 baseEnterpriseNew/getEntByCode
    @GET
    @Headers("headerkey: getEntByCode")
    fun getEntByCode(@Url url: String, @Header("Token") token: String): Call<Any>


    //首页 获取我的团队接口 entUser/findUser
    @FormUrlEncoded
    @POST("f/entuser/entUser/findUser")
    @Headers("headerkey: findUser")
    fun findUser(
        @Field("id") id: String,
        @Field("companyId") companyId: String,
        @Field("content") loginName: String,
        @Header("Token") token: String
    ): Call<Any>


    //首页 获取我的信息接口 entUser/findMe
    @FormUrlEncoded
    @POST("f/entuser/entUser/findMe")
    @Headers("headerkey: findMe")
    fun findMe(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * Retrofit converts the Int paging values with toString(). For example, pageNo = 1 and
     * pageSize = 20 produce the body affiliation=…&pageNo=1&pageSize=20.
     */
    @FormUrlEncoded
    @POST("f/selfsupervise/list")
    @Headers("headerkey: findList")
    fun findList(
        @Field("affiliation") affiliation: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>


    //首页 自查保存接口 selfsupervisesave
    @Headers("headerkey: selfsupervisesave")
    @POST("f/selfsupervise/save")
    fun selfsupervisesave(
        @Body paramMap: MultipartBody,
        @Header("Token") token: String
    ): Call<Any>


    //首页 编辑模板 templete
    @FormUrlEncoded
    @POST("f/selfsupervise/getTemplate")
    @Headers("headerkey: getTemplete")
    fun getTemplete(@Field("test") ki: String, @Header("Token") token: String): Call<Any>


    //首页 上传伙伴图片接口
    @Headers("headerkey: setPerson")
    @Multipart
    @POST("f/entuser/entUser/setPerson")
    fun setPerson(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>


    //首页 头像设置为管理人接口 manager
    @FormUrlEncoded
    @POST("f/entuser/entUser/setupManagement")
    @Headers("headerkey: setupManagement")
    fun setupManagement(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    //首页 头像设置为普通人接口 manager
    @FormUrlEncoded
    @POST("f/entuser/entUser/setupNormals")
    @Headers("headerkey: setupNormal")
    fun setupNormal(
        @Field("ids") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Sends the token as a form field named token instead of in a header, so nothing here sets an
     * auth header for this call.
     */
    @Headers("headerkey: checkIn")
    @FormUrlEncoded
    @POST("f/phone/sys/checkIn")
    fun checkIn(
        @Field("id") id: String,
        @Field("token") token: String
    ): Call<Any>


    //首页 获取字典列表  getDictList
    @FormUrlEncoded
    @POST("f/phone/sys/getDictList")
    @Headers("headerkey: getDictList")
    fun getDictList(
        @Field("type") type: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * The Kotlin parameter is named cv, but its value goes out as the form field id.
     */
    @FormUrlEncoded
    @POST("f/pic/picAccessoryent/getDetail")
    @Headers("headerkey: getDetail")
    fun getDetail(
        @Field("id") cv: String,
        @Header("Token") token: String
    ): Call<Any>


    //首页 获取单个商家的产品列表接口
    @GET
    @Headers("headerkey: getProductListFj")
    fun getProductListFj(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 我的收藏列表
    @GET
    @Headers("headerkey: getMyCollect")
    fun getMyCollect(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 获取云信token
    @GET
    @Headers("headerkey: getUserToken")
    fun getUserToken(@Url url: String, @Header("X-Token") token: String): Call<Any>

    /**
     * sts and sts2 have identical signatures and differ only in their headerkey values, so the URL
     * each caller passes decides which endpoint is reached.
     */
    @GET
    @Headers("headerkey: sts")
    fun sts(@Url url: String, @Header("X-Token") token: String): Call<Any>

    /**
     * Same request shape as sts. Only the headerkey value differs.
     */
    @GET
    @Headers("headerkey: sts2")
    fun sts2(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 获取用户资料
    @GET
    @Headers("headerkey: getUserInfoIm")
    fun getUserInfoIm(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 订单下单
    @FormUrlEncoded
    @POST("api/order/orderConfirm")
    @Headers("headerkey: orderConfirm")
    fun orderConfirm(
        @Field("product_id") product_id: String,
        @Field("earnest_id") earnest_id: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 定金支付
    @FormUrlEncoded
    @POST("api/order/orderPay")
    @Headers("headerkey: orderPay")
    fun orderPay(
        @Field("product_id") product_id: String,
        @Field("earnest_id") earnest_id: String,
        @Field("smsCodeToken") smsCodeToken: String,
        @Field("smsCode") smsCode: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 刷新订单
    @GET
    @Headers("headerkey: getOrderStatus")
    fun getOrderStatus(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 我的产品列表
    @GET
    @Headers("headerkey: getMySellList")
    fun getMySellList(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 我的订单列表
    @GET
    @Headers("headerkey: getMyOrderList")
    fun getMyOrderList(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 我的关注列表
    @GET
    @Headers("headerkey: getMyConcernList")
    fun getMyConcernList(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 确认收货
    @FormUrlEncoded
    @POST("api/order/confirmReceipt")
    @Headers("headerkey: confirmReceipt")
    fun confirmReceipt(
        @Field("order_id") order_id: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 确认发货
    @FormUrlEncoded
    @POST("api/order/confirmDelivery")
    @Headers("headerkey: confirmDelivery")
    fun confirmDelivery(
        @Field("order_id") order_id: String,
        @Header("X-Token") token: String
    ): Call<Any>


    //首页 根据状态统计对应的数量
    @GET
    @Headers("headerkey: statusNumbers")
    fun statusNumbers(@Url url: String, @Header("Token") token: String): Call<Any>


    //首页 新版本检查更新
    @GET
    @Headers("headerkey: getNewVersion")
    fun getNewVersion(@Url url: String, @Header("X-Token") token: String): Call<Any>


    //首页 分享次数统计
    @GET
    @Headers("headerkey: shareCount")
    fun shareCount(@Url url: String, @Header("X-Token") token: String): Call<Any>

    /**
     * GET to a caller-built URL with the X-Token session header.
     */
    @GET
    @Headers("headerkey: index")
    fun index(@Url url: String, @Header("X-Token") token: String): Call<Any>

    //首页 微信支付回调
    @GET
    @Headers("headerkey: wxpayNotify")
    fun wxpayNotify(@Url url: String, @Header("X-Token") token: String): Call<Any>


    /**
     * 二维码产品详情扫描接口
     */
    @GET
    @Headers("headerkey: productsearch")
    fun productsearch(@Url url: String, @Header("X-Token") token: String): Call<Any>


    @Headers("headerkey: usersearch")
    @GET
    fun usersearch(@Url url: String, @Header("X-Token") token: String): Call<Any>


    /**
     * 二维码产品删除接口
     */
    @GET
    @Headers("headerkey: productdel")
    fun productdel(@Url url: String, @Header("X-Token") token: String): Call<Any>


    /**
     * Posts three url-encoded fields, with the session passed in the Token header.
     */
    @FormUrlEncoded
    @POST("f/feedback/save")
    @Headers("headerkey: feedbackSave")
    fun feedbackSave(
        @Field("appType") appType: String,
        @Field("content") content: String,
        @Field("appVersion") appVersion: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * GET to a caller-built URL, authenticated with Token rather than X-Token.
     */
    @GET
    @Headers("headerkey: merchant")
    fun merchant(@Url url: String, @Header("Token") token: String): Call<Any>


    /**
     * Both type and name are always sent, so an empty name goes out as name= instead of being left
     * out.
     */
    @FormUrlEncoded
    @POST("f/merchant/list")
    @Headers("headerkey: merchantList")
    fun merchantList(
        @Field("type") type: String,
        @Field("name") name: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Posts a single id field with the Token session header.
     */
    @FormUrlEncoded
    @POST("f/merchant/form")
    @Headers("headerkey: merchantForm")
    fun merchantForm(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Posts a single id field with the Token session header.
     */
    @FormUrlEncoded
    @POST("f/merchant/delete")
    @Headers("headerkey: merchantDelete")
    fun merchantDelete(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Same multipart shape as uploadFile. Map entries become named parts, file parts are added as
     * built, and the session goes in Token.
     */
    @Multipart
    @POST("f/merchant/save")
    @Headers("headerkey: merchantSave")
    fun merchantSave(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Multipart save. Each map key names a text part, and each file part must already carry its
     * own name.
     */
    @Multipart
    @POST("app/productbasic/productBasicInfo/save")
    @Headers("headerkey: productBasicInfoSave")
    fun productBasicInfoSave(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Posts a single id field with the Token session header.
     */
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/view")
    @Headers("headerkey: productBasicInfoView")
    fun productBasicInfoView(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * entID, companyCode and selectName are always sent, and the Int paging values are written in
     * decimal with toString().
     */
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/list")
    @Headers("headerkey: productBasicInfoList")
    fun productBasicInfoList(
        @Field("entID") entID: String,
        @Field("companyCode") companyCode: String,
        @Field("selectName") selectName: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Every id travels in one ids field. How several ids are packed into that one string is left
     * to the caller.
     */
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/delete")
    @Headers("headerkey: productBasicInfoDelete")
    fun productBasicInfoDelete(
        @Field("ids") ids: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * The Kotlin parameter foodName is sent as the form field selectName. The Int paging values
     * become decimal strings.
     */
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/list")
    @Headers("headerkey: productBatchInfoList")
    fun productBatchInfoList(
        @Field("entID") entID: String,
        @Field("foodId") foodId: String,
        @Field("companyCode") companyCode: String,
        @Field("selectName") foodName: String,
        @Field("type") type: String,
        @Field("allowType") allowType: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The whole items payload travels as one url-encoded field, so the caller must serialize it
     * first.
     */
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/return")
    @Headers("headerkey: productBatchInforeturn")
    fun productBatchInforeturn(
        @Field("items") items: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Every id goes into the single ids field.
     */
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/delete")
    @Headers("headerkey: productBatchInfoDelete")
    fun productBatchInfoDelete(
        @Field("ids") ids: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The form field is named Ids with a capital I. Field names are sent exactly as written,
     * unlike the lowercase ids used by the delete call.
     */
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/view")
    @Headers("headerkey: productBatchInfoView")
    fun productBatchInfoView(
        @Field("Ids") ids: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Posts userID, userType and selectName as url-encoded fields with the Token header.
     */
    @FormUrlEncoded
    @POST("app/productdetail/productDetailInfo/list")
    @Headers("headerkey: productDetailInfoList")
    fun productDetailInfoList(
        @Field("userID") userID: String,
        @Field("userType") userType: String,
        @Field("selectName") selectName: String,
        @Header("Token") token: String
    ): Call<Any>

    @POST("app/productdetail/productDetailInfo/save")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "headerkey: productDetailInfoSave"
    )
    /**
     * The parameter named login is the raw request body and is sent unchanged apart from the
     * overridden content type.
     */
    fun productDetailInfoSave(@Body login: RequestBody, @Header("Token") token: String): Call<Any>


    /**
     * No Content-Type header is declared here, so the request uses the media type the caller
     * attached to the RequestBody.
     */
    @POST("app/productdetail/productDetailInfo/xstj")
    @Headers("headerkey: xstj")
    fun xstj(
        @Body login: RequestBody,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * As with xstj, the caller's RequestBody is sent as it is, with its own media type, and the
     * session goes in Token.
     */
    @POST("f/purchase/purchaseRecordDetail/jhtj")
    @Headers("headerkey: jhtj")
    fun jhtj(
        @Body login: RequestBody,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The Kotlin parameter ids is sent as the single form field id.
     */
    @FormUrlEncoded
    @POST("app/productdetail/productDetailInfo/view")
    @Headers("headerkey: productDetailInfoView")
    fun productDetailInfoView(
        @Field("id") ids: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Shares the headerkey value uploadSign with the method below but posts to a different path,
     * so only the URL tells the two uploads apart.
     */
    @Multipart
    @POST("f/pic/picAccessoryent/uploadSign")
    @Headers("headerkey: uploadSign")
    fun uploadSign2(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Multipart upload to the entUser path. Its request shape is identical to uploadSign2 apart
     * from the path.
     */
    @Multipart
    @Headers("headerkey: uploadSign")
    @POST("f/entuser/entUser/uploadSign")
    fun uploadSign(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The Kotlin parameter ids is sent as the single form field id.
     */
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/delete")
    @Headers("headerkey: recordDetailDelete")
    fun recordDetailDelete(
        @Field("id") ids: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The path has no leading slash, so it is resolved under the base URL's own path rather than
     * the host root.
     */
    @Multipart
    @POST("schoolFood_temp/f/business/businessInformation/informationSave")
    @Headers("headerkey: informationSave")
    fun informationSave(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * As with productDetailInfoSave, the declared Content-Type forces the body to be sent as
     * application/json.
     */
    @POST("app/purchase/recordDetail/save")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "headerkey: recordDetailSave"
    )
    /**
     * The parameter named login holds the JSON body that is posted.
     */
    fun recordDetailSave(@Body login: RequestBody, @Header("Token") token: String): Call<Any>

    /**
     * Posts entID and documentNum as url-encoded fields with the Token header.
     */
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/list")
    @Headers("headerkey: recordDetailList")
    fun recordDetailList(
        @Field("entID") entID: String,
        @Field("documentNum") documentNum: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * 进货明细list
     */
    @FormUrlEncoded
    @Headers("headerkey: list")
    @POST("app/purchase/recordList/list")
    fun list(
        @Field("entID") entID: String,
        @Field("selectName") selectName: String,
        @Field("supplierID") supplierID: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 退货明细list
     */
    @FormUrlEncoded
    @Headers("headerkey: get_return_order_list")
    @POST("f/downstream/get_return_order_list")
    fun get_return_order_list(
        @Field("searchContent") name: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 退货明细详情
     */
    @FormUrlEncoded
    @Headers("headerkey: returnOrderinfoGetdetail")
    @POST("f/returnOrderinfo/get_detail")
    fun returnOrderinfoGetdetail(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * The Kotlin parameter name is sent as searchContent. pageNo and pageSize are written in
     * decimal.
     */
    @FormUrlEncoded
    @Headers("headerkey: returnOrderinfoList")
    @POST("f/returnOrderinfo/list")
    fun returnOrderinfoList(
        @Field("searchContent") name: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 订单下游列表
     */
    @FormUrlEncoded
    @Headers("headerkey: get_order_list")
    @POST("f/downstream/get_order_list")
    fun get_order_list(
        @Field("name") name: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * type and name are always sent. The Int paging values become decimal strings.
     */
    @FormUrlEncoded
    @Headers("headerkey: orderinfoList")
    @POST("f/orderinfo/list")
    fun orderinfoList(
        @Field("type") type: String,
        @Field("name") name: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @Headers("headerkey: orderinfoDetail")
    @POST("f/orderinfo/get_detail")
    fun orderinfoDetail(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 提交的质检信息
     */
    @FormUrlEncoded
    @Headers("headerkey: acceptance")
    @POST("app/purchase/recordDetail/acceptance")
    fun acceptance(
        @Field("type") type: String,
        @Field("documentNum") documentNum: String,
        @Field("totalQuantity") totalQuantity: String,
        @Field("totalAmount") totalAmount: String,
        @Field("paymentMethod") paymentMethod: String,
        @Field("items") items: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 订单退货
     */
    @FormUrlEncoded
    @Headers("headerkey: acceptanceReturn")
    @POST("app/purchase/recordDetail/acceptance")
    fun acceptanceReturn(
        @Field("type") type: String,
        @Field("documentNum") documentNum: String,
        @Field("totalQuantity") totalQuantity: String,
        @Field("totalAmount") totalAmount: String,
        @Field("paymentMethod") paymentMethod: String,
        @Field("items") items: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 提交订单信息
     */
    @FormUrlEncoded
    @Headers("headerkey: orderinfoSave")
    @POST("f/orderinfo/save")
    fun orderinfoSave(
        @Field("tradeDate") tradeDate: String,
        @Field("sellerId") sellerId: String,
        @Field("sellerName") sellerName: String,
        @Field("items") items: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 提交退货订单
     */
    @FormUrlEncoded
    @Headers("headerkey: returnOrderinfoSave")
    @POST("f/returnOrderinfo/save")
    fun returnOrderinfoSave(
        @Field("id") id: String,
        @Field("sellerId") sellerId: String,
        @Field("sellerName") sellerName: String,
        @Field("items") items: String,
        @Field("sellerPerson") sellerPerson: String,
        @Field("sellerPhone") sellerPhone: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 提交确认订单详情
     */
    @FormUrlEncoded
    @Headers("headerkey: check_return")
    @POST("f/downstream/check_return")
    fun check_return(
        @Field("orderNo") orderNo: String,
        @Field("status") status: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * 批次溯源
     */
    @FormUrlEncoded
    @Headers("headerkey: getBatchInfo")
    @POST("app/productbasic/productBasicInfo/getBatchInfo")
    fun getBatchInfo(
        @Field("companyCode") companyCode: String,
        @Field("selectName") selectName: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 藏货库存列表
     */
    @FormUrlEncoded
    @Headers("headerkey: productSalesInfoList")
    @POST("app/productsales/productSalesInfo/list")
    fun productSalesInfoList(
        @Field("userID") userID: String,
        @Field("userType") userType: String,
        @Field("entID") entID: String,
        @Field("selectName") selectName: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * 点击售卖
     */
    @FormUrlEncoded
    @Headers("headerkey: productSalesInfoDelete")
    @POST("app/productsales/productSalesInfo/delete")
    fun productSalesInfoDelete(
        @Field("ids") id: String,
        @Header("Token") token: String
    ): Call<Any>


    /**
     * GET to a caller-built URL with the X-Token session header.
     */
    @GET
    @Headers("headerkey: getTransportCondition")
    fun getTransportCondition(@Url url: String, @Header("X-Token") token: String): Call<Any>


    /*获取学校列表信息*/
    @Headers("headerkey: findEnt")
    @FormUrlEncoded
    @POST("f/basentprise/baseEnterpriseNew/findEnt")
    fun findEnt(@Field("getiFamilymem") getiFamilymem: String): Call<Any>

    /**
     * Sends no session header. The request carries only the URL and the headerkey value.
     */
    @GET
    @Headers("headerkey: getRing")
    fun getRing(@Url url: String): Call<Any>


    //行业
    @GET
    @Headers("headerkey: getIndustry")
    fun getIndustry(@Url url: String): Call<Any>

    /**
     * Multipart save. The map keys name the text parts, and each file part carries its own name.
     */
    @Headers("headerkey: productBatchInfoSave")
    @Multipart
    @POST("app/productbatch/productBatchInfo/save")
    fun productBatchInfoSave(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Same multipart shape as productBatchInfoSave, posted to the recall path.
     */
    @Headers("headerkey: productBatchInfoRecall")
    @Multipart
    @POST("app/productbatch/productBatchInfo/recall")
    fun productBatchInfoRecall(
        @PartMap paramMap: Map<String, RequestBody>,
        @Part files: List<MultipartBody.Part>,
        @Header("Token") token: String
    ): Call<Any>


    //选择 通知
    @GET
    @Headers("headerkey: recallReason")
    fun recallReason(@Url url: String, @Header("Token") token: String): Call<Any>

    //选择 返回
    @GET
    @Headers("headerkey: returnReason")
    fun returnReason(@Url url: String, @Header("Token") token: String): Call<Any>


    //记录列表

    @FormUrlEncoded
    @POST("f/app/inspections/recordlist")
    @Headers("headerkey: recordlist")
    fun recordlist(
        @Field("startDate") startDate: String,
        @Field("endDate") endDate: String,
        @Field("hasIssue") hasIssue: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Overloads the form POST recordlist with a caller-built GET URL, and both share the headerkey
     * value recordlist. Filters and paging then travel in the query string.
     */
    @GET
    @Headers("headerkey: recordlist")
    fun recordlist(@Url url: String, @Header("Token") token: String): Call<Any>

    //详情
    @FormUrlEncoded
    @POST("f/app/inspections/recdetails")
    @Headers("headerkey: recdetails")
    fun recdetails(
        @Field("id") id: String,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * A GET alternative to the form POST recdetails above, sending the same headerkey value
     * recdetails. The record id must be in the URL.
     */
    @GET
    @Headers("headerkey: recdetails")
    fun recdetails2(@Url url: String, @Header("Token") token: String): Call<Any>

    //告知列表
    @FormUrlEncoded
    @POST("f/app/inspections/informlist")
    @Headers("headerkey: informlist")
    fun informlist(
        @Field("startDate") startDate: String,
        @Field("endDate") endDate: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Header("Token") token: String
    ): Call<Any>

    /**
     * Overloads the form POST informlist. Dates and paging have to be encoded into the URL instead
     * of sent as fields.
     */
    @GET
    @Headers("headerkey: informlist")
    fun informlist(@Url url: String, @Header("Token") token: String): Call<Any>
}
