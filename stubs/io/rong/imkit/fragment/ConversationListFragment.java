/*
 * Stand-in for RongCloud IMKit's conversation list (io.rong.imkit.fragment.ConversationListFragment): a plain
 * fragment listing, one a line, the conversations of the types its URI names (rong://<package>/conversationlist
 * ?<type>=<aggregate>…) by the user's or group's name held in RongUserInfoManager, else by their id.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Plain text with one name per line, without the portraits, latest messages and unread
        // counts of IMKit's list items.
        view = new TextView(inflater.getContext());
        view.setPadding(32, 32, 32, 32);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        show();
    }

    private void show() {
        if (view == null || uri == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                StringBuilder text = new StringBuilder();
                for (Conversation c : conversations) {
                    if (uri.getQueryParameter(c.getConversationType().getName()) != null) {
                        text.append(name(c)).append('\n');
                    }
                }
                view.setText(text.toString().trim());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                view.setText(errorCode.toString());
            }
        });
    }

    private static String name(Conversation c) {
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            return group != null ? group.getName() : c.getTargetId();
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
        return user != null ? user.getName() : c.getTargetId();
    }
}
