// Stand-in for the JMessage SDK (cn.jpush.im): the result callback of the IM client's calls.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
