// Stand-in for PictureSelector 2.x's com.luck.picture.lib.entity.LocalMedia: one picked file (never cropped here).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** Set only when compress(true) was asked for; the file is not re-encoded, so it is the same path. */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
