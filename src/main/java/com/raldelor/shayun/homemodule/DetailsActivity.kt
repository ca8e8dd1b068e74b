/*
 * Shows a web page whose address comes from the "url" intent extra. initView sets up the WebView
 * with JavaScript, zoom, mixed content, no caching and no local file access, then loads the page.
 * It attaches a client that keeps navigation inside the view and shows the loading indicator while
 * a page loads.
 */
package com.raldelor.shayun.homemodule

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.app.mylibrary.BaseActivity
import com.raldelor.shayun.R
import kotlinx.android.synthetic.main.activity_remotedetail.*

class DetailsActivity : BaseActivity() {
    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        // The address is read once; later navigation goes through the client below.
        val url = intent.getStringExtra("url")
        Log.e("xxx", "url："+url)
        val webSettings = web.settings
        webSettings.javaScriptEnabled = true//允许使用js
        webSettings.blockNetworkImage = false//不阻止加载网络图片

        /**
         * 同时加载http与https图片
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from Lollipop on, so older devices skip this setting.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // A wide viewport with overview mode fits the page width to the screen; pinch zoom is
        // enabled, but the on-screen zoom buttons are hidden.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE//不加载缓存内容
        webSettings.allowFileAccess = false//不允许webview读取本地文件
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // Lets scripts open windows without a user gesture.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"//设置编码格式
        web.loadUrl(url)
        //设置webview客户端
        web.webViewClient = object : WebViewClient() {
            // Each link that is followed is loaded again into this same WebView instead of being
            // handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url)
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Any exception from the loading indicator is swallowed, so it cannot interrupt
                // page loading.
                try {
                    showLoading()
                } catch (e: Exception) {
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    // Pairs with onPageStarted, so the indicator is hidden when each page
                    // finishes.
                    dismissLoading()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun initListener() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_remotedetail
    }
}
