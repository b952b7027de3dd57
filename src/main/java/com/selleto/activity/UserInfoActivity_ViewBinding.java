/*
 * Connects UserInfoActivity's view fields to the views of its layout and routes six clicks to its
 * onViewClicked, then undoes both in unbind. The constructor must run after the layout is
 * inflated, and each lookup throws if its id is absent or its view has the wrong type. The
 * clickable views are also kept here, so unbind can still detach their listeners after the
 * activity's fields are nulled. Bind once and unbind once.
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
import com.selleto.view.IconFontTextView;
import com.selleto.view.Tag;
import com.selleto.view.UserInfoScrollview;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

/**
 * Binds each field of UserInfoActivity to its view by id and routes the six button clicks to
 * onViewClicked. The required lookups throw if a view is missing from the layout or has the wrong
 * type.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * All six of these clickable views are non-null once the constructor returns, because each
   * required lookup either finds its view or throws.
   */
  private View mLastDynamicBoxView;

  private View mChatBtnView;

  private View mSeeContactBtnView;

  private View mRemoveBlackBtnView;

  private View mGiftBtnView;

  private View mHeartbeatBtnView;

  /**
   * Looks up views under the window's decor view, so the activity's content view has to be set
   * before this runs.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, and the first id missing under it throws. The
   * description string only names the field in that exception's message.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mUserInfoScrollview = Utils.findRequiredViewAsType(source, R.id.userInfoScrollview, "field 'mUserInfoScrollview'", UserInfoScrollview.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", SimpleImageBanner.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mVip'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", Gender.class);
    target.mIdDistance = Utils.findRequiredViewAsType(source, R.id.id_distance, "field 'mIdDistance'", TextView.class);
    target.gradeBox = Utils.findRequiredViewAsType(source, R.id.gradeBox, "field 'gradeBox'", LinearLayout.class);
    target.wealthGradeBox = Utils.findRequiredViewAsType(source, R.id.wealthGradeBox, "field 'wealthGradeBox'", XUILinearLayout.class);
    target.wealthGradeText = Utils.findRequiredViewAsType(source, R.id.wealthGradeText, "field 'wealthGradeText'", TextView.class);
    target.charmGradeBox = Utils.findRequiredViewAsType(source, R.id.charmGradeBox, "field 'charmGradeBox'", XUILinearLayout.class);
    target.charmGradeText = Utils.findRequiredViewAsType(source, R.id.charmGradeText, "field 'charmGradeText'", TextView.class);
    target.mAuthentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'mAuthentication'", RecyclerView.class);
    target.mLastDynamicTitle = Utils.findRequiredViewAsType(source, R.id.lastDynamicTitle, "field 'mLastDynamicTitle'", TextView.class);
    target.mLastDynamic = Utils.findRequiredViewAsType(source, R.id.lastDynamic, "field 'mLastDynamic'", RecyclerView.class);
    // Plain findRequiredView returns a View, and the clicked view is passed on, so a single
    // onViewClicked serves all six buttons.
    view = Utils.findRequiredView(source, R.id.lastDynamicBox, "field 'mLastDynamicBox' and method 'onViewClicked'");
    target.mLastDynamicBox = view;
    mLastDynamicBoxView = view;
    // Butter Knife's DebouncingOnClickListener disables all its instances on a click and
    // re-enables them from a message posted to the main thread, so a quick second tap on any of
    // the six is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGiftWall = Utils.findRequiredViewAsType(source, R.id.giftWall, "field 'mGiftWall'", RecyclerView.class);
    // No class is given here, so a view of any type with this id is accepted.
    target.mGiftWallBox = Utils.findRequiredView(source, R.id.giftWallBox, "field 'mGiftWallBox'");
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    target.mSignBox = Utils.findRequiredView(source, R.id.signBox, "field 'mSignBox'");
    target.mMyTagFlowTag = Utils.findRequiredViewAsType(source, R.id.myTagFlowTag, "field 'mMyTagFlowTag'", FlowTagLayout.class);
    target.mMyTagFlowTagBox = Utils.findRequiredView(source, R.id.myTagFlowTagBox, "field 'mMyTagFlowTagBox'");
    target.mBasicMaterialFlowTag = Utils.findRequiredViewAsType(source, R.id.basicMaterialFlowTag, "field 'mBasicMaterialFlowTag'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.chatBtn, "field 'mChatBtn' and method 'onViewClicked'");
    // The view is found as a plain View first and then cast to Tag for the field; a wrong type
    // throws before the listener is set.
    target.mChatBtn = Utils.castView(view, R.id.chatBtn, "field 'mChatBtn'", Tag.class);
    mChatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeartbeatIcon = Utils.findRequiredViewAsType(source, R.id.heartbeatIcon, "field 'mHeartbeatIcon'", IconFontTextView.class);
    target.mHeartbeatText = Utils.findRequiredViewAsType(source, R.id.heartbeatText, "field 'mHeartbeatText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeContactBtn, "field 'mSeeContactBtn' and method 'onViewClicked'");
    target.mSeeContactBtn = view;
    mSeeContactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomBox = Utils.findRequiredView(source, R.id.bottomBox, "field 'mBottomBox'");
    view = Utils.findRequiredView(source, R.id.removeBlackBtn, "field 'mRemoveBlackBtn' and method 'onViewClicked'");
    target.mRemoveBlackBtn = view;
    mRemoveBlackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are only clicked, never read, so they are kept in this class alone, which lets
    // unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.giftBtn, "method 'onViewClicked'");
    mGiftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heartbeatBtn, "method 'onViewClicked'");
    mHeartbeatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old views, and activity code
    // that reads them after unbind gets null.
    target.mUserInfoScrollview = null;
    target.mBanner = null;
    target.mVip = null;
    target.mName = null;
    target.mGender = null;
    target.mIdDistance = null;
    target.gradeBox = null;
    target.wealthGradeBox = null;
    target.wealthGradeText = null;
    target.charmGradeBox = null;
    target.charmGradeText = null;
    target.mAuthentication = null;
    target.mLastDynamicTitle = null;
    target.mLastDynamic = null;
    target.mLastDynamicBox = null;
    target.mGiftWall = null;
    target.mGiftWallBox = null;
    target.mSign = null;
    target.mSignBox = null;
    target.mMyTagFlowTag = null;
    target.mMyTagFlowTagBox = null;
    target.mBasicMaterialFlowTag = null;
    target.mChatBtn = null;
    target.mHeartbeatIcon = null;
    target.mHeartbeatText = null;
    target.mSeeContactBtn = null;
    target.mBottomBox = null;
    target.mRemoveBlackBtn = null;

    // Each anonymous listener captured target, so detaching the listeners through this class's own
    // copies lets the views release the activity.
    mLastDynamicBoxView.setOnClickListener(null);
    mLastDynamicBoxView = null;
    mChatBtnView.setOnClickListener(null);
    mChatBtnView = null;
    mSeeContactBtnView.setOnClickListener(null);
    mSeeContactBtnView = null;
    mRemoveBlackBtnView.setOnClickListener(null);
    mRemoveBlackBtnView = null;
    mGiftBtnView.setOnClickListener(null);
    mGiftBtnView = null;
    mHeartbeatBtnView.setOnClickListener(null);
    mHeartbeatBtnView = null;
  }
}
