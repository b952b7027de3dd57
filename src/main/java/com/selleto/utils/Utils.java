/*
 * Groups static helpers that keep no state between calls and reach system services, the update
 * server, the picture-selector library and the clipboard through the Context or Activity they are
 * given. checkUpdate posts the version pair through HttpUtils and turns the response's data JSON
 * into a confirm dialog. Picking images takes two calls: getPictureSelector builds the model, then
 * toPictureSelector launches it. previewImage reuses the same library for full-screen viewing, fed
 * with the URLs of ImageViewInfo items.
 */
package com.selleto.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.Sdkinit.XUpdateInit;
import com.selleto.view.ImageViewInfo;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xutil.app.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small app-wide helpers: process name, update check, picture picker and preview, clipboard and
 * notification settings.
 */
public class Utils {

    /**
     * Null when no running process has this pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may give null, which falls through to the null result, as does a
        // list with no matching pid; the first process with that pid wins.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Sends the installed version to the server. A newer version is offered in a dialog whose
     * update button opens its download address; "up to date" and errors show only with
     * needErrorTip.
     */
    public static void checkUpdate(Context context, boolean needErrorTip) {
        // A TreeMap iterates in key order, so the two version fields come out as version_code,
        // then version_name.
        Map<String, Object> params = new TreeMap<>();
        params.put("version_code", AppUtils.getAppVersionCode());
        params.put("version_name", AppUtils.getAppVersionName());
        new HttpUtils().post(context, XUpdateInit.CHECK_METHOD, params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                JSONObject version = JSONObject.parseObject(response.data);
                // Null data from the server counts as no newer version, so it takes the same
                // toast-or-silence path as an error.
                if (version == null) {
                    if (needErrorTip) {
                        XToastUtils.toast("已是最新版本");
                    }
                    return;
                }
                // The dialog text is the new version name above its notes, and tapping 立即更新 hands
                // download_url to whichever app handles ACTION_VIEW for it; the close button gets
                // a null listener.
                DialogLoader.getInstance().showConfirmDialog(context,
                        "发现新版本 " + version.getString("version_name") + "\n" + version.getString("notes"),
                        "立即更新", (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(version.getString("download_url")))),
                        "关闭", null);
            }

            @Override
            public void onError(String message) {
                // With needErrorTip false, a failed check shows nothing at all.
                if (needErrorTip) {
                    XToastUtils.toast(message);
                }
            }
        });
    }

    /**
     * Images only, up to 9, compressed (callers read getCompressPath).
     */
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true);
    }

    /**
     * The result comes back to the activity's onActivityResult under requestCode.
     */
    public static void toPictureSelector(Context context, PictureSelectionModel model, int requestCode) {
        model.forResult(requestCode);
    }

    /**
     * Each image becomes a LocalMedia holding only its URL as path, in list order, so index counts
     * into images: index 2 opens the preview on the third one.
     */
    public static void previewImage(Activity activity, int index, List<ImageViewInfo> images) {
        List<LocalMedia> medias = new ArrayList<>();
        for (ImageViewInfo image : images) {
            LocalMedia media = new LocalMedia();
            media.setPath(image.getUrl());
            medias.add(media);
        }
        PictureSelector.create(activity).themeStyle(R.style.XUIPictureStyle_Custom).openExternalPreview(index, medias);
    }

    public static void toCopy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes in as plain text with a null label and replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Opens the system notification settings of this app (the app details page before Android 8).
     */
    public static void toPushSet(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // From Android 8 the settings screen is chosen by the package-name extra rather than
            // by a package URI.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
