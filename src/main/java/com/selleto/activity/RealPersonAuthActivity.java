/*
 * Lets the user take a photo in CameraActivity and submit it for review. The camera result carries
 * a local file path under "path", which is stored in mPath and shown. submit uploads that one file
 * through Api.uploadImages, then posts the first URL of the answer as image to
 * user/submitRealPersonAuth. The review request is made only after the upload succeeds. An error
 * from either step is toasted and leaves the screen open.
 */
package com.selleto.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Real-person verification: a photo taken in CameraActivity is uploaded and submitted for review.
 */
@Page(name = "真人认证")
public class RealPersonAuthActivity extends BaseActivity {
    /**
     * Request code for the camera screen, checked in onActivityResult.
     */
    static final int REQUEST_CAMERA = 100;
    ImageView mPhoto;
    /**
     * Local path of the taken photo; null until one is taken.
     */
    String mPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_person_auth;
    }

    @Override
    protected void initViews() {
        mPhoto = findViewById(R.id.photo);
        findViewById(R.id.takePhotoBtn).setOnClickListener(v ->
                startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA));
        findViewById(R.id.submitBtn).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a result without data keeps the earlier photo and path.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            mPath = data.getStringExtra("path");
            // Retaking a photo replaces mPath, so only the latest photo is uploaded.
            Glide.with(mPhoto).load(mPath).into(mPhoto);
        }
    }

    void submit() {
        // Without a photo nothing is uploaded.
        if (mPath == null) {
            XToastUtils.toast("请先拍摄照片");
            return;
        }
        Api.getInstance().uploadImages(this, Collections.singletonList(mPath), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // One path uploaded, so the array holds its one URL.
                Map<String, Object> params = new TreeMap<>();
                params.put("image", JSONObject.parseArray(response.data).getString(0));
                // The outer activity is named explicitly because this runs inside the upload
                // callback.
                new HttpUtils().post(RealPersonAuthActivity.this, "user/submitRealPersonAuth", params, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        XToastUtils.toast(response.msg);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        XToastUtils.toast(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }
}
