/*
 * Stand-in for RongCloud IMKit's conversation screen (io.rong.imkit.fragment.ConversationFragment): a plain
 * fragment showing the conversation it was opened for. Until setUri it reads the conversation type and targetId
 * from the activity's data, the URI RongIM opens a conversation with: rong://<package>/conversation/<type>?targetId=…
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows only one line naming the conversation type and target id, without the message list
        // and input bar of IMKit's fragment.
        view = new TextView(inflater.getContext());
        view.setPadding(32, 32, 32, 32);
        show();
        return view;
    }

    private Uri uri() {
        return uri != null ? uri : getActivity().getIntent().getData();
    }

    public Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.valueOf(uri().getLastPathSegment().toUpperCase());
    }

    public String getTargetId() {
        return uri().getQueryParameter("targetId");
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        RongIMClient.getInstance().openConversation(getConversationType(), getTargetId());
        show();
    }

    private void show() {
        if (view != null) {
            view.setText(getConversationType().getName() + ": " + getTargetId());
        }
    }
}
