/*
 * Lets the user edit a search filter, a UserScreen passed in through the intent under USER_SCREEN,
 * and hands it back as the activity result. initViews builds one list row per condition, and
 * tapping a row opens an options picker. Each selection writes an index, or a min/max pair, into
 * mUserScreen and then calls initData to redraw every row's detail text. initViews must run before
 * initData, because initData writes to the rows it creates. The click handlers read mGlobalConfig,
 * which only initData assigns, so initData must have run before the first tap. The reset and
 * confirm buttons both return RESULT_OK and finish.
 */
package com.selleto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selleto.R;
import com.selleto.entity.Basic.UserScreen;
import com.selleto.my.GlobalConfig;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

@Page(name = "搜索")
public class UserScreenActivity extends BaseActivity {
    @BindView(R.id.conditionGroupListView)
    XUIGroupListView mConditionGroupListView;

    XUICommonListItemView mFavoriteMaritalView;
    XUICommonListItemView mFavoriteAgeView;
    XUICommonListItemView mFavoriteIncomeView;
    XUICommonListItemView mFavoriteHeightView;
    XUICommonListItemView mFavoriteFigureView;
    XUICommonListItemView mFavoriteEducationView;

    /**
     * Age labels for the age picker, filled in initViews, where list index i stands for age i +
     * 18.
     */
    private List<String> mAgeOption = new ArrayList<>();

    /**
     * The filter being edited. initData shows "不限" (no limit) for a single-choice field below 0,
     * for height when either bound is below 0, and for age unless both bounds are above 0.
     */
    UserScreen mUserScreen;

    /**
     * Intent extra key, used both for the filter received in onCreate and for the filter returned
     * by onViewClicked.
     */
    public static final String USER_SCREEN = "user_screen";
    public static final int SUBMIT = 100;
    /**
     * Assigned in initData and read later by the row click handlers when they build their pickers.
     */
    GlobalConfig mGlobalConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so mUserScreen is already set for anything
        // super.onCreate runs.
        mUserScreen = (UserScreen) getIntent().getSerializableExtra(USER_SCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_screen;
    }

    @Override
    protected void initViews() {
        // Ages 18 to 70 inclusive give 53 entries: index 0 is "18岁" and index 52 is "70岁". The
        // loop appends on every call, so a second call would duplicate the list.
        for (int i = 18; i <= 70; i++) {
            mAgeOption.add(i + "岁");
        }
        mFavoriteMaritalView = mConditionGroupListView.createItemView("情感状态");
        mFavoriteMaritalView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFavoriteAgeView = mConditionGroupListView.createItemView("年龄");
        mFavoriteAgeView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFavoriteIncomeView = mConditionGroupListView.createItemView("月收入");
        mFavoriteIncomeView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFavoriteHeightView = mConditionGroupListView.createItemView("身高");
        mFavoriteHeightView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFavoriteFigureView = mConditionGroupListView.createItemView("身材");
        mFavoriteFigureView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFavoriteEducationView = mConditionGroupListView.createItemView("学历");
        mFavoriteEducationView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mFavoriteMaritalView, v -> {
                    // Single-choice rows all go through showPickerView, preselected at the stored
                    // index. The chosen index options1 is stored directly as an index into the
                    // config list, and initData then relabels the row.
                    showPickerView("情感状态", mGlobalConfig.getConfig().getEmotion_status(), mUserScreen.emotion_status, new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                            mUserScreen.emotion_status = options1;
                            initData();
                            return false;
                        }
                    });
                })
                .addItemView(mFavoriteAgeView, v -> {
                    // Two independent columns share the same age list. Min and max are taken so
                    // the order of the columns doesn't matter: picking index 12 then 7 stores min
                    // 7 + 18 = 25 and max 12 + 18 = 30. setSelectOptions subtracts 18 to turn the
                    // stored ages back into indices.
                    OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(UserScreenActivity.this, (view, options1, options2, options3) -> {
                        mUserScreen.age.min = (Math.min(options1, options2) + 18);
                        mUserScreen.age.max = (Math.max(options1, options2) + 18);
                        initData();
                        return false;
                    })
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                            .setCancelColor(getResources().getColor(R.color.colorGrey))
                            .setTitleText("年龄")
                            .setSelectOptions(mUserScreen.age.min - 18, mUserScreen.age.max - 18)
                            .build();
                    pvNoLinkOptions.setNPicker(mAgeOption, mAgeOption);
                    pvNoLinkOptions.show();
                })
                .addItemView(mFavoriteIncomeView, v -> {
                    showPickerView("月收入", mGlobalConfig.getConfig().getIncome(), mUserScreen.income, new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                            mUserScreen.income = options1;
                            initData();
                            return false;
                        }
                    });
                })
                .addItemView(mFavoriteHeightView, v -> {
                    // Unlike age, height is stored as positions in the config height list rather
                    // than as values. initData maps these positions back to labels, so 0 is a
                    // valid bound here.
                    OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(UserScreenActivity.this, (view, options1, options2, options3) -> {
                        mUserScreen.height.min = Math.min(options1, options2);
                        mUserScreen.height.max = Math.max(options1, options2);
                        initData();
                        return false;
                    })
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                            .setCancelColor(getResources().getColor(R.color.colorGrey))
                            .setTitleText("身高")
                            .setSelectOptions(mUserScreen.height.min, mUserScreen.height.max)
                            .build();
                    pvNoLinkOptions.setNPicker(mGlobalConfig.getConfig().getHeight(), mGlobalConfig.getConfig().getHeight());
                    pvNoLinkOptions.show();
                })
                .addItemView(mFavoriteFigureView, v -> {
                    showPickerView("身材", mGlobalConfig.getConfig().getFigure(), mUserScreen.figure, new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                            mUserScreen.figure = options1;
                            initData();
                            return false;
                        }
                    });
                })
                .addItemView(mFavoriteEducationView, v -> {
                    showPickerView("学历", mGlobalConfig.getConfig().getEducation(), mUserScreen.education, new OnOptionsSelectListener() {
                        @Override
                        public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                            mUserScreen.education = options1;
                            initData();
                            return false;
                        }
                    });
                })
                .addTo(mConditionGroupListView);
    }

    @Override
    protected void initData() {
        mGlobalConfig = GlobalConfig.getInstance();
        mFavoriteMaritalView.setDetailText(mUserScreen.emotion_status < 0 ? "不限" : mGlobalConfig.getConfig().getEmotion_status().get(mUserScreen.emotion_status));//默认不限
        // Age is tested with > 0 because it holds real ages of 18 and up, while height below tests
        // >= 0 because it holds list indices.
        if (mUserScreen.age.min > 0 && mUserScreen.age.max > 0)
            mFavoriteAgeView.setDetailText(mUserScreen.age.min + "岁 ~ " + mUserScreen.age.max + "岁");
        else
            mFavoriteAgeView.setDetailText("不限");
        mFavoriteIncomeView.setDetailText(mUserScreen.income < 0 ? "不限" : mGlobalConfig.getConfig().getIncome().get(mUserScreen.income));
        // Both bounds are looked up as indices in the config height list, giving text like "<label
        // at min> ~ <label at max>".
        if (mUserScreen.height.min >= 0 && mUserScreen.height.max >= 0)
            mFavoriteHeightView.setDetailText(mGlobalConfig.getConfig().getHeight().get(mUserScreen.height.min) + " ~ " + mGlobalConfig.getConfig().getHeight().get(mUserScreen.height.max));
        else
            mFavoriteHeightView.setDetailText("不限");
        mFavoriteFigureView.setDetailText(mUserScreen.figure < 0 ? "不限" : mGlobalConfig.getConfig().getFigure().get(mUserScreen.figure));
        mFavoriteEducationView.setDetailText(mUserScreen.education < 0 ? "不限" : mGlobalConfig.getConfig().getEducation().get(mUserScreen.education));
    }

    /**
     * Builds a one-column picker over source with the selected index highlighted. The listener
     * receives the chosen row as options1.
     */
    public void showPickerView(String title, List<String> source, int selected, OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(UserScreenActivity.this, listener)
                .setTitleText(title)
                .setSelectOptions(selected)
                .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorGrey))
                .build();
        pickerView.setPicker(source);
        pickerView.show();
    }

    @OnClick({R.id.resetBtn, R.id.confirmBtn})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Reset returns a new UserScreen, holding whatever defaults its constructor gives, and
        // discards the edits. Confirm returns the edited filter. Both use RESULT_OK, so the caller
        // can tell them apart only by the returned filter.
        switch (view.getId()) {
            case R.id.resetBtn:
                intent.putExtra(USER_SCREEN, new UserScreen());
                break;
            case R.id.confirmBtn:
                intent.putExtra(USER_SCREEN, mUserScreen);
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
