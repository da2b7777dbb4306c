// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity; the served versions need
// androidx): one picked file, its source path and, when compression was asked for, the compressed copy.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String tPath;
    private String tCompressPath;
    private boolean bCompressed;

    public LocalMedia(String path) {
        tPath = path;
    }

    public String getPath() {
        return tPath;
    }

    public boolean isCompressed() {
        return bCompressed;
    }

    public void setCompressed(boolean compressed) {
        bCompressed = compressed;
    }

    public String getCompressPath() {
        return tCompressPath;
    }

    public void setCompressPath(String compressPath) {
        tCompressPath = compressPath;
    }
}
