// Stand-in for PictureSelector v2's PictureConfig (the library is not served): request code and
// selection modes (compile-time constants, used as case labels).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
