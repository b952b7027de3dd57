/*
 * Collects the basic profile a new user must complete: avatar, nickname, gender, city and
 * birthdate, with a random nickname prefilled from the global config's name list. Every bound
 * click lands in onClicked, which toggles gender, opens the avatar dialog, the city picker or a
 * birthdate picker, or validates and submits. Picker results arrive in onActivityResult, which
 * fills avatarPath and the city field that the submit step later reads. Submitting chains three
 * requests in order: the avatar upload, user/setBasic with the returned image reference, and a
 * reload of the current user. MainActivity opens only after all three succeed.
 */
package com.selleto.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.GlobalConfig;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "完善基础资料")
public class RegisterActivity extends BaseActivity {

    /**
     * Stays empty until onActivityResult handles request code 1. The next button refuses to submit
     * while it is empty, and its value is the local compressed file that gets uploaded.
     */
    String avatarPath = "";
    /**
     * The male box sets 1 and the female box sets 2. switchGender treats 1 as male and any other
     * value as female, and the number is sent unchanged as the gender parameter.
     */
    int gender = 1;

    /**
     * Assigned in initData and read again each time the name icon is tapped for a new random
     * nickname.
     */
    GlobalConfig mGlobalConfig;
    @BindView(R.id.user_avatar)
    RadiusImageView mUserAvatar;
    @BindView(R.id.editName)
    EditText mEditName;
    @BindView(R.id.maleBox)
    LinearLayout mMaleBox;
    @BindView(R.id.maleIcon)
    IconFontTextView mMaleIcon;
    @BindView(R.id.maleText)
    TextView mMaleText;
    @BindView(R.id.femaleBox)
    LinearLayout mFemaleBox;
    @BindView(R.id.femaleIcon)
    IconFontTextView mFemaleIcon;
    @BindView(R.id.femaleText)
    TextView mFemaleText;
    @BindView(R.id.editCity)
    EditText mEditCity;
    @BindView(R.id.editBirthdate)
    EditText mEditBirthdate;

    @Override
    protected void initViews() {
        // Paints the initial selection from the default gender of 1, so the male box starts
        // highlighted.
        switchGender();
    }

    @Override
    protected void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        // Picks a random index: Math.random() is in [0, 1), so multiplying by the list size and
        // truncating gives 0 to size-1. For example, size 5 and 0.73 give 3.65 and index 3. An
        // empty list gives index 0, which get rejects with an exception.
        mEditName.setText(mGlobalConfig.getConfig().getName().get((int) (Math.random() * mGlobalConfig.getConfig().getName().size())));

    }

    /**
     * Keeps the two boxes mutually exclusive. The selected box is marked selected with white icon
     * and text, while the other box's icon and text take that gender's own colour.
     */
    protected void switchGender() {
        if (gender == 1) {
            mMaleBox.setSelected(true);
            mFemaleBox.setSelected(false);
            mMaleIcon.setTextColor(getResources().getColor(R.color.colorWhite));
            mMaleText.setTextColor(getResources().getColor(R.color.colorWhite));
            mFemaleIcon.setTextColor(getResources().getColor(R.color.colorNv));
            mFemaleText.setTextColor(getResources().getColor(R.color.colorNv));
        } else {
            mMaleBox.setSelected(false);
            mFemaleBox.setSelected(true);
            mFemaleIcon.setTextColor(getResources().getColor(R.color.colorWhite));
            mFemaleText.setTextColor(getResources().getColor(R.color.colorWhite));
            mMaleIcon.setTextColor(getResources().getColor(R.color.colorNan));
            mMaleText.setTextColor(getResources().getColor(R.color.colorNan));
        }
    }

    @OnClick({R.id.user_avatar, R.id.nameIcon, R.id.maleBox, R.id.femaleBox, R.id.cityIcon, R.id.birthdateIcon, R.id.nextButton})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
                // The request-code-1 branch of onActivityResult is what records a picked image in
                // avatarPath and shows it in the avatar view.
                Dialog.createUploadAvatarDialog(this);
                break;
            case R.id.nameIcon:
                // Rerolls the nickname the same way initData does, so each tap replaces whatever
                // name was typed.
                mEditName.setText(mGlobalConfig.getConfig().getName().get((int) (Math.random() * mGlobalConfig.getConfig().getName().size())));
                break;
            case R.id.maleBox:
                gender = 1;
                switchGender();
                break;
            case R.id.femaleBox:
                gender = 2;
                switchGender();
                break;
            case R.id.cityIcon:
                // This request code is the one onActivityResult reads the city name from.
                ActivityUtils.startActivityForResult(this, CityPickerActivity.class, CityPickerActivity.CITY_PIKER_LIVE);
                break;
            case R.id.birthdateIcon:
                Calendar defaultDate = Calendar.getInstance();

                // Seeds the picker from the current field. The text is split on '-' into year,
                // month and an optional day, and the month is lowered by one for Calendar's
                // zero-based months. A missing day becomes 1, so 1995-07-20 sets 20 July 1995.
                if (!mEditBirthdate.getText().toString().equals("")) {
                    String[] data = mEditBirthdate.getText().toString().split("-");
                    defaultDate.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]) - 1, data.length == 3 ? Integer.parseInt(data[2]) : 1);
                }

                Calendar mindate = Calendar.getInstance();
                // The earliest selectable birthdate is 1 January 1950, as month 0 is January.
                mindate.set(1950, 0, 1);

                Calendar maxdate = Calendar.getInstance();
                // The latest selectable birthdate is today minus 18 years, so the picker only
                // offers dates for users aged at least 18.
                maxdate.add(Calendar.YEAR, -18);

                // Without a chosen birthdate, start at the latest allowed one
                if (mEditBirthdate.getText().toString().equals("")) {
                    defaultDate.add(Calendar.YEAR, -18);
                }

                new TimePickerBuilder(this, (date, v) -> {
                    // The chosen date is written back as text, which is what the next opening of
                    // the picker parses and what the submit step sends.
                    mEditBirthdate.setText(DateUtils.date2String(date, DateUtils.yyyyMMdd.get()));
                })
                        .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorSecondaryGrey))
                        .setDate(defaultDate)
                        .setRangDate(mindate, maxdate)
                        .setTitleText("生日")
                        .build().show();
                break;
            case R.id.nextButton:
                // Checks run in form order and stop at the first missing field with a toast, so
                // nothing is uploaded until every checked field is filled.
                if (avatarPath.equals("")) {
                    XToastUtils.toast("请选择上传头像");
                    return;
                }
                if (mEditName.getText().toString().equals("")) {
                    XToastUtils.toast("请填写昵称");
                    return;
                }
                if (gender == 0) {
                    XToastUtils.toast("请选择性别");
                    return;
                }
                if (mEditCity.getText().toString().equals("")) {
                    XToastUtils.toast("请选择所在地");
                    return;
                }
                if (mEditBirthdate.getText().toString().equals("")) {
                    XToastUtils.toast("请选择生日");
                    return;
                }
                List<String> paths = new ArrayList<>();
                paths.add(avatarPath);

                // The avatar is uploaded first because the profile request sends the server's
                // reference for it rather than the local path.
                Api.getInstance().uploadImages(this, paths, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        Map<String, Object> params = new TreeMap<>();
                        params.put("name", mEditName.getText());
                        params.put("gender", gender);
                        params.put("city", mEditCity.getText());
                        params.put("birthdate", mEditBirthdate.getText());
                        // The upload response data is parsed as a JSON array and its first element
                        // becomes the avatar value, matching the single path in paths.
                        params.put("avatar", JSONObject.parseArray(response.data).get(0));

                        new HttpUtils().post(RegisterActivity.this, "user/setBasic", params, new HttpUtils.Callback() {
                            @Override
                            public void onSuccess(Response response) {
                                XToastUtils.toast(response.msg);
                                // Reloads the current user before leaving. If that reload fails,
                                // its error is shown and the screen stays open.
                                Api.getInstance().getMyUser(RegisterActivity.this, new TreeMap<String, Object>(), new HttpUtils.Callback() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        Intent intent = new Intent();
                                        intent.setClass(RegisterActivity.this, MainActivity.class);
                                        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh
                                        // task, removing this screen and everything below it from
                                        // the back stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        ActivityUtils.startActivity(intent);
                                    }

                                    @Override
                                    public void onError(String text) {
                                        XToastUtils.toast(text);
                                    }
                                });
                            }

                            @Override
                            public void onError(String text) {
                                XToastUtils.toast(text);
                            }
                        });
                    }

                    @Override
                    public void onError(String text) {
                        XToastUtils.toast(text);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed path rather than
                    // the original is kept for the upload.
                    avatarPath = selectList.get(0).getCompressPath();
                    Glide.with(this).load(avatarPath).apply(GlideMediaLoader.getRequestOptions()).placeholder(R.drawable.avatar).into(mUserAvatar);
                    break;
                case CityPickerActivity.CITY_PIKER_LIVE:
                    // Matches the request code sent by the city icon; the picker returns the
                    // chosen name in the city_name extra.
                    mEditCity.setText(data.getStringExtra("city_name"));
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
