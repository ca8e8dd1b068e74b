/*
 * Parses a successful response tagged "getNearbyUserList" into a GetNearbyUserListBean and passes
 * it to syntony together with the tag. Failures go to syntony.onFailure after the inherited failed
 * has run. A success with a different tag is not forwarded.
 */
package com.quavalia.myapplication.net

import com.google.gson.Gson
import com.raldelor.shayun.bean.GetNearbyUserListBean

//获取附近的人的列表
class NearbyUserListCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "getNearbyUserList" -> {
                var datas= Gson().fromJson(result, GetNearbyUserListBean::class.java)
                syntony.onSuccess(header,datas)
            }
        }
    }

    override fun failed(code: Int, error: String, header: String?) {
        super.failed(code, error, header)
        syntony.onFailure(code,error,header)
    }
}
