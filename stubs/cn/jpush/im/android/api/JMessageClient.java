// Stand-in for the JMessage SDK (cn.jpush.im): the IM client of this process. It keeps the
// signed-in user (any non-empty user name signs in), the app key (manifest meta-data
// "JPUSH_APPKEY", else DEFAULT_APP_KEY), the user's conversations and the global do-not-disturb
// value in memory; results go to the callbacks on the main thread, events to the registered
// receivers' public onEvent(EventType) methods.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static final String DEFAULT_APP_KEY = "standin00000000000000000";

    private static String appKey = DEFAULT_APP_KEY;
    private static boolean debugMode;
    private static int notificationFlag;
    private static int noDisturbGlobal;
    private static UserInfo myInfo;
    /**
     * Conversations live only in memory for this process, whereas JMessage keeps them in its local
     * database across restarts.
     */
    private static final List<Conversation> conversations = new ArrayList<>();
    private static final List<Object> receivers = new ArrayList<>();

    public static void init(Context context, boolean msgRoaming) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString("JPUSH_APPKEY") != null) {
                appKey = meta.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("JMessage", "init", e);
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setNotificationFlag(int flag) {
        // The flag is only stored and never read here, so it changes nothing; JMessage uses it to
        // decide how its notifications are shown.
        notificationFlag = flag;
    }

    /**
     * The password is ignored, and any non-empty user name signs in with code 0, whereas JMessage
     * checks the credentials with its server.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty()) {
            post(callback, 871301, "Invalid parameters: user name is empty");
            return;
        }
        if (myInfo != null && !myInfo.getUserName().equals(userName)) {
            conversations.clear();
        }
        myInfo = new UserInfo(userName, appKey);
        if (debugMode) {
            Log.d("JMessage", "login " + userName);
        }
        post(callback, 0, "Success");
    }

    public static void logout() {
        myInfo = null;
        conversations.clear();
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** Used by Conversation.create*: the kept conversation with this target, made when missing. */
    public static Conversation conversationWith(ConversationType type, String userName, long groupId) {
        for (Conversation c : conversations) {
            if (isWith(c, type, userName, groupId)) {
                return c;
            }
        }
        Conversation c = new Conversation(type, type == ConversationType.group
                ? new GroupInfo(groupId) : new UserInfo(userName, appKey));
        conversations.add(c);
        return c;
    }

    public static boolean deleteGroupConversation(long groupId) {
        return conversations.removeIf(c -> isWith(c, ConversationType.group, null, groupId));
    }

    public static boolean deleteSingleConversation(String userName) {
        return conversations.removeIf(c -> isWith(c, ConversationType.single, userName, 0));
    }

    private static boolean isWith(Conversation c, ConversationType type, String userName, long groupId) {
        if (c.getType() != type) {
            return false;
        }
        return type == ConversationType.group ? ((GroupInfo) c.getTargetInfo()).getGroupID() == groupId
                : ((UserInfo) c.getTargetInfo()).getUserName().equals(userName);
    }

    public static void setNoDisturbGlobal(int noDisturb, BasicCallback callback) {
        if (myInfo == null) {
            post(callback, 871300, "Not logged in");
            return;
        }
        noDisturbGlobal = noDisturb;
        post(callback, 0, "Success");
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /** Hands an event (e.g. NotificationClickEvent) to every receiver's public onEvent(EventType). */
    public static void dispatchEvent(Object event) {
        for (Object receiver : new ArrayList<>(receivers)) {
            for (Method m : receiver.getClass().getMethods()) {
                if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(receiver, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static void post(BasicCallback callback, int code, String message) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, message));
    }
}
