/*
 * Settings screen whose rows open other screens, check for a new app version, log out and switch a
 * dim-screen mode. initData calls initView, which creates a fresh HttpPresenter and wires the
 * rows. The version row calls getNewVersion, which shows loading and sends the current version
 * code and token. onSuccess for getNewVersion opens a DownloadDialog on the returned app_url,
 * while onFailure for that header tells the user the app is already current. The dim switch keeps
 * its state and the earlier brightness under BasicConfig.APPCONFIG, so turning it off can bring
 * that brightness back.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.GetNewVersionBean
import com.raldelor.shayun.homemodule.DetailsActivity
import com.raldelor.shayun.login.LoginActivity
import com.raldelor.shayun.tools.AppVersionUtil
import com.raldelor.shayun.tools.BasicConfig
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.SetScrrenLight
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import com.raldelor.shayun.tools.dialog.DownloadDialog
import com.raldelor.shayun.widget.navwidget.switchbutton.SwitchButton

class SettingActivity : CommonBaseActivity() {

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
        val isVersionBean = any is GetNewVersionBean
        Log.e("版本升级进入", "header = ${header}, any is GetNewVersionBean = $isVersionBean")
        when (header) {
            "getNewVersion" -> {
                // Only a GetNewVersionBean carries a download path; any other payload under this
                // header is ignored.
                if (any is GetNewVersionBean) {
                    val data = any.data
                    downloadApp(data.app_url.toString())
                }
            }
        }
    }

    override fun onFailure(code: Int, error: String, header: String?) {
        // The base handling runs first; then the loading view is closed, and a failed version
        // check is shown as "no newer version".
        super.onFailure(code, error, header)
        dismissLoading()
        when (header) {
            "getNewVersion" -> {
                ToasTool.showToast(this, "当前已是最新版本")
            }
        }
    }

    override fun onRequest() {

    }

    override fun initData() {
        initView()
    }

    fun initView() {
        // The presenter is replaced before any request, so getNewVersion uses this instance.
        httpPresenter = HttpPresenter()
        findViewById<TextView>(R.id.text_data).setOnClickListener {
            startActivity(Intent(this, OwnDataActivity::class.java))
        }

        findViewById<TextView>(R.id.text_tuisong).setOnClickListener {
        }

        findViewById<TextView>(R.id.text_changephone).setOnClickListener {
            startActivity(Intent(this, ChangePhoneActivity::class.java))
        }

        findViewById<TextView>(R.id.text_psd).setOnClickListener {
        }

        //版本检测更新
        findViewById<TextView>(R.id.text_update).setOnClickListener {
            getNewVersion()
        }

        findViewById<TextView>(R.id.text_shangwu).setOnClickListener {
            // The business and about rows both open DetailsActivity with a stored page address
            // under the "url" key; only the address differs.
            val intent = Intent(this, DetailsActivity::class.java)
            intent.putExtra("url", UserPreferenceTool.getInstance(this).business.toString())
            startActivity(intent)
        }
        findViewById<TextView>(R.id.text_about).setOnClickListener {
            val intent = Intent(this, DetailsActivity::class.java)
            intent.putExtra("url", UserPreferenceTool.getInstance(this).about.toString())
            startActivity(intent)
        }
        findViewById<TextView>(R.id.text_loginout).setOnClickListener {
            // Loads the stored bean first: a screen restored alone has not read it yet.
            LoginPreferenceTool.getInstance(this)
            val loginBean = LoginPreferenceTool.getLoginBean()
            // This blanks the token on the bean returned by getLoginBean and drops the stored
            // session and user, so getInstance keeps the blank token, UserPreferenceTool returns
            // no user and the next start shows the login.
            loginBean.data.token = ""
            SharePresTools.getInstance(this, "login_msg").setStringShare("login_msg", "")
            SharePresTools.getInstance(this, "user_msg").setStringShare("user_msg", "")
            SharePresTools.getInstance(this, "is_login").setBooleanShare("is_login", false)
            Log.e("未登录_执行", "查看Token isEmpty = ${TextUtils.isEmpty(LoginPreferenceTool.getInstance(this).token)}")
            // The log reads the token after the reset; LoginActivity is then started without
            // finishing this screen.
            startActivity(Intent(this, LoginActivity::class.java))
        }

        // This replaces the empty listener set earlier on the same row, so a tap opens
        // MessageNoticeActivity.
        findViewById<TextView>(R.id.text_tuisong).setOnClickListener {
            startActivity(Intent(this, MessageNoticeActivity::class.java))
        }
        // The switch starts from the saved isDarkMode flag, so it shows the last choice.
        findViewById<SwitchButton>(R.id.swithbtnlight).isChecked = SharePresTools.getInstance(this@SettingActivity, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.isDarkMode)
        findViewById<SwitchButton>(R.id.swithbtnlight).setOnCheckedChangeListener { view, isChecked ->
            SharePresTools.getInstance(this@SettingActivity, BasicConfig.APPCONFIG).setBooleanShare(BasicConfig.isDarkMode, isChecked)
            if (isChecked) {
                // Turning it on first saves the current screen brightness as text under APPLIGHT,
                // then sets this window to 20. Saving before dimming keeps the value that is
                // restored later.
                SharePresTools.getInstance(this@SettingActivity, BasicConfig.APPCONFIG).setStringShare(BasicConfig.APPLIGHT, SetScrrenLight.getScreenBrightness(this@SettingActivity).toString())
                SetScrrenLight.setWindowBrightness(this@SettingActivity, 20)
            } else if (!isChecked) {
                // Turning it off reads the saved text back. Nothing changes when none was saved;
                // otherwise, for example, "180" is parsed to 180 and applied to the window.
                val light: String = SharePresTools.getInstance(this@SettingActivity, BasicConfig.APPCONFIG).getStringShare(BasicConfig.APPLIGHT)
                if (!TextUtils.isEmpty(light)) {
                    SetScrrenLight.setWindowBrightness(this@SettingActivity, light.toInt())
                }
            }
        }

    }

    fun getNewVersion() {
        showLoading()
        // The installed version code goes into the version query parameter, and the token is sent
        // with the request.
        val verisoncode = AppVersionUtil.getVersionCode(this)
        val url = "https://api.app-server.example/api/getNewVersion?version=" + verisoncode

        httpPresenter.getNewVersion(url, LoginPreferenceTool.getInstance(this).token.toString(), this)
    }

    fun downloadApp(path: String) {
        // The dialog receives the path from the server response and is shown at once.
        val dialog = DownloadDialog(this@SettingActivity, true, true, path)
        dialog.show()
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun isSwipebackActivity(): Boolean {
        return true
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
}
