// Stand-in for PictureSelector v2's LocalMedia (the library is not served): one picked file. The
// stand-in neither crops nor compresses, so the cut and compressed paths are the local path and
// the flags tell what the caller asked for.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private int mimeType;
    private boolean compressed;
    private boolean cut;

    public LocalMedia() {
    }

    public LocalMedia(String path, int mimeType, boolean compressed, boolean cut) {
        this.path = path;
        this.mimeType = mimeType;
        this.compressed = compressed;
        this.cut = cut;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public int getMimeType() {
        return mimeType;
    }
}
