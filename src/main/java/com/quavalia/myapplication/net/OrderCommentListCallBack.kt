/*
 * Parses a successful response tagged "getOrderCommentList" into a GetOrderCommentListBean and
 * passes it to syntony. Failures are passed on unchanged, after the inherited failed has run. A
 * success with a different tag produces no call to syntony.
 */
package com.quavalia.myapplication.net

import com.google.gson.Gson
import com.raldelor.shayun.bean.GetOrderCommentListBean

//订单评论列表
class OrderCommentListCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "getOrderCommentList" -> {
                var datas= Gson().fromJson(result, GetOrderCommentListBean::class.java)
                syntony.onSuccess(header,datas)
            }
        }
    }

    override fun failed(code: Int, error: String, header: String?) {
        super.failed(code, error, header)
        syntony.onFailure(code,error,header)
    }
}
