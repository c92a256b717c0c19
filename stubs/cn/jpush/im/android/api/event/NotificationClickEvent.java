// Stand-in for the JMessage SDK (cn.jpush.im): the event sent to the registered receivers
// (JMessageClient.dispatchEvent) when an IM notification is clicked.
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
