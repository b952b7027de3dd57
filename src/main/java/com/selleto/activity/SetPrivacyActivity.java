/*
 * Shows my five privacy flags from the cached user and saves them on every change. initData fills
 * the switches from User.getInstance().getUserInfo(). initListeners then attaches one shared
 * listener to all five, and each toggle sends all five states through Api.editPrivacySet. After a
 * successful save, Api.getMyUser is called with empty callbacks, so this screen does not use its
 * answer. If the user has no privacy set, the switches keep their layout states.
 */
package com.selleto.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.selleto.R;
import com.selleto.entity.Basic.PrivacySet;
import com.selleto.entity.Basic.Response;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;
import java.util.TreeMap;

/**
 * My privacy switches. Each change sends the whole set.
 */
@Page(name = "隐私设置")
public class SetPrivacyActivity extends BaseActivity {
    Switch mHideDistance;
    Switch mHideCity;
    Switch mHideContact;
    Switch mHideGrade;
    Switch mHideGift;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_privacy;
    }

    @Override
    protected void initViews() {
        mHideDistance = findViewById(R.id.hideDistance);
        mHideCity = findViewById(R.id.hideCity);
        mHideContact = findViewById(R.id.hideContact);
        mHideGrade = findViewById(R.id.hideGrade);
        mHideGift = findViewById(R.id.hideGift);
    }

    @Override
    protected void initData() {
        // Comes from the cached user, not from a request, so it reflects that user's last loaded
        // state.
        PrivacySet set = User.getInstance().getUserInfo().getPrivacy_set();
        if (set == null) {
            return;
        }
        // The flags are boxed and may be null (off).
        mHideDistance.setChecked(Boolean.TRUE.equals(set.getHide_distancea()));
        mHideCity.setChecked(Boolean.TRUE.equals(set.getHide_city()));
        mHideContact.setChecked(Boolean.TRUE.equals(set.getHide_contact()));
        mHideGrade.setChecked(Boolean.TRUE.equals(set.getHide_grade()));
        mHideGift.setChecked(Boolean.TRUE.equals(set.getHide_gift()));
    }

    @Override
    protected void initListeners() {
        // Set after initData so that showing the current values sends nothing.
        CompoundButton.OnCheckedChangeListener listener = (button, checked) -> submit();
        mHideDistance.setOnCheckedChangeListener(listener);
        mHideCity.setOnCheckedChangeListener(listener);
        mHideContact.setOnCheckedChangeListener(listener);
        mHideGrade.setOnCheckedChangeListener(listener);
        mHideGift.setOnCheckedChangeListener(listener);
    }

    private void submit() {
        Map<String, Object> params = new TreeMap<>();
        // The key is spelled hide_distancea, matching the getter used in initData.
        params.put("hide_distancea", mHideDistance.isChecked());
        params.put("hide_city", mHideCity.isChecked());
        params.put("hide_contact", mHideContact.isChecked());
        params.put("hide_grade", mHideGrade.isChecked());
        params.put("hide_gift", mHideGift.isChecked());
        // A failed save only toasts; the switch keeps the state the user set.
        Api.getInstance().editPrivacySet(this, params, new HttpUtils.Callback() {
            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                // Fetches my user again after a save. Both callbacks are empty, so nothing on this
                // screen waits for the answer.
                Api.getInstance().getMyUser(SetPrivacyActivity.this, new TreeMap<>(), new HttpUtils.Callback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Response response) {

                    }
                });
            }
        });
    }
}
