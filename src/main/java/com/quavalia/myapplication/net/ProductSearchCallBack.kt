/*
 * Parses a successful response tagged "productsearch", all lower case, into a GetProductListBean
 * and passes it to syntony. Failures go to syntony.onFailure after the inherited handler. A
 * success with a tag that differs, even only in case, is dropped.
 */
package com.quavalia.myapplication.net

import com.google.gson.Gson
import com.raldelor.shayun.bean.GetProductListBean

//商品搜索
class ProductSearchCallBack constructor(private var syntony: HttpController.HttpResultBack<Any>) : HttpController.HttpCallBack<Any>() {
    override fun onSuccess(t: Any, result: String, header: String?) {
        super.onSuccess(t, result, header)
        when(header){
            "productsearch" -> {
                var datas= Gson().fromJson(result, GetProductListBean::class.java)
                syntony.onSuccess(header,datas)
            }
        }
    }

    override fun failed(code: Int, error: String, header: String?) {
        super.failed(code, error, header)
        syntony.onFailure(code,error,header)
    }
}
