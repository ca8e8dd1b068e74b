/*
 * Stand-in for the RongCloud IM client (io.rong.imlib), which can't be had: only the members the app calls.
 * There is no IM server: connect takes the token the app's server issued ("<IM id>:<secret>", see the backend
 * stand-in) and answers with the IM id it names; the conversations are those opened on this device; the quiet
 * hours are kept here. Every callback is answered at once.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static RongIMClient instance;

    private String currentUserId;
    private final List<Conversation> conversations = new ArrayList<>();
    private String quietHoursStartTime;
    private int quietHoursSpanMinutes;

    public static RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void connect(String token, ConnectCallback callback) {
        // A token that is null, has no ':' or starts with one gets onTokenIncorrect, and connect
        // never calls onError. The real client instead checks the token with RongCloud's servers
        // and can report other failures through onError.
        int colon = token == null ? -1 : token.indexOf(':');
        if (colon <= 0) {
            callback.onTokenIncorrect();
            return;
        }
        getInstance().currentUserId = token.substring(0, colon);
        callback.onSuccess(getInstance().currentUserId);
    }

    /** The IM id the last connect answered with, or null before it. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The conversations opened so far, the last opened first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(new ArrayList<>(conversations));
    }

    /** Called by the conversation fragment when it shows a conversation. */
    public void openConversation(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationType() == type && conversations.get(i).getTargetId().equals(targetId)) {
                conversations.remove(i);
                break;
            }
        }
        conversations.add(0, new Conversation(type, targetId));
    }

    /** No notification from startTime ("HH:MM:SS") on for spanMinutes (1 to 1439), every day. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        quietHoursStartTime = startTime;
        quietHoursSpanMinutes = spanMinutes;
        callback.onSuccess();
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        quietHoursStartTime = null;
        quietHoursSpanMinutes = 0;
        callback.onSuccess();
    }

    /** The quiet hours' start ("HH:MM:SS"), or null when none are set. */
    public String getQuietHoursStartTime() {
        return quietHoursStartTime;
    }

    public int getQuietHoursSpanMinutes() {
        return quietHoursSpanMinutes;
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
