/*
 * Decodes URL-encoded text as UTF-8; the checked exception is rethrown unchecked because Java
 * always supports UTF-8.
 */
package jiguang.useryifu.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLEncodeing {

    /** UTF-8 解码 */
    public static String toURLDecoder(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
