package com.selleto.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;

public class MyGradeFragment_ViewBinding implements Unbinder {
  private MyGradeFragment target;

  @UiThread
  public MyGradeFragment_ViewBinding(MyGradeFragment target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mDisparity = Utils.findRequiredViewAsType(source, R.id.disparity, "field 'mDisparity'", TextView.class);
    target.mTargetGrade = Utils.findRequiredViewAsType(source, R.id.targetGrade, "field 'mTargetGrade'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", HorizontalProgressView.class);
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'mRecyclerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mGrade = null;
    target.mDisparity = null;
    target.mTargetGrade = null;
    target.mProgress = null;
    target.mRecyclerList = null;
  }
}
