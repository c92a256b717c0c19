// Stand-in for PictureSelector 2 (com.luck.picture.lib): one picked medium, by its file path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
