/*
 * Generic response envelope with code, message and payload; data and user share the same type T.
 */
package jiguang.useryifu.network.callback;

/**
 * 接口统一返回：code 为 0 表示成功；注册类接口把用户放在 user 中。
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;
    private T user;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getUser() {
        return user;
    }
}
