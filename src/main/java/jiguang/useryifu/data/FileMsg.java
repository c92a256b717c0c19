/*
 * Holds one url string, exposed read-only through getUrl with no setter.
 */
package jiguang.useryifu.data;

/**
 * 上传文件返回的地址。
 */
public class FileMsg {
    private String url;

    public String getUrl() {
        return url;
    }
}
