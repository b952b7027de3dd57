/*
 * Binds the camera screen's views to CameraActivity. The constructor looks up the take-photo
 * button and the camera view in a source view, stores them in the activity's fields, and sends
 * button clicks to onViewClicked. unbind is meant to run once after construction: it clears both
 * fields and detaches the click listener, and a second call throws IllegalStateException.
 */
package com.selleto.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.selleto.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View ivTakePhotoView;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set or the required lookups below throw for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when R.id.iv_take_photo is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", XUIAlphaImageView.class);
    // ivTakePhotoView keeps the button so unbind can still remove its click listener after the
    // target's fields are cleared.
    ivTakePhotoView = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // Reading and then nulling this.target makes unbind one-shot, so a repeated call fails loudly
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTakePhoto = null;
    target.mCameraView = null;

    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
  }
}
