/*
 * Declares an adapter class with no fields or methods, so it holds no state and has no behavior of
 * its own.
 */
package jiguang.useryifu.ui.adapter;

public class LabelAdapter {
}
