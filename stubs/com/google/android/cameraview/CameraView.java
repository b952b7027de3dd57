// Stand-in for Google's CameraView (the library is not served; a camera is a device): a dark
// preview area with a word, and takePicture() hands a generated small JPEG to the callbacks.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final TextView mLabel;
    private boolean mOpened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF202020);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setText("相机已关闭");
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        mOpened = true;
        mLabel.setText("相机预览");
    }

    public void stop() {
        mOpened = false;
        mLabel.setText("相机已关闭");
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /** Only while started, as a real camera. */
    public void takePicture() {
        if (!mOpened) {
            return;
        }
        // Each picture is the same 320×240 grey JPEG at quality 80, where the real CameraView
        // delivers the frame the camera captured.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPictureTaken(this, jpeg);
        }
    }

    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
