/*
 * Parses a successful response tagged "usersearch" into a GetNearbyUserListBean, the bean type the
 * nearby user list also uses, and passes it to syntony. Every failure goes to syntony.onFailure. A
 * success with another tag is not forwarded.
 */
package com.quavalia.myapplication.net

import com.google.gson.Gson
import com.raldelor.shayun.bean.GetNearbyUserListBean

//用户搜索列表
class UserSearchCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "usersearch" -> {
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
