/*
 * Stand-in for RongCloud IM's Conversation, which no registry here serves: a chat with a target
 * (a user, group, discussion or the system).
 */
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

    /** getName() is the constant's name in lower case, as used in rong:// Uris. */
    public enum ConversationType {
        /**
         * The SDK's type also has values such as CHATROOM and CUSTOMER_SERVICE, which are absent
         * here.
         */
        PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
