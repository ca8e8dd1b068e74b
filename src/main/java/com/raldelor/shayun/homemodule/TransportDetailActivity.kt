/*
 * Shows transport entries in a two-column staggered grid and titles the screen from the int extra
 * "type". Three filter headers (area, type, sort) each keep their open state as a Boolean in the
 * tag of their arrow image. Each header's click handler rotates that arrow from the old state and
 * then flips the tag. When a panel opens, the handler closes any other open panel by performing
 * that panel's own click. initData runs initView and then initListener, so the grid and title are
 * set before any header can be tapped.
 */
package com.raldelor.shayun.homemodule

import android.support.v7.widget.StaggeredGridLayoutManager
import android.widget.ImageView

import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.TransportAdapter
import com.raldelor.shayun.tools.SpacesItemTopDecoration
import kotlinx.android.synthetic.main.activity_transportdetialist.*

class TransportDetailActivity :CommonBaseActivity() {
    override fun onSuccess(header: String?, any: Any?) {

    }

    override fun onRequest() {

    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun layoutId(): Int {
        return R.layout.activity_transportdetialist
    }


    override fun initData() {
        initView()
        initListener()

    }

    lateinit var adapter: TransportAdapter
     fun initView(){
        // Defaults to -1 when the extra is missing; any value outside 1 to 4 keeps the title from
        // the layout.
        val type=intent.getIntExtra("type",-1)
        when(type){
            1->{
                tv_title.setText("车找货")
            }
            2->{
                tv_title.setText("货找车")
            }
            3->{
                tv_title.setText("船找货")
            }
            4->{
                tv_title.setText("货找船")
            }
        }

         rc.addItemDecoration(SpacesItemTopDecoration(20))
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rc.layoutManager = manager
        rc.isNestedScrollingEnabled=false

        adapter= TransportAdapter(this,rc,null,1)
        //Disable gap filling for staggered grid layouts
        manager.gapStrategy= StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rc.adapter=adapter
    }
     fun initListener(){
        // Each tag must hold a Boolean before the first click, because every handler casts it with
        // as Boolean. false means closed.
        img_sanjiao1.tag=false
        ll_area.setOnClickListener {
            expond(img_sanjiao1.tag as Boolean,img_sanjiao1)
            img_sanjiao1.tag=!(img_sanjiao1.tag  as Boolean )
            // Open panels are closed by running their own click handlers, only when this panel
            // opens, so those handlers do not click back into this panel.
            if((img_sanjiao1.tag  as Boolean) && (img_sanjiao2.tag  as Boolean)) ll_type.performClick()
            if((img_sanjiao1.tag  as Boolean) && (img_sanjiao3.tag  as Boolean)) ll_paixu.performClick()

        }
        img_sanjiao2.tag=false
        // Trace: area is open (tag1 true) and type is tapped. Type's arrow turns to 180 and tag2
        // becomes true. Because tag1 is true, ll_area.performClick runs, which turns area's arrow
        // back to 0 and sets tag1 false. Inside that nested call tag1 is now false, so it clicks
        // nothing further.
        ll_type.setOnClickListener {
            expond(img_sanjiao2.tag as Boolean,img_sanjiao2)
            img_sanjiao2.tag=!(img_sanjiao2.tag  as Boolean )
            if((img_sanjiao2.tag  as Boolean) && (img_sanjiao1.tag  as Boolean)) ll_area.performClick()
            if((img_sanjiao2.tag  as Boolean) && (img_sanjiao3.tag  as Boolean)) ll_paixu.performClick()
        }
        img_sanjiao3.tag=false
        ll_paixu.setOnClickListener {
            expond(img_sanjiao3.tag as Boolean,img_sanjiao3)
            img_sanjiao3.tag=!(img_sanjiao3.tag  as Boolean )
            if((img_sanjiao3.tag  as Boolean) && (img_sanjiao2.tag  as Boolean)) ll_type.performClick()
            if((img_sanjiao3.tag  as Boolean) && (img_sanjiao1.tag  as Boolean)) ll_area.performClick()
        }
    }

    // Takes the state before the toggle. A closed panel (false) that is opening turns its arrow to
    // 180 degrees, and an open panel (true) that is closing turns it back to 0.
    fun expond(expand:Boolean,img: ImageView){
        img.rotation=if (expand) 0F else 180F
    }

}
