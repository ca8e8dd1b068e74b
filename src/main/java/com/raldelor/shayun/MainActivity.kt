/*
 * initData picks the address, passes the stored IM token to RongImTools, wires the tab group and
 * checks the home tab, which fires showTab. Tab fragments are kept in the FragmentManager with
 * their tab id as tag. Switching hides them all and then shows or adds one, so each tab keeps its
 * state. The release, nearby and zixun views open activities instead of tabs.
 */
package com.raldelor.shayun

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import app.ixvera.com.kuyi.modulehome.CenterReleaseActivity
import com.google.gson.Gson
import com.microquation.linkedme.android.LinkedME
import com.raldelor.shayun.bean.TestPersonBean
import com.raldelor.shayun.consulationmodule.NearbyActivity
import com.raldelor.shayun.consulationmodule.ZixunListActivity
import com.raldelor.shayun.messagemodule.MessageFragment
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.homemodule.HomeFragment
import com.raldelor.shayun.ownmodule.OwnFragment
import com.raldelor.shayun.tools.SharePresTools
import com.raldelor.shayun.tools.UserPreferenceTool
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The app's shell after login: it takes the city of the "addressBean" extra (else the stored "address_msg")
 * and hosts the tab fragments; it connects the logged-in user to the IM service.
 */
class MainActivity : CommonBaseActivity() {
    lateinit var addressBean: TestPersonBean

    override fun layoutId(): Int = R.layout.activity_main

    override fun setImmersionColor(): Int = android.R.color.white

    override fun isImmersion(): Boolean = true

    override fun isSwipebackActivity(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isExit(): Boolean = true

    override fun onRequest() {
    }

    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()
    }

    override fun initData() {
        LinkedME.getInstance().setImmediate(true)
        // The intent extra wins; the stored JSON is read only when no extra was passed.
        addressBean = intent.getParcelableExtra("addressBean")
            ?: Gson().fromJson(SharePresTools.getInstance(this, "address_msg").getStringShare("address_msg"), TestPersonBean::class.java)
        RongImTools.connect(UserPreferenceTool.getInstance(this).imToken)
        main_tabs.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
        tab_release.setOnClickListener { startActivity(Intent(this, CenterReleaseActivity::class.java)) }
        tab_nearby.setOnClickListener { startActivity(Intent(this, NearbyActivity::class.java)) }
        tab_zixun.setOnClickListener { startActivity(Intent(this, ZixunListActivity::class.java)) }
        // Must come after the listener setup, because checking the tab fires showTab, which
        // creates HomeFragment from addressBean.
        tab_home.isChecked = true
    }

    /** The fragment of a tab, made the first time the tab is shown. */
    private fun createTab(tabId: Int): Fragment? = when (tabId) {
        // Any other id gives null, and showTab then hides every fragment and adds none.
        R.id.tab_message -> MessageFragment()
        // Reads the lateinit addressBean, so no tab may be created before initData sets it.
        R.id.tab_home -> HomeFragment().apply { arguments = Bundle().apply { putParcelable("address", this@MainActivity.addressBean) } }
        R.id.tab_own -> OwnFragment()
        else -> null
    }

    /** Results of screens that a fragment opened through this activity go to the fragments too. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FragmentActivity puts a fragment's request index in the upper 16 bits and routes those
        // results itself. Only codes the activity used directly go to every fragment, hidden ones
        // included; for example, 100 passes because 100 shr 16 = 0.
        if (requestCode shr 16 == 0) supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    private fun showTab(tabId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val tag = tabId.toString()
        // A fragment found here was added by an earlier showTab and is shown as it was left.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            createTab(tabId)?.let { transaction.add(R.id.main_container, it, tag) }
        }
        transaction.commit()
    }
}
