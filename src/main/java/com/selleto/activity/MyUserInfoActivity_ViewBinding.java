/*
 * Connects MyUserInfoActivity's annotated view fields to views found under a root view and routes
 * taps on seven boxes to its onViewClicked method. The constructor looks up each required view,
 * assigns it to the target and attaches click listeners, keeping the clicked views in its own
 * fields. unbind reverses all of this once: it clears the target's fields, then detaches and
 * forgets each listener.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.selleto.view.Gender;
import com.selleto.view.UserInfoScrollview;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class MyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; this is how a second unbind is detected.
   */
  private MyUserInfoActivity target;

  /**
   * The clickable views are kept here because some of them, such as lastDynamicBox, have no field
   * on the target, and unbind still has to remove their listeners.
   */
  private View mWealthGradeBoxView;

  private View mCharmGradeBoxView;

  private View mLastDynamicBoxView;

  private View mAuthenticationBoxView;

  private View mBasicMaterialBoxView;

  private View mMyTagFlowTagBoxView;

  private View mSignBoxView;

  /**
   * Searches the whole window's decor view, so the activity's layout must already be set or the
   * required-view lookups fail.
   */
  public MyUserInfoActivity_ViewBinding(MyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyUserInfoActivity_ViewBinding(final MyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", SimpleImageBanner.class);
    target.mUserInfoScrollview = Utils.findRequiredViewAsType(source, R.id.userInfoScrollview, "field 'mUserInfoScrollview'", UserInfoScrollview.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mVip'", ImageView.class);
    target.gradeBox = Utils.findRequiredViewAsType(source, R.id.gradeBox, "field 'gradeBox'", LinearLayout.class);
    // wealthGradeBox is both a field and a click target, so it is found once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.wealthGradeBox, "field 'wealthGradeBox' and method 'onViewClicked'");
    target.wealthGradeBox = Utils.castView(view, R.id.wealthGradeBox, "field 'wealthGradeBox'", XUILinearLayout.class);
    mWealthGradeBoxView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wealthGradeText = Utils.findRequiredViewAsType(source, R.id.wealthGradeText, "field 'wealthGradeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charmGradeBox, "field 'charmGradeBox' and method 'onViewClicked'");
    target.charmGradeBox = Utils.castView(view, R.id.charmGradeBox, "field 'charmGradeBox'", XUILinearLayout.class);
    mCharmGradeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.charmGradeText = Utils.findRequiredViewAsType(source, R.id.charmGradeText, "field 'charmGradeText'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", Gender.class);
    target.mIdDistance = Utils.findRequiredViewAsType(source, R.id.id_distance, "field 'mIdDistance'", TextView.class);
    target.mLastDynamicTitle = Utils.findRequiredViewAsType(source, R.id.lastDynamicTitle, "field 'mLastDynamicTitle'", TextView.class);
    target.mLastDynamic = Utils.findRequiredViewAsType(source, R.id.lastDynamic, "field 'mLastDynamic'", RecyclerView.class);
    // The gift wall box is only toggled visible or gone, so it is kept as a plain View with no
    // cast.
    target.mGiftWallBox = Utils.findRequiredView(source, R.id.giftWallBox, "field 'mGiftWallBox'");
    target.mGiftWall = Utils.findRequiredViewAsType(source, R.id.giftWall, "field 'mGiftWall'", RecyclerView.class);
    target.mAuthentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'mAuthentication'", RecyclerView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    target.mBasicMaterialFlowTag = Utils.findRequiredViewAsType(source, R.id.basicMaterialFlowTag, "field 'mBasicMaterialFlowTag'", FlowTagLayout.class);
    target.mMyTagFlowTag = Utils.findRequiredViewAsType(source, R.id.myTagFlowTag, "field 'mMyTagFlowTag'", FlowTagLayout.class);
    // lastDynamicBox only receives clicks and is never stored on the target.
    view = Utils.findRequiredView(source, R.id.lastDynamicBox, "method 'onViewClicked'");
    mLastDynamicBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authenticationBox, "method 'onViewClicked'");
    mAuthenticationBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basicMaterialBox, "method 'onViewClicked'");
    mBasicMaterialBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTagFlowTagBox, "method 'onViewClicked'");
    mMyTagFlowTagBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signBox, "method 'onViewClicked'");
    mSignBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target's view references and detaches every click listener added in the
   * constructor.
   */
  @Override
  public void unbind() {
    MyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call hits the guard above.
    this.target = null;

    target.mBanner = null;
    target.mUserInfoScrollview = null;
    target.mName = null;
    target.mVip = null;
    target.gradeBox = null;
    target.wealthGradeBox = null;
    target.wealthGradeText = null;
    target.charmGradeBox = null;
    target.charmGradeText = null;
    target.mGender = null;
    target.mIdDistance = null;
    target.mLastDynamicTitle = null;
    target.mLastDynamic = null;
    target.mGiftWallBox = null;
    target.mGiftWall = null;
    target.mAuthentication = null;
    target.mSign = null;
    target.mBasicMaterialFlowTag = null;
    target.mMyTagFlowTag = null;

    // Listeners are removed through the views kept here, because the target's fields were nulled
    // above and the click-only boxes never had fields.
    mWealthGradeBoxView.setOnClickListener(null);
    mWealthGradeBoxView = null;
    mCharmGradeBoxView.setOnClickListener(null);
    mCharmGradeBoxView = null;
    mLastDynamicBoxView.setOnClickListener(null);
    mLastDynamicBoxView = null;
    mAuthenticationBoxView.setOnClickListener(null);
    mAuthenticationBoxView = null;
    mBasicMaterialBoxView.setOnClickListener(null);
    mBasicMaterialBoxView = null;
    mMyTagFlowTagBoxView.setOnClickListener(null);
    mMyTagFlowTagBoxView = null;
    mSignBoxView.setOnClickListener(null);
    mSignBoxView = null;
  }
}
