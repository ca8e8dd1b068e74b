/* Stand-in for RongCloud IM's conversation model (io.rong.imlib.model.Conversation): only the members the app calls. */
package io.rong.imlib.model;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The sender of the last message: the stand-in carries no messages. */
    public String getSenderUserName() {
        return null;
    }

    /** getName() is the lower-case name that conversation URIs carry. */
    public enum ConversationType {
        /**
         * The real ConversationType also has DISCUSSION, CHATROOM, CUSTOMER_SERVICE and
         * PUSH_SERVICE, which this stub lacks.
         */
        PRIVATE, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase();
        }
    }
}
