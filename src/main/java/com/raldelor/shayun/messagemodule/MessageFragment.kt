/*
 * Hosts the message tab. It points an embedded conversation list at system conversations, opens
 * the contacts screen from tv_maillist, and passes known user names and avatars to RongImTools.
 * onCreateView inflates the layout and then runs initFragmentView, initConversion and
 * initListener, in that order, on the new view. initConversion needs the fragment to be attached,
 * because it reads context. It also needs the layout to contain a ConversationListFragment with id
 * conversationlist.
 */
package com.raldelor.shayun.messagemodule

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.ConsulatinoGroupAdapter
import com.raldelor.shayun.adapter.HangyequantAdapter
import com.raldelor.shayun.ownmodule.MailListActivity
import com.raldelor.shayun.tools.RongImTools
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

class MessageFragment:Fragment(),HangyequantAdapter.OnPostClickListener{

    /**
     * Both callbacks of HangyequantAdapter.OnPostClickListener are implemented as no-ops.
     */
    override fun onPostItemClick(postion: Int) {

    }

    override fun onLongItemClick(position: Int) {

    }

    lateinit var consulatinoGroupAdapter: ConsulatinoGroupAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View = inflater.inflate(R.layout.fragment_message, container, false)
        initFragmentView(view)
        initConversion(view)
        initListener(view)
        return view
    }

    fun initFragmentView(view: View) {
    }

    fun initConversion(view: View) {
       var fg:ConversationListFragment= childFragmentManager.findFragmentById(R.id.conversationlist) as ConversationListFragment;
        // Only system conversations are shown in the list
        var uri: Uri = Uri.parse("rong://" + context!!.applicationInfo.packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true").build()
        fg.uri = uri
        // Separately from the filter set above, asks the client for its conversation list and
        // registers, for each target, any user info that RongUserInfoManager returns.
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<MutableList<Conversation>>() {
            override fun onSuccess(conversations: MutableList<Conversation>?) {
                if (conversations != null) {
                    for (conversation in conversations) {
                        Log.e("xxx", "列表:" + conversation.targetId+"  "+conversation.senderUserName)
                        // A null result skips the target, so a conversation whose user is not
                        // known yet gets no provider entry here.
                        var userInfo: UserInfo? =RongUserInfoManager.getInstance().getUserInfo(conversation.targetId)
                        if(userInfo!=null){
                            Log.e("xxx", "userInfo:" + Gson().toJson(userInfo))
                            // Each argument is built by string concatenation, so portraitUri is
                            // passed in its string form.
                            RongImTools.setUserInfoProvider(conversation.targetId+"",userInfo.name+"",""+userInfo.portraitUri)
                        }
                    }
                }
            }
            override fun onError(errorCode: RongIMClient.ErrorCode?) {

            }
        })
    }


    fun initListener(view: View) {
        view.findViewById<View>(R.id.tv_maillist).setOnClickListener { startActivity(Intent(context, MailListActivity::class.java)) }
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment. A sender posts a
     * Message whose obj is a UserInfo, and the handler refreshes RongIM's cached copy. An obj of
     * any other type makes the cast throw.
     */
    var userInfoHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var info: UserInfo = msg.obj  as UserInfo
            RongIM.getInstance().refreshUserInfoCache(info)
        }
    }
}
