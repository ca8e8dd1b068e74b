/*
 * Parses a successful response tagged "getUserToken" into a GetUserTokenBean and passes the tag
 * and the bean to syntony. Failures go to syntony.onFailure after the inherited failed has run. A
 * success with a different tag produces no call to syntony.
 */
package com.quavalia.myapplication.net

import com.google.gson.Gson
import com.raldelor.shayun.bean.GetUserTokenBean

//用户token
class UserTokenCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "getUserToken" -> {
                var datas= Gson().fromJson(result, GetUserTokenBean::class.java)
                syntony.onSuccess(header,datas)
            }
        }
    }

    override fun failed(code: Int, error: String, header: String?) {
        super.failed(code, error, header)
        syntony.onFailure(code,error,header)
    }
}
