// Stand-in for the JShare SDK (cn.jiguang.share): a share platform (the listener's argument).
package cn.jiguang.share.android.api;

public class Platform {
}
