// Stand-in for the JMessage SDK (cn.jpush.im): a conversation with one user or one group; the
// create methods make it (or return the one) kept by JMessageClient.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final ConversationType type;
    private final Object targetInfo;

    public Conversation(ConversationType type, Object targetInfo) {
        this.type = type;
        this.targetInfo = targetInfo;
    }

    public static Conversation createSingleConversation(String userName) {
        return JMessageClient.conversationWith(ConversationType.single, userName, 0);
    }

    public static Conversation createGroupConversation(long groupId) {
        return JMessageClient.conversationWith(ConversationType.group, null, groupId);
    }

    public ConversationType getType() {
        return type;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTitle() {
        return type == ConversationType.group ? String.valueOf(((GroupInfo) targetInfo).getGroupID())
                : ((UserInfo) targetInfo).getUserName();
    }
}
