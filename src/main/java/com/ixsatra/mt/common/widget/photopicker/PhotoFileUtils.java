package com.ixsatra.mt.common.widget.photopicker;

import java.io.File;
import java.io.IOException;

/**
 * Names and creates the files photos are written to (camera shots, crops).
 */
public class PhotoFileUtils {

    /**
     * A name from the current time, e.g. "IMG_1700000000000.jpg".
     */
    public static String createFileName(String suffix) {
        return "IMG_" + System.currentTimeMillis() + "." + suffix;
    }

    /**
     * Creates the file and its folders; null when it cannot be created.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
