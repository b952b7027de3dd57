package com.selleto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.XUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the app server: POST <api_url><method> with the params as one JSON object and the stored
 * token in the "token" header. The request runs on a background thread; the callback runs on the
 * main thread, onSuccess for code 0 and onError(msg) for anything else.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(Context context, String path, Map<String, Object> params, Callback callback) {
        send(context, path, params, null, callback);
    }

    /**
     * Shows a loading dialog with this text while the call runs (only for an Activity context).
     */
    public void post(Context context, String path, Map<String, Object> params, String loadingText, Callback callback) {
        send(context, path, params, context instanceof Activity ? WidgetUtils.getMiniLoadingDialog(context, loadingText) : null, callback);
    }

    /**
     * With showLoading, shows the default loading dialog while the call runs (only for an
     * Activity context).
     */
    public void post(Context context, String path, Map<String, Object> params, boolean showLoading, Callback callback) {
        send(context, path, params, showLoading && context instanceof Activity ? WidgetUtils.getMiniLoadingDialog(context) : null, callback);
    }

    /**
     * Sends the file's bytes under the key and token from file/getQiniuToken. On success
     * response.data is the stored file's URL.
     */
    public void uploadFile(String localPath, String key, String token, Callback callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = new FileInputStream(new File(localPath))) {
                String url = getBaseUrl(null) + "file/upload?key=" + URLEncoder.encode(key, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
                deliver(request(url, "application/octet-stream", readAll(in)), null, callback);
            } catch (IOException e) {
                deliver(null, null, callback);
            }
        });
    }

    private void send(Context context, String path, Map<String, Object> params, MiniLoadingDialog loadingDialog, Callback callback) {
        // Editable and other CharSequence values go as their text; JSON values stay nested.
        JSONObject body = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            body.put(entry.getKey(), value instanceof CharSequence ? value.toString() : value);
        }
        String url = getBaseUrl(context) + path;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        EXECUTOR.execute(() -> {
            try {
                deliver(request(url, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8)), loadingDialog, callback);
            } catch (IOException e) {
                deliver(null, loadingDialog, callback);
            }
        });
    }

    private static String getBaseUrl(Context context) {
        return (context != null ? context.getApplicationContext() : XUtil.getContext()).getString(R.string.api_url);
    }

    /**
     * Returns the answer parsed into a Response, or null when the server gave no 200 answer.
     */
    private static Response request(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            String token = TokenUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("token", token);
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // data keeps the raw JSON text of the "data" node (a string comes without quotes).
                return JSONObject.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Response.class);
            }
        } catch (RuntimeException e) {
            // An answer that is not JSON counts as a failed call.
            return null;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * A null response means the network or the server failed.
     */
    private static void deliver(Response response, MiniLoadingDialog loadingDialog, Callback callback) {
        MAIN.post(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.recycle();
            }
            if (response == null) {
                callback.onError("网络异常，请稍后重试");
            } else if (response.code != null && response.code == 0) {
                callback.onSuccess(response);
            } else {
                callback.onError(response.msg != null ? response.msg : "请求失败");
            }
        });
    }

    public interface Callback {
        void onSuccess(Response response);

        void onError(String message);
    }
}
