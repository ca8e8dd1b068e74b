/*
 * Turns Retrofit's callbacks into two hooks that subclasses implement: onSuccess and failed. Both
 * hooks receive the "headerkey" value from the request, so a receiver can tell which call
 * finished. onResponse converts the body back to JSON with Gson and reads it again as
 * HttpBaseBean. Only a body whose code is 200 reaches onSuccess. A non-200 code, an empty body or
 * a transport error goes to failed.
 */
package com.quavalia.myapplication.net

import android.util.Log
import com.google.gson.Gson
import com.raldelor.shayun.net.HttpBaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseCallBack<T>: Callback<T> {


    open abstract fun onSuccess(t: T, result: String, header: String?)
    open abstract fun failed(code:Int, error:String, header: String?)
    companion object{
        val   APICODE =0
        var   NETCODE = -1
            private set
    }


    override fun onResponse(call: Call<T>, response: Response<T>) {

        val t = response.body()
        val result = Gson().toJson(t)
       // The JSON round trip lets a body of any type T be checked for the shared code and message
       // fields.
       var baseBean= Gson().fromJson(result, HttpBaseBean::class.java)
        val header = call?.request()?.headers()?.get("headerkey")
        if (t != null) {
            // 接口返回 200 表示成功
            if(baseBean.code== 200){
                onSuccess(t, result, header)
            }else{
                failed(baseBean.code,baseBean.message.toString(),header)
            }

        } else {
            // -100 marks a missing body, which keeps it apart from NETCODE (-1). NETCODE is used
            // in onFailure for transport errors.
            failed(-100,"返回结果为空",header)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        failed(NETCODE,t.getLocalizedMessage() ?: t.toString(),call?.request()?.header("headerkey"))
        Log.e("xxx","网络返回结果：" +t.getLocalizedMessage())
    }

}
