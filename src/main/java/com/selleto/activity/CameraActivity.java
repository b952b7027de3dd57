/*
 * Runs the camera preview between onResume and onPause and takes a picture when the shutter image
 * is tapped. The picture bytes arrive in the CameraView callback registered in initViews. They are
 * written to a new file named by the current time, and only a successful write sets the result and
 * closes the screen.
 */
package com.selleto.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.selleto.R;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo. The JPEG goes to the cache dir and its path comes back as the result extra
 * "path".
 */
@Page(name = "拍照")
public class CameraActivity extends BaseActivity {
    @BindView(R.id.iv_take_photo)
    XUIAlphaImageView ivTakePhoto;
    @BindView(R.id.camera_view)
    CameraView mCameraView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews() {
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                // The millisecond timestamp gives each shot a new file, so photos passed back
                // earlier are not overwritten.
                File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    XToastUtils.toast("保存照片失败");
                    // On a write failure the screen stays open with the preview running, so the
                    // user can take the picture again.
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @OnClick(R.id.iv_take_photo)
    public void onViewClicked(View view) {
        mCameraView.takePicture();
    }
}
