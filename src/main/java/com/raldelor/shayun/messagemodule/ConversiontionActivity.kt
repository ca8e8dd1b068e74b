package com.raldelor.shayun.messagemodule

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.GetGroupInfoBean
import com.raldelor.shayun.bean.GroupMembersBean
import com.raldelor.shayun.bean.UserInfoBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.RongImTools
import com.raldelor.shayun.tools.UserPreferenceTool
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.model.GroupUserInfo
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

class ConversiontionActivity:CommonBaseActivity() {
    /**
     * Empty until the group info reply arrives; onSuccess builds each member's GroupUserInfo from
     * it.
     */
    var groupId = ""
    var type = ""
    var headerUrl = ""
    /**
     * Only appended to in the shown code, so a second member reply adds its entries on top of the
     * first.
     */
    var listBeansList:ArrayList<GroupMembersBean.DataBean.GroupMemberBean> = arrayListOf()
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
       return R.layout.activity_conversiontion
    }

    override fun initData() {
        initView()
        initListener()
    }
    override fun isSwipebackActivity(): Boolean {
        return false
    }

    fun initListener() {

    }

    override fun onRequest() {

    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    fun initView()
    {

        // Must be assigned before any of the request methods below run, since they all call it.
        httpPresenter = HttpPresenter()
        val uri = intent.data
        // This title is only provisional; it is replaced by the peer's name or the group name
        // once the server answers.
        val title = uri.getQueryParameter("title")
        Log.e("xxx","intent:"+intent.data.getQueryParameter("title"))
        // If the URI has no title parameter, the concatenation shows the text null in place of a
        // name.
        findViewById<TextView>(R.id.title_text).text = "与"+title+"的聊天"
        val fragment = supportFragmentManager.findFragmentById(R.id.conversation) as ConversationFragment
        val conversationType = fragment.conversationType
        val conversationUri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", fragment.targetId).build()

        //设置聊天界面
        fragment.setUri(conversationUri)
        // For a URI ending in /conversation/group, this gives group; any other segment falls to
        // the user-info branch.
        type = intent.data!!.lastPathSegment
        Log.e("xxx","type:"+type)
        when(type){
            "group"->{
                findViewById<ImageView>(R.id.title_other).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.title_other).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent = Intent(this@ConversiontionActivity,MemberListActivity::class.java)
                        intent.putExtra("group_id",""+fragment.targetId)
                        startActivity(intent)
                    }

                })
                getGroupInfo(""+fragment.targetId)

            }
            else->{
                getUserInfoIm(""+fragment.targetId)

            }
        }
    }
    /**
     * A message with what 100 must carry a GroupUserInfo, and its userId is looked up. Any other
     * what is taken as an IM id via its string form.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                100->{
                    var groupUserInfo = msg.obj as GroupUserInfo
                    getUserInfoIm(""+groupUserInfo.userId)

                }
                else->{
                    Log.e("xxx",msg.what.toString())
                    var im_id = ""+msg.obj
                    getUserInfoIm(im_id)
                }

            }
        }
    }
    /**
     * msg.obj must be a UserInfo, or the cast throws.
     */
    var userInfoHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var userInfo = msg.obj as UserInfo
            RongIM.getInstance().refreshUserInfoCache(userInfo)

        }
    }

    /**
     * The presenter reports each reply here with the header naming the request. Payloads of any
     * other class are ignored without error.
     */
    override fun onSuccess(header: String?, any: Any?) {
        when(header){
            //个人信息回调
            "getUserInfoIm"->{
                if (any is UserInfoBean) {
                    //初始化个人聊天
                    when(type){
                        "private"->{
                            // Replaces the provisional title from the URI with the name the server
                            // returned.
                            findViewById<TextView>(R.id.title_text).text = "与"+any.data.name+"的聊天"
                            privateConversiontion(""+any.data.im_uid+"",""+any.data.name+"",""+any.data.logo+"")
                        }
                        "group"->{
                            var userInfo = GroupUserInfo(""+groupId+"",""+any.data.im_uid+"",""+any.data.name+"")
                            Log.e("xxx","设置用户信息："+any.data.im_uid+"     "+any.data.name)

                        }
                    }

                }
            }
            //群聊人员信息
            "getGroupMember"->{
                if(any is GroupMembersBean){

                    if(any.data != null)
                    {
                        if(any.data.group_member != null)
                        // Only this line is guarded by the null check; the loop below still walks
                        // whatever the list already holds.
                        listBeansList.addAll((any.data.group_member))
                          for(item in listBeansList)
                          {
                              var userInfo = GroupUserInfo(groupId,""+item.im_uid,""+item.name+"")
                              // Registers each member like a private peer as well, so both the
                              // user cache and the group-member cache hold their name and avatar.
                              privateConversiontion(""+item.im_uid+"",""+item.name+"",""+item.logo+"")
                              RongIM.getInstance().refreshGroupUserInfoCache(userInfo)
                          }

                    }

                }
            }
            //群聊信息
            "getGroupInfo"->{
                if(any is GetGroupInfoBean){
                    // String templating means a null name shows as the text null.
                    findViewById<TextView>(R.id.title_text).text = ""+any.data.name+""
                    groupId = ""+any.data.id+""
                    //初始化群聊天
                    groupConversiontion(""+any.data.id+"",""+any.data.name+"",""+any.data.logo+"")
                    // Called after groupId is set, so the member reply can tag members with this
                    // group.
                    getGroupMember(groupId)
                }
            }
        }
    }
    /**
     * Registers both the peer and the logged-in user, read from preferences, with the provider. It
     * then refreshes both in RongIM's cache, so both sides of the chat show a name and avatar.
     */
    fun privateConversiontion(targetId:String,name:String,poritUrl:String)
    {
       //头像设置
        RongImTools.setUserInfoProvider(""+targetId+"",""+name+"",""+poritUrl+"")
        RongImTools.setUserInfoProvider(""+UserPreferenceTool.getInstance(this@ConversiontionActivity).getIMUID()+"",""+ UserPreferenceTool.getInstance(this@ConversiontionActivity).name+"",""+ UserPreferenceTool.getInstance(this@ConversiontionActivity).logo+"")
        RongIM.getInstance().refreshUserInfoCache(UserInfo(""+targetId+"",""+name+"",Uri.parse(poritUrl)))
        RongIM.getInstance().refreshUserInfoCache(UserInfo(""+UserPreferenceTool.getInstance(this@ConversiontionActivity).getIMUID()+"",""+ UserPreferenceTool.getInstance(this@ConversiontionActivity).name+"",Uri.parse(""+ UserPreferenceTool.getInstance(this@ConversiontionActivity).logo)))
    }
    fun groupConversiontion(targetId:String,name:String,poritUrl:String)
    {
        // Updates the cached group so the conversation shows the server's group name and logo.
        RongIM.getInstance().refreshGroupInfoCache(Group(targetId,name,Uri.parse(poritUrl)))
    }
    /**
     * 用户信息
     */
    fun getUserInfoIm(imId:String)
    {
        var url = "https://api.chatapp.example/api/getUserInfo?im_id="+imId+""
            // The reply reaches onSuccess with header getUserInfoIm; the login token from
            // preferences is sent with it.
            httpPresenter.getUserInfoIm(url, ""+LoginPreferenceTool.getInstance(this@ConversiontionActivity).token,this@ConversiontionActivity)

    }
    fun getGroupInfo(imId:String)
    {
        var url = "https://api.chatapp.example/api/im/getGroupInfo?group_id="+imId+""
        httpPresenter.getGroupInfo(url, ""+LoginPreferenceTool.getInstance(this@ConversiontionActivity).token,this@ConversiontionActivity)

    }
    fun getGroupMember(group_id:String)
    {
        // Only page 1 is fetched, with pageCount 2000; no later pages are requested here.
        var url = "https://api.chatapp.example/api/im/getGroupMember?group_id="+group_id+"&page=1&pageCount=2000"
            httpPresenter.getGroupMember(url, ""+LoginPreferenceTool.getInstance(this@ConversiontionActivity).token,this@ConversiontionActivity)
    }
}
