/*
 * Lets the current user edit their profile: name, birthdate, city, picker-based attributes,
 * avatar, tags and signature. initViews builds the list rows and their click actions, and initData
 * fills every row from the User singleton, using the GlobalConfig option lists to turn stored
 * indices into labels. Each change goes through submit, which sends one key and value to editUser
 * and then requests the user again. The activity registers itself as a SetUserListener, and
 * onSetUser re-runs initData, so the rows are re-read whenever User reports a change. Avatar and
 * city values come back through onActivityResult, keyed by request code. initListeners uses
 * mMyUser, which initData assigns.
 */
package com.selleto.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.Adapter.FlowTagAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.GlobalConfig;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "资料编辑")
public class UserEditActivity extends BaseActivity implements User.SetUserListener {
    @BindView(R.id.basicsMaterialGroupListView)
    XUIGroupListView mBasicsMaterialGroupListView;
    /**
     * Rows are created in initViews; their detail text is set in initData.
     */
    XUICommonListItemView mNameView;
    XUICommonListItemView mGenderView;
    XUICommonListItemView mBirthdateView;
    XUICommonListItemView mLiveCityView;
    XUICommonListItemView mHeightView;
    XUICommonListItemView mFigureView;
    XUICommonListItemView mEmotionStatusView;
    XUICommonListItemView mEducationView;
    XUICommonListItemView mOccupationView;
    XUICommonListItemView mIncomeView;

    @BindView(R.id.avatar)
    RadiusImageView mAvatar;


    FlowTagAdapter mMyTagFlowTagAdapter;
    @BindView(R.id.myTagFlowTag)
    FlowTagLayout mMyTagFlowTag;
    @BindView(R.id.sign)
    TextView mSign;


    /**
     * Both are assigned in initData. The row click lambdas read them only when clicked, so
     * initViews can register the lambdas before the fields are set.
     */
    User mMyUser;
    GlobalConfig mGlobalConfig;
    @Override
    protected void initViews() {
        // Tapping the name row opens the text editor with type "name" and the current value.
        mNameView = mBasicsMaterialGroupListView.createItemView("昵称");
        mNameView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The gender row gets no chevron and is added with a null action, so it only shows the
        // value.
        mGenderView = mBasicsMaterialGroupListView.createItemView("性别");

        mBirthdateView = mBasicsMaterialGroupListView.createItemView("生日");
        mBirthdateView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mLiveCityView = mBasicsMaterialGroupListView.createItemView("所在地");
        mLiveCityView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mHeightView = mBasicsMaterialGroupListView.createItemView("身高");
        mHeightView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mFigureView = mBasicsMaterialGroupListView.createItemView("身材");
        mFigureView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mEmotionStatusView = mBasicsMaterialGroupListView.createItemView("情感状态");
        mEmotionStatusView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mEducationView = mBasicsMaterialGroupListView.createItemView("学历");
        mEducationView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mOccupationView = mBasicsMaterialGroupListView.createItemView("职业");
        mOccupationView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        mIncomeView = mBasicsMaterialGroupListView.createItemView("年收入");
        mIncomeView.setAccessoryType(XUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mNameView, v->{
                    Map<String,Object> params=new TreeMap<>();
                    params.put("type","name");
                    params.put("value",mMyUser.getUserInfo().getName());
                    ActivityUtils.startActivity(UserEditTextActivity.class,params);
                })
                .addItemView(mGenderView, null)
                .addItemView(mBirthdateView, v->{
                    // Expects "year-month" or "year-month-day". "1995-07" opens on 1 July 1995,
                    // using day 1 when the day is missing; "1995-07-12" sets month index 6 and day
                    // 12. A value with fewer than two parts throws ArrayIndexOutOfBoundsException,
                    // and non-numeric parts throw NumberFormatException.
                    String birthdate=mMyUser.getUserInfo().getBirthdate();
                    String[] birthdateArray = birthdate.split("-");

                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(Integer.parseInt(birthdateArray[0]), Integer.parseInt(birthdateArray[1])-1,
                            birthdateArray.length==3?Integer.parseInt(birthdateArray[2]):1);

                    Calendar startDate = Calendar.getInstance();
                    // Calendar months are zero-based, so the earliest selectable date is 1
                    // January 1950.
                    startDate.set(1950, 0, 1);
                    Calendar endDate = Calendar.getInstance();
                    // The latest selectable date is today minus 18 years, so a user can pick only
                    // birthdates at least 18 years back.
                    endDate.add(Calendar.YEAR,-18);

                    // The picked date is formatted with DateUtils.yyyyMMdd and submitted under
                    // "birthdate".
                    new TimePickerBuilder(UserEditActivity.this, (date, v1) ->
                            submit("birthdate",DateUtils.date2String(date, DateUtils.yyyyMMdd.get())))
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))//确定按钮文字颜色
                            .setCancelColor(getResources().getColor(R.color.colorGrey))//取消按钮文字颜色
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .setTitleText("生日")
                            .build().show();

                })
                .addItemView(mLiveCityView, v->{
                    // The request code is matched in onActivityResult, which submits the chosen
                    // city.
                    ActivityUtils.startActivityForResult(this, CityPickerActivity.class, CityPickerActivity.CITY_PIKER_LIVE);
                })
                .addItemView(mHeightView, v->showPickerView("身高",mGlobalConfig.getConfig().getHeight(),mMyUser.getUserInfo().getHeight(),"height"))
                .addItemView(mFigureView,v->showPickerView("身材",mGlobalConfig.getConfig().getFigure(),mMyUser.getUserInfo().getFigure(),"figure"))
                .addItemView(mEmotionStatusView,v->showPickerView("情感状态",mGlobalConfig.getConfig().getEmotion_status(),mMyUser.getUserInfo().getEmotion_status(),"emotion_status"))
                .addItemView(mEducationView,v->showPickerView("学历",mGlobalConfig.getConfig().getEducation(),mMyUser.getUserInfo().getEducation(),"education"))
                .addItemView(mIncomeView,v->showPickerView("年收入",mGlobalConfig.getConfig().getIncome(),mMyUser.getUserInfo().getIncome(),"income"))
                .addTo(mBasicsMaterialGroupListView);

        // Tags are shown with checking turned off; they are edited on UserEditLabelActivity,
        // opened from the myTag click.
        mMyTagFlowTagAdapter=new FlowTagAdapter(this);
        mMyTagFlowTag.setAdapter(mMyTagFlowTagAdapter);
        mMyTagFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
    }

    @Override
    protected void initData() {
        mGlobalConfig=GlobalConfig.getInstance();
        mMyUser=User.getInstance();//获取用户信息
        // Loads the avatar URL with Glide; the placeholder is shown until the image arrives.
        Glide.with(mAvatar).load(mMyUser.getUserInfo().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into(mAvatar);
        mNameView.setDetailText(mMyUser.getUserInfo().getName());
        // Gender 1 shows 男, and any other value shows 女.
        mGenderView.setDetailText(mMyUser.getUserInfo().getGender()==1?"男":"女");
        mBirthdateView.setDetailText(mMyUser.getUserInfo().getBirthdate());
        // An empty city shows 待完善; a null city would throw on equals.
        mLiveCityView.setDetailText(mMyUser.getUserInfo().getCity().equals("")?"待完善":mMyUser.getUserInfo().getCity());
        // The stored height is an index into the config list. For example, 3 with a 10-entry list
        // shows entry 3, while -1 or 10 shows 待完善 instead of failing in get. The same check is
        // repeated for figure, emotion status, education and income.
        if(mMyUser.getUserInfo().getHeight()>=0&&mMyUser.getUserInfo().getHeight()<mGlobalConfig.getConfig().getHeight().size()){
            mHeightView.setDetailText(mGlobalConfig.getConfig().getHeight().get(mMyUser.getUserInfo().getHeight()));
        }else {
            mHeightView.setDetailText("待完善");
        }
        if(mMyUser.getUserInfo().getFigure()>=0&&mMyUser.getUserInfo().getFigure()<mGlobalConfig.getConfig().getFigure().size()){
            mFigureView.setDetailText(mGlobalConfig.getConfig().getFigure().get(mMyUser.getUserInfo().getFigure()));
        }else {
            mFigureView.setDetailText("待完善");
        }

        if(mMyUser.getUserInfo().getEmotion_status()>=0&&mMyUser.getUserInfo().getEmotion_status()<mGlobalConfig.getConfig().getEmotion_status().size()){
            mEmotionStatusView.setDetailText(mGlobalConfig.getConfig().getEmotion_status().get(mMyUser.getUserInfo().getEmotion_status()));
        }else {
            mEmotionStatusView.setDetailText("待完善");
        }

        if(mMyUser.getUserInfo().getEducation()>=0&&mMyUser.getUserInfo().getEducation()<mGlobalConfig.getConfig().getEducation().size()){
            mEducationView.setDetailText(mGlobalConfig.getConfig().getEducation().get(mMyUser.getUserInfo().getEducation()));
        }else {
            mEducationView.setDetailText("待完善");
        }

        if(mMyUser.getUserInfo().getIncome()>=0&&mMyUser.getUserInfo().getIncome()<mGlobalConfig.getConfig().getIncome().size()){
            mIncomeView.setDetailText(mGlobalConfig.getConfig().getIncome().get(mMyUser.getUserInfo().getIncome()));
        }else {
            mIncomeView.setDetailText("待完善");
        }


        // An empty signature shows the prompt text instead.
        mSign.setText(mMyUser.getUserInfo().getSign().equals("")?"添加个性签名，交友成功率提高2倍":mMyUser.getUserInfo().getSign());
        // Replacing the data does not redraw by itself, so notifyDataSetChanged follows.
        mMyTagFlowTagAdapter.setData(mMyUser.getUserInfo().getTag()); //设置用户标签数据
        mMyTagFlowTagAdapter.notifyDataSetChanged();



    }

    @Override
    public void initListeners() {
        // This registration is removed in onDestroy.
        mMyUser.addSetUserListener(this);
    }


    /**
     * 自定义选项选择器
     */
    public void showPickerView(String title, List<String> source,int selected,String submitKey) {
        // A stored index outside the list, for example -1 for an unset value, opens the picker on
        // the first option.
        if(selected<0||selected>=source.size()){
            selected=0;
        }
        // options1 is the chosen position in the single list, so the stored value is an index into
        // source, matching how initData reads it back.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (view, options1, options2, options3) -> {
            //返回的分别是三个级别的选中位置
            submit(submitKey, options1);

            return false;
        })
            .setTitleText(title)
            .setSelectOptions(selected)
            //确定按钮文字颜色
            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
            //取消按钮文字颜色
            .setCancelColor(getResources().getColor(R.color.colorGrey))
            .build();
        // Passing a single list gives a one-column picker, so options2 and options3 are unused.
        pickerView.setPicker(source);
        pickerView.show();
    }

    @OnClick({R.id.avatarBox,R.id.myTag,R.id.signBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatarBox:
                //调用弹出上传头像弹窗
                Dialog.createUploadAvatarDialog(this);//调用弹出照片添加对话框
                break;
            case R.id.myTag:
                ActivityUtils.startActivity(UserEditLabelActivity.class);//跳转到编辑标签页
                break;
            case R.id.signBox:
                // The signature editor gets type "sign" and the current text, the same pattern as
                // the name row.
                Map<String,Object> params=new TreeMap<>();
                params.put("type","sign");
                params.put("value",mMyUser.getUserInfo().getSign());//将该字段传递过去
                ActivityUtils.startActivity(UserEditTextActivity.class,params);
                break;
        }
    }



    /**
     * Sends one field per request, as a one-entry map. On success it shows the server message and
     * asks for the user again with empty callbacks; this screen re-reads its values only in
     * onSetUser.
     */
    public void submit(String key,Object value){
        Map<String,Object> params=new TreeMap<>();
        params.put(key,value);
        Api.getInstance().editUser(this, params, new HttpUtils.Callback() {
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                //保存成功重新请求用户
                Api.getInstance().getMyUser(UserEditActivity.this, new TreeMap<String, Object>(), new HttpUtils.Callback() {
                    @Override
                    public void onError(String msg) {
                    }
                    @Override
                    public void onSuccess(Response response) {
                    }
                });
            }
        });
    }



    /**
     * 将结果显示到界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled avatar or city pick changes nothing.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case 1: //上传头像
                    //选择上传剪切后的图片
                    Log.i("onActivityResult", resultCode + "");
                    List<String> photoList=new ArrayList<>();
                    // Only the first selected item is used, through its compressed path; an empty
                    // selection would throw in get(0).
                    List<LocalMedia> selectPhotoList =PictureSelector.obtainMultipleResult(data);
                    photoList.add(selectPhotoList.get(0).getCompressPath());
                    //上传到服务器
                    Api.getInstance().uploadImages(this, photoList, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            // The upload response data is parsed as a JSON array, and its first
                            // element is submitted as the new "avatar" value.
                            submit("avatar",JSONObject.parseArray(response.data).get(0));

                        }
                        @Override
                        public void onError(String msg) {
                            //请求服务端错误
                            XToastUtils.toast(msg);
                        }
                    });

                    break;

                case CityPickerActivity.CITY_PIKER_LIVE: //用户主动选择城市
                    //获取上一页选中的城市
                    submit("city",data.getStringExtra("city_name")); //设置用户所在地
                    break;
            }
        }
    }

    @Override
    public void onSetUser() {
        // Re-reads both singletons and resets every row, the avatar, the signature and the tags.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the User singleton from calling back into
        // this finished activity.
        mMyUser.removeSetUserListener(this);
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }





}
