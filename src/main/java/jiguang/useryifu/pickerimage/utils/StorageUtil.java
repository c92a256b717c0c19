/*
 * Creates six fixed subdirectories under a root path, using the app's internal files directory
 * when the root is null.
 */
package jiguang.useryifu.pickerimage.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用存储目录。
 */
public class StorageUtil {

    private static final String[] DIRS = {"image", "audio", "video", "thumb", "file", "log"};

    /**
     * @param rootPath 存储根目录，为空时使用应用的 files 目录
     */
    public static void init(Context context, String rootPath) {
        String root = rootPath != null ? rootPath : context.getFilesDir().getAbsolutePath();
        for (String dir : DIRS) {
            // mkdirs returns false for a directory that already exists, and the result is ignored,
            // so repeated calls do no harm.
            new File(root, dir).mkdirs();
        }
    }
}
