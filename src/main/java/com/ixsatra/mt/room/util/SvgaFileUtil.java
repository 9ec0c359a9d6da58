/*
 * Locates SVGA animation files in the app's media storage, picks a screen-ratio variant of a file
 * name, and opens files as streams.
 */
package com.ixsatra.mt.room.util;

import android.content.Context;

import com.ixsatra.mt.common.utils.ScreenSizeUtil;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SvgaFileUtil {

    public static String getSvgaCachePath(Context context) {
        File outFile = context.getExternalMediaDirs()[0];
        // The returned path ends in a slash so that a file name can be appended directly.
        return outFile.getAbsolutePath() + "/svgaResource/";
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a/b/c.svga gives
        // c.svga.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String getScaledSvgaName(Context context, String svgaName) {
        double scale = AppPrefs.getInstance().getScale();
        if (scale <= 0) {
            int height = ScreenSizeUtil.display.getHeight(context);
            int width = ScreenSizeUtil.display.getWidth(context);
            scale = (float) width / (float) height;
        }

        if (scale > 0) {
            // Drops the last five characters, the .svga suffix, and then appends a bucket. A 1080
            // x 1920 screen gives 0.5625, which is above 0.56, so gift.svga becomes gift_62.svga.
            // Names shorter than five characters throw.
            StringBuilder fileName = new StringBuilder(svgaName.substring(0, svgaName.length() - 5));
            if (scale <= 0.5)
                fileName.append("_50");
            else if (scale <= 0.56f)
                fileName.append("_56");
            else if (scale <= 0.62f)
                fileName.append("_62");
            else if (scale <= 0.68f)
                fileName.append("_68");
            else if (scale > 0.68f)
                fileName.append("_72");

            fileName.append(".svga");
            return fileName.toString();
        }
        return svgaName;
    }


    public static InputStream openFileStream(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null means the file is missing or could not be opened; a returned stream must be closed
        // by the caller.
        return null;
    }

}
