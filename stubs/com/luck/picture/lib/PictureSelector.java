// Stand-in for PictureSelector v2's PictureSelector (the library is not served): starts a
// selection on an activity and turns the system picker's answer into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context sContext;
    /** The request whose answer obtainMultipleResult reads (set by forResult). */
    static PictureSelectionModel sLastRequest;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The style is not used by the stand-in. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, PictureMimeType.ofImage());
    }

    /** The media already chosen for the last request (multiple mode), then each picked Uri (data
     *  or ClipData) up to the limit: a file:// Uri gives its path, a content:// Uri is copied into
     *  the cache dir. A mutable list. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sLastRequest;
        boolean single = request != null && request.selectionMode == PictureConfig.SINGLE;
        List<LocalMedia> result = new ArrayList<>();
        if (request != null && !single) {
            result.addAll(request.selection);
        }
        int max = request == null ? Integer.MAX_VALUE : single ? 1 : request.maxSelectNum;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = result.size() < max ? localPath(uri) : null;
            if (path != null) {
                result.add(new LocalMedia(path, request == null ? PictureMimeType.ofImage() : request.mimeType,
                        request != null && request.compress, request != null && request.crop));
            }
        }
        return result;
    }

    private static String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = sContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = File.createTempFile("picture_", ".jpg", sContext.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
