/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): where an effect's video file
 * lies: a base directory and a file name each for portrait and landscape, with its scale type. */
package com.ss.ugc.android.alpha_player.model;

import java.io.File;

public class DataSource {
    private String baseDir = "";
    private String portraitPath = "";
    private String landscapePath = "";
    private int portraitScaleType;
    private int landscapeScaleType;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir == null ? "" : baseDir;
        return this;
    }

    public DataSource setPortraitPath(String path, int scaleType) {
        portraitPath = path == null ? "" : path;
        portraitScaleType = scaleType;
        return this;
    }

    public DataSource setLandscapePath(String path, int scaleType) {
        landscapePath = path == null ? "" : path;
        landscapeScaleType = scaleType;
        return this;
    }

    /** Both file names are set. */
    public boolean isValid() {
        return !portraitPath.isEmpty() && !landscapePath.isEmpty();
    }

    public String getPath(boolean portrait) {
        String name = portrait ? portraitPath : landscapePath;
        return baseDir.isEmpty() || baseDir.endsWith(File.separator) ? baseDir + name : baseDir + File.separator + name;
    }

    public ScaleType getScaleType(boolean portrait) {
        int type = portrait ? portraitScaleType : landscapeScaleType;
        ScaleType[] values = ScaleType.values();
        return values[Math.max(0, Math.min(values.length - 1, type))];
    }
}
