/*
 * Shows a release picker whose child views slide up one after another, then routes each of four
 * icons to a follow-up screen and closes itself. Icons 1 to 3 open ClassificationActivity with a
 * category string under "type", and icon 4 opens TransportTypeActivity with "release_type" and
 * empty goods fields. Every route ends by calling performClick on img_close, so the close listener
 * set in initData must exist before any icon is tapped. All delayed animation and finish work is
 * posted to the shared mHandler.
 */
package app.ixvera.com.kuyi.modulehome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.homemodule.ClassificationActivity
import com.raldelor.shayun.homemodule.VipAddActivity
import com.raldelor.shayun.tools.dialog.CommonDialog
import com.raldelor.shayun.tools.morewindow.KickBackAnimator

/**
 * 发布中间窗口
 */
class CenterReleaseActivity : CommonBaseActivity() {
    override fun initData() {
        val img_close = findViewById<ImageView>(R.id.img_close)
        val rl_root = findViewById<RelativeLayout>(R.id.rl_root)
        showAnimation(rl_root)
        // This listener is the single exit path; startRelease reaches it through performClick
        // instead of calling finish itself.
        img_close.setOnClickListener {
            finish()
        }
        // Runs after showAnimation, so the icon listeners set here are not cleared by that
        // method's setOnClickListener(null) loop.
        initListener(img_close)
    }


    fun initListener(img_close: ImageView) {
        val ll_icon1 = findViewById<LinearLayout>(R.id.ll_icon1)
        val ll_icon2 = findViewById<LinearLayout>(R.id.ll_icon2)
        val ll_icon3 = findViewById<LinearLayout>(R.id.ll_icon3)
        val ll_icon4 = findViewById<LinearLayout>(R.id.ll_icon4)
        ll_icon1.setOnClickListener {
            startRelease(1, img_close)
        }
        ll_icon2.setOnClickListener {
            startRelease(2, img_close)
        }
        ll_icon3.setOnClickListener {
            startRelease(3, img_close)
        }
        ll_icon4.setOnClickListener {
            startRelease(4, img_close)
        }
    }

    /**
     * Maps the icon number to a category string. For example, type 2 sends the second string under
     * "type". A number outside 1 to 4 leaves release_type empty but still opens
     * ClassificationActivity.
     */
    fun startRelease(type: Int, img_close: ImageView) {
        var release_type = ""
        when (type) {
            1 -> release_type = "砂石"
            2 -> release_type = "工程机械"
            3 -> release_type = "矿山设备"
            // The transport route needs a sub-type choice first, so it opens TransportTypeActivity
            // and returns early, skipping the ClassificationActivity start below.
            4 -> {
                startActivity(Intent(this, TransportTypeActivity::class.java).apply {
                    putExtra("release_type", "物流运输")
                    putExtra("good_name", "")
                    putExtra("good_id", "")
                })
                img_close.performClick()
                return
            }
        }
        startActivity(Intent(this, ClassificationActivity::class.java).apply {
            putExtra("type", release_type)
        })
        img_close.performClick()
    }

    /**
     * Hides every child except img_close, then shows each one after i times 50 ms and slides it up
     * from 600 px below. With five children, the last one starts at 200 ms.
     */
    private fun showAnimation(view: ViewGroup) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            if (childAt.id != R.id.img_close) {
                childAt.setOnClickListener(null)
                childAt.visibility = View.INVISIBLE
                mHandler.postDelayed({
                    childAt.visibility = View.VISIBLE
                    val ofFloat = ObjectAnimator.ofFloat(childAt, "translationY", 600f, 0f)
                    ofFloat.duration = 300
                    val kickBackAnimator = KickBackAnimator()
                    kickBackAnimator.setDuration(150f)
                    // KickBackAnimator replaces the default evaluator, so it computes the
                    // translationY values over the 300 ms run.
                    ofFloat.setEvaluator(kickBackAnimator)
                    ofFloat.start()
                }, (i * 50).toLong())
            }
        }
    }

    /**
     * The mirror of showAnimation in reverse order: the last child starts at once and child i
     * waits (childCount - i - 1) times 30 ms. With five children, child 0 slides down at 120 ms.
     */
    private fun closeAnimation(view: ViewGroup) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            if (childAt.id != R.id.img_close) {
                childAt.setOnClickListener(null)
                mHandler.postDelayed({
                    childAt.visibility = View.VISIBLE
                    val ofFloat = ObjectAnimator.ofFloat(childAt, "translationY", 0f, 600f)
                    ofFloat.duration = 200
                    val kickBackAnimator = KickBackAnimator()
                    kickBackAnimator.setDuration(100f)
                    ofFloat.setEvaluator(kickBackAnimator)
                    ofFloat.start()
                    ofFloat.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        // Hides the child once it has moved 600 px down, so it stays hidden after
                        // the slide.
                        override fun onAnimationEnd(animation: Animator?) {
                            childAt.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                }, ((view.childCount - i - 1) * 30).toLong())
                // A finish is scheduled for each child with delay (childCount - i) times 30 plus
                // 80 ms. For child 0 of five, that is 230 ms.
                mHandler.postDelayed({
                    finish()
                    overridePendingTransition(0, R.anim.translate_dialog_out)
                }, ((view.childCount - i) * 30 + 80).toLong())
            }
        }
    }

    /**
     * Created while the activity is being constructed, so it uses that thread's looper, and the
     * posted animation work runs on the UI thread.
     */
    val mHandler = Handler()

    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun onFailure(code: Int, error: String, header: String?) {

    }

    override fun layoutId(): Int {
        return R.layout.window_centerrelease
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColor(true)
    }

    /***
     * isImmersion()为true 时  setImmersionColor() 的值
     */
    override fun setImmersionColor(): Int {
        return android.R.color.white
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

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun onRequest() {

    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    /**
     * 弹窗，点击发布跳转到 VipAddActivity
     */
    fun showReleaselDialog() {
        // Inflated without a parent, so layout params from the dialog root are not applied until
        // CommonDialog attaches the view.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_settlin, null)
        val settleDia = CommonDialog(this, view, false, false)
        val img_close = view.findViewById<ImageView>(R.id.img_close)
        val tv_release = view.findViewById<TextView>(R.id.tv_release)
        img_close.setOnClickListener {
            settleDia.dimiss()
        }
        // Starts VipAddActivity, dismisses the dialog, then finishes this picker so it does not
        // remain under the new screen.
        tv_release.setOnClickListener {
            startActivity(Intent(this, VipAddActivity::class.java))
            settleDia.dimiss()
            finish()
        }
        settleDia.show()
        // Called after show, so tapping outside the dialog does not close it; only img_close or
        // tv_release dismiss it.
        settleDia.setCanceledOnTouchOutside(false)
    }
}
