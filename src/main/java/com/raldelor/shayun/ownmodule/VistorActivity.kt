/*
 * Shows the visitor list screen: a RecyclerView backed by VistorAdapter, where tapping any row
 * opens the personal-info screen through ActivityTool. The CommonBaseActivity overrides set this
 * screen's layout, a transparent immersive status bar, no swipe-back and no EventBus registration.
 * initData titles the page and wires the list, with the activity acting as both the adapter's
 * context and its click listener. The activity also implements Parcelable, carrying only
 * selectTag.
 */
package com.raldelor.shayun.ownmodule

import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.VistorAdapter
import com.raldelor.shayun.tools.ActivityTool

/**
 * 我的访客
 */
class VistorActivity() : CommonBaseActivity(), VistorAdapter.OnPersonItemClick, Parcelable {


    lateinit var adapter: VistorAdapter

    /**
     * Only state written to or read from a Parcel; defaults to 0, and nothing shown here changes
     * it.
     */
    var selectTag: Int = 0//选择的那项


    /**
     * Reads selectTag in the same order writeToParcel writes it; adding a field means changing
     * both in step.
     */
    constructor(parcel: Parcel) : this() {
        selectTag = parcel.readInt()
    }

    /**
     * The position is ignored, so every row opens the same personal-info screen.
     */
    override fun onPersonItemClick(postion: Int) {
        ActivityTool.toPersonalActivity(this)
    }


    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        var title_text = findViewById<TextView>(R.id.title_text)
        title_text.text = "我的访客"

        initListener()

        // Passing this twice makes the activity both the adapter's context and its row-click
        // listener.
        adapter = VistorAdapter(this, this)
        var manger = LinearLayoutManager(this)
        var rc_collection = findViewById<RecyclerView>(R.id.rc_collection)
        // A RecyclerView lays out no rows until a LayoutManager is set; this one gives a vertical
        // list.
        rc_collection.layoutManager = manger

        rc_collection = findViewById<RecyclerView>(R.id.rc_collection)
        rc_collection.adapter = adapter
      
    }

    override fun layoutId(): Int {
        return R.layout.activity_collection
    }

    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun isExit(): Boolean {
        return false
    }

    fun initListener() {


    }

    override fun onRequest() {


    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the creator to be a static field named CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<VistorActivity> {
        override fun createFromParcel(parcel: Parcel): VistorActivity {
            return VistorActivity(parcel)
        }

        override fun newArray(size: Int): Array<VistorActivity?> {
            return arrayOfNulls(size)
        }
    }


}
