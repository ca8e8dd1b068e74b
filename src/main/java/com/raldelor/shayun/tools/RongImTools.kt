package com.raldelor.shayun.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

/**
 * The app's calls into RongCloud IM: connecting, opening a chat, the user-info provider and the
 * notification quiet hours.
 */
object RongImTools {
    /** Every user given to setUserInfoProvider, by IM id: the provider answers from here. */
    private val userInfos = HashMap<String, UserInfo>()

    /** Connects the logged-in user with the IM token the app's server issued. */
    fun connect(token: String?) {
        RongIMClient.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                Log.e("xxx", "融云连接成功:" + userId)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.e("xxx", "融云连接失败:" + errorCode)
            }

            override fun onTokenIncorrect() {
                Log.e("xxx", "融云token错误")
            }
        })
    }

    /** Opens a one-to-one chat with the user of IM id targetId. */
    fun startConversation(context: Context, targetId: String, title: String) {
        start(context, Conversation.ConversationType.PRIVATE, targetId, title)
    }

    /** Opens the chat of group groupId. */
    fun startConversationGroup(context: Context, groupId: String, title: String) {
        start(context, Conversation.ConversationType.GROUP, groupId, title)
    }

    /** The intent RongIM opens a conversation with: rong://<package>/conversation/<type>?targetId=…&title=… */
    private fun start(context: Context, type: Conversation.ConversationType, targetId: String, title: String) {
        val uri = Uri.parse("rong://" + context.applicationInfo.packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName))
    }

    /** Makes the name and avatar of IM user userId known to the chat screens. */
    fun setUserInfoProvider(userId: String, name: String, portraitUrl: String) {
        userInfos[userId] = UserInfo(userId, name, Uri.parse(portraitUrl))
        RongIM.setUserInfoProvider(RongIM.UserInfoProvider { userInfos[it] }, true)
    }

    /** No new-message notification at any time of day. */
    fun setNotificationQuietHours(callback: RongIMClient.OperationCallback) {
        RongIMClient.getInstance().setNotificationQuietHours("00:00:00", 1439, callback)
    }

    fun removeNotificationQuietHours(callback: RongIMClient.OperationCallback) {
        RongIMClient.getInstance().removeNotificationQuietHours(callback)
    }
}
