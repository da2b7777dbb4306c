// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib.config; the served versions need
// androidx): the media type constants passed to openGallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
