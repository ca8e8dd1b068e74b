/*
 * Builds the profile tab: a header with the signed-in user's name, signature, avatar, score, level
 * and follower and following counts, all read from UserPreferenceTool, over a three-column grid of
 * entries drawn by OwnAdapter. onCreateView inflates the layout and wires pull-to-refresh and the
 * grid through initFragmentView. It then pushes the user header below the status bar. The fragment
 * is itself the adapter's OnIconClick, so a tap on a grid cell reaches onIconClick with the
 * position that chooses the screen to open. onResume runs setBasicView again on rootView, so
 * profile changes made in other screens show up on return.
 */
package com.raldelor.shayun.ownmodule

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ajguan.library.EasyRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.OwnAdapter
import com.raldelor.shayun.homemodule.ContactActivity
import com.raldelor.shayun.ordermodule.OrderListActivity1
import com.raldelor.shayun.ordermodule.OrderListActivity2
import com.raldelor.shayun.tools.CommonUtil
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.UserPreferenceTool
import com.raldelor.shayun.widget.navwidget.circleimageview.CircleImageView

class OwnFragment : Fragment(), OwnAdapter.OnIconClick {

    /**
     * Assigned in onCreateView; onResume reads it, so it must be set before the fragment resumes.
     */
    lateinit var rootView: View
    internal var rc: RecyclerView? = null
    internal var easylayout: EasyRefreshLayout? = null
    /**
     * Created in initFragmentView with this fragment as its click callback.
     */
    lateinit var  ownAdapter: OwnAdapter
    /**
     * Positions 0 to 9 are the values OwnAdapter passes back; any other position does nothing.
     */
    override fun onIconClick(position: Int) {
        when(position){
                0 ->{
                    //收藏
                      context!!.startActivity(Intent(context,CollectionActivity::class.java))
                }
                1->{
                    //我的钱包
                   context!!.startActivity(Intent(context,MyBagActivity::class.java))
                }
                2->{
                    //我的名片
                    val intent = Intent(context!!,BuinessPseronActivity::class.java)
                    // Both extras are strings, so the "isshanchu" flag is the text "true" rather
                    // than a boolean and must be read back as a string.
                    intent.putExtra("id", "${UserPreferenceTool.getInstance(context!!).id}")
                    intent.putExtra("isshanchu","true")
                    context!!.startActivity(intent)
                }
                3->{
                  // Position 3 opens nothing and only shows a toast.
                  ToasTool.showToast(context!!,"敬请期待")
                }

                4->{
                //分享好友
                    context!!.startActivity(Intent(context,ShareActivity::class.java))
                }
                5->{
                    context!!.startActivity(Intent(context,SettingActivity::class.java))
                }

                // The "from" values 3 and 5 are read by the order list screens to choose what to
                // list.
                6->{
                    val intent = Intent(context,OrderListActivity1::class.java)
                    intent.putExtra("from",3)
                    context!!.startActivity(intent)
                }
                7->{
                val intent = Intent(context,OrderListActivity2::class.java)
                intent.putExtra("from",5)
                    context!!.startActivity(intent)
                }
                // Positions 8 and 9 use the same fromType values, 0 and 1, as the following and
                // fans counters in setBasicView, so the grid and the header open the same two
                // lists.
                8->{
                    val intent = Intent(context,ContactActivity::class.java)
                    intent.putExtra("fromType",0)
                    context!!.startActivity(intent)
                }
                9->{
                    val intent = Intent(context,ContactActivity::class.java)
                    intent.putExtra("fromType",1)
                    context!!.startActivity(intent)
                }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_own, container, false)
        initFragmentView(rootView)
        val userLayout = rootView.findViewById<RelativeLayout>(R.id.rl_user_root)
        val layoutParam = userLayout.layoutParams as RelativeLayout.LayoutParams
        // The top margin is replaced only when a positive height is reported; otherwise the
        // layout's own margin stays. For example, a 72 px status bar gives a top margin of 72 px.
        if (CommonUtil.getStatusBarHeight(context!!) > 0) {
            layoutParam.topMargin = CommonUtil.getStatusBarHeight(context!!)
        }
        return rootView
    }

    fun initFragmentView(view: View){
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.color_FFA500,
                R.color.color_4890E2, R.color.stocl_green_text_color)
        // A refresh reloads nothing. It only clears the spinner after 2500 ms through a Handler
        // bound to the calling thread's looper.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            Handler().postDelayed(Runnable { view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false }, 2500)
        }


        // With three spans, position 4 lands in the second row and the middle column, because 4 /
        // 3 = 1 and 4 % 3 = 1.
        val gridLayoutManager = GridLayoutManager(context, 3)
        view.findViewById<RecyclerView>(R.id.rc_setting).layoutManager = gridLayoutManager
         ownAdapter = OwnAdapter(context, this)
        view.findViewById<RecyclerView>(R.id.rc_setting).adapter = ownAdapter
        setBasicView(view)
    }

    /**
     * Reads every field from UserPreferenceTool again on each call. Because it runs both at
     * creation and on every resume, its click listeners are set again each time and replace the
     * earlier ones.
     */
    fun setBasicView(view: View){
        view.findViewById<TextView>(R.id.tv_username).text =
                UserPreferenceTool.getInstance(context!!).name.toString()
        val sign: String
        // An empty signature falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(UserPreferenceTool.getInstance(context!!).sign.toString())) {
            sign = UserPreferenceTool.getInstance(context!!).sign.toString()
        } else {
            sign = "这个人很懒哟，没有签名!"
        }

        view.findViewById<TextView>(R.id.tv_usersign).text = sign
        // With DiskCacheStrategy.NONE the avatar is not cached on disk, so each call loads the
        // logo again. The default header image shows while it loads and if it fails.
        val options = RequestOptions().centerCrop().placeholder(R.mipmap.icon_defaultheader)
                .error(R.mipmap.icon_defaultheader)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

        Glide.with(context!!).load(UserPreferenceTool.getInstance(context!!).logo.toString()).apply(options)
                .into(view.findViewById<CircleImageView>(R.id.img_userhead))
        view.findViewById<CircleImageView>(R.id.img_userhead).setOnClickListener {
            context!!.startActivity(Intent(context!!, OwnDataActivity::class.java))
        }
        view.findViewById<TextView>(R.id.tv_jinli).text = UserPreferenceTool.getInstance(context!!).score.toString()
        view.findViewById<TextView>(R.id.tv_degred).text = UserPreferenceTool.getInstance(context!!).level.toString()
        view.findViewById<TextView>(R.id.tv_sensi).text = UserPreferenceTool.getInstance(context!!).beConcernNum.toString()
        view.findViewById<TextView>(R.id.tv_focus).text = UserPreferenceTool.getInstance(context!!).concernNum.toString()


        // Fans open the list with fromType 1 and following with fromType 0, as grid positions 9
        // and 8 do.
        view.findViewById<LinearLayout>(R.id.ll_fensi).setOnClickListener{
            val intent = Intent(context,ContactActivity::class.java)
            intent.putExtra("fromType",1)
            context!!.startActivity(intent)
        }

        view.findViewById<LinearLayout>(R.id.ll_guanzhu).setOnClickListener{
            val intent = Intent(context,ContactActivity::class.java)
            intent.putExtra("fromType",0)
            context!!.startActivity(intent)
        }

    }

    /**
     * Updates the header from preferences; the grid and its adapter are not rebuilt.
     */
    override fun onResume() {
        super.onResume()
        setBasicView(rootView)
    }
}
