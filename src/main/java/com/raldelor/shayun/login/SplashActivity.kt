/*
 * Shows a banner during a five-second countdown, then opens MainActivity or LoginActivity
 * depending on the saved login flag. initData creates httpPresenter, closes at once when the task
 * was only brought to front, and otherwise starts the countdown. The animator's update listener
 * drives both the label and the navigation, so tapping the skip label ends the animator and leaves
 * through the same exit.
 */
package com.raldelor.shayun.login

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.view.animation.LinearInterpolator

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.MainActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.MailAdapter
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.tools.SharePresTools
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : CommonBaseActivity() {
    override fun onRequest() {
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        httpPresenter = HttpPresenter()
        //被带到前台启动时直接结束
        if (!intent.flags.and(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).equals(0)) {
            // Reached when the AND with FLAG_ACTIVITY_BROUGHT_TO_FRONT is non-zero; return skips
            // initListener, so no countdown or navigation starts.
            finish()
            return
        }
        initListener()
    }

    override fun onSuccess(header: String?, any: Any?) {

        dismissLoading()

    }

    fun initListener() {
        Glide.with(this).load(R.mipmap.app_001).into(img_banner)

        initCountdown()

        tvScreencdv.setOnClickListener {
            // end() jumps to the final value 0 and delivers it to the update listener, so skipping
            // navigates through the same goToMain path.
            animator.end()
        }
    }

    /**
     * 开屏倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun initCountdown() {
        animator.duration = (5 * 1000).toLong()
        animator.interpolator = LinearInterpolator()
        // The integer evaluator truncates, so with linear timing the value at 2.5 s is 5 − 2.5 =
        // 2.5, shown as 2; the label reads 0 only at the very end, which is when goToMain runs.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            tvScreencdv.setText("跳过(" + (value) + ")")
            if (value == 0) {
                goToMain()
            }
        }
        animator.start()
    }

    val animator = ValueAnimator.ofInt(5, 0)

    fun goToMain() {
        val isLogin = SharePresTools.getInstance(this, "is_login").getBooleanShare("is_login")
        if (isLogin) {
            //跳转首页
            val addressMsg = SharePresTools.getInstance(this, "address_msg").getStringShare("address_msg")
            val bean = Gson().fromJson(addressMsg, TestPersonBean::class.java)

            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("addressBean",bean)
            startActivity(intent)
        } else {
            //跳转登陆页
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Finishing in both branches removes the splash from the back stack, so Back from the next
        // screen does not return here.
        finish()
    }

    // Leaving the splash (Back during the countdown) stops the countdown, so it opens no screen
    // after the splash is gone.
    override fun onDestroy() {
        // Unlike end(), cancel() does not push the value 0 through the update listener.
        animator.cancel()
        super.onDestroy()
    }


    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    lateinit var adapter: MailAdapter



}
