/*
 * Empty class: it declares no fields, constructors or methods at all.
 */
package jiguang.useryifu.data;

public class AliPayInfo {
}
