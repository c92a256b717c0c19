// Stand-in for PictureSelector 2 (com.luck.picture.lib): the media kinds to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }
}
