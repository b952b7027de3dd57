// Stand-in for PictureSelector v2's PictureMimeType (the library is not served): media kinds as
// ints, as v2 has them.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofAudio() {
        return 3;
    }
}
