/*
 * Parses a successful response tagged "getUserProductList" into a GetUserProductListBean and
 * passes it to syntony. Failures are forwarded unchanged after the inherited failed has run. A
 * success with any other tag reaches syntony not at all.
 */
package com.quavalia.myapplication.net

import android.util.Log
import com.google.gson.Gson
import com.raldelor.shayun.bean.GetUserProductListBean

//获取用户的商品列表
class UserProductListCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "getUserProductList" -> {
                // Writes the full response text to the log at error level, before it is parsed.
                Log.e("getUserProductList",result)
                var datas= Gson().fromJson(result, GetUserProductListBean::class.java)
                syntony.onSuccess(header,datas)
            }
        }
    }

    override fun failed(code: Int, error: String, header: String?) {
        super.failed(code, error, header)
        syntony.onFailure(code,error,header)
    }
}
