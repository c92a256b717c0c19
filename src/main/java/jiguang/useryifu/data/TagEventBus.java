/*
 * Event object carrying one string tag, set through its constructor.
 */
package jiguang.useryifu.data;

public class TagEventBus {
    public String tag;

    public TagEventBus(String tag) {
        this.tag = tag;
    }
}
