/*
 * Lets the user choose between two transport sub-types, then opens ReleaseActivity and finishes,
 * so this screen leaves the back stack. Both choices pass the incoming "release_type" through
 * unchanged with empty goods name and id. They differ only in "pid": "2" for rl_rgkf and "1" for
 * rl_zxkf.
 */
package app.ixvera.com.kuyi.modulehome

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.homemodule.ReleaseActivity

/**
 * 物流发布分类
 */
class TransportTypeActivity : CommonBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColor(true)
    }

    override fun layoutId(): Int {
        return R.layout.activity_transporttype
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun initData() {
        val rl_rgkf = findViewById<RelativeLayout>(R.id.rl_rgkf)
        rl_rgkf.setOnClickListener {
            startActivity(Intent(this, ReleaseActivity::class.java).apply {
                // getStringExtra returns null when the extra is absent, and Kotlin's toString on
                // null gives the text "null". From CenterReleaseActivity, this is the transport
                // category string.
                putExtra("release_type", intent.getStringExtra("release_type").toString())
                putExtra("good_name", "")
                putExtra("good_id", "")
                putExtra("pid", "2")
            })
            // Finishing here means pressing back from ReleaseActivity skips this picker.
            finish()
        }
        val rl_zxkf = findViewById<RelativeLayout>(R.id.rl_zxkf)
        rl_zxkf.setOnClickListener {
            startActivity(Intent(this, ReleaseActivity::class.java).apply {
                putExtra("release_type", intent.getStringExtra("release_type").toString())
                putExtra("good_name", "")
                putExtra("good_id", "")
                putExtra("pid", "1")
            })
            finish()
        }
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun onFailure(code: Int, error: String, header: String?) {

    }

    override fun isExit(): Boolean {
        return false
    }

    override fun onRequest() {

    }


    /***
     * isImmersion()为true 时  setImmersionColor() 的值
     */
    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }
}
