package jiguang.useryifu.data;

/**
 * Empty class: it declares no fields, constructors or methods at all.
 */
public class Download {
}
