/*
 * Composes and publishes a post made of text, one to nine images, an optional city and an optional
 * topic. The title bar's right button validates the text and images, then uploads the images'
 * compressed files. It then posts the returned image array with the other fields to
 * dynamic/publishDynamic and closes on success. mSelectList is shared by the image grid adapter
 * and the picture picker and is replaced when the picker returns. dynamic_topic_id starts from the
 * launching intent, preselects a tag once topics load and is updated by tag selection.
 */
package com.selleto.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.Adapter.FlowTagAdapter;
import com.selleto.Adapter.ImageSelectGridAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.DynamicTopic;
import com.selleto.entity.Basic.Paginate;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "发布动态")
public class ReleaseDynamicActivity extends BaseActivity {

    ImageSelectGridAdapter mAdapter;
    /**
     * Handed to the adapter, but onActivityResult replaces the reference, so the adapter must be
     * given the new list after each pick.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();
    @BindView(R.id.cityLeftIcon)
    IconFontTextView mCityLeftIcon;
    @BindView(R.id.cityName)
    TextView mCityName;
    @BindView(R.id.cityRightIcon)
    IconFontTextView mCityRightIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.inputText)
    MultiLineEditText inputText;
    @BindView(R.id.tagFlowTag)
    FlowTagLayout mTagFlowTag;
    FlowTagAdapter mTagFlowTagAdapter;

    /**
     * 0 means no topic: it is the intent default and skips preselection. It is sent as is when no
     * tag was chosen.
     */
    int dynamic_topic_id = 0;

    @Override
    protected void initViews() {
        mTitleBar.setRightBtn("发布");
        mTitleBar.setRightClickListener(v -> {
            // Text is checked before images, and the first failure stops with a toast before any
            // upload starts.
            if (inputText.isEmpty()) {
                XToastUtils.toast("请输入发布内容");
                return;
            }
            if (mSelectList.size() <= 0) {
                XToastUtils.toast("请上传图片");
                return;
            }

            List<String> list = new ArrayList<>();
            for (int i = 0; i < mSelectList.size(); i++) {
                // Paths are collected in the grid's order, and the compressed files rather than
                // the originals are uploaded.
                list.add(mSelectList.get(i).getCompressPath());
            }

            Api.getInstance().uploadImages(this, list, new HttpUtils.Callback() {
                @Override
                public void onSuccess(Response response) {
                    Map<String, Object> params = new TreeMap<>();
                    JSONArray images = JSONObject.parseArray(response.data);
                    params.put("text", inputText.getContentText());
                    // The placeholder label means no city was picked, so an empty string is sent
                    // in its place.
                    params.put("city", mCityName.getText().toString().equals("所在城市") ? "" : mCityName.getText().toString());
                    // The server's parsed image array is sent, not the local paths.
                    params.put("images", images);
                    params.put("dynamic_topic_id", dynamic_topic_id);

                    new HttpUtils().post(ReleaseDynamicActivity.this, "dynamic/publishDynamic", params, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            // Closes the screen only after the post succeeds; on an error the form
                            // stays filled for another try.
                            finish();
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
        });

        // Read before topics load, so loadDynamicTopic can preselect the matching tag.
        dynamic_topic_id = getIntent().getIntExtra("dynamic_topic_id", 0);

        mTagFlowTagAdapter = new FlowTagAdapter(this, FlowTagAdapter.SELECT);
        mTagFlowTag.setAdapter(mTagFlowTagAdapter);
        // Single-check mode keeps at most one topic tag selected at a time.
        mTagFlowTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mAdapter = new ImageSelectGridAdapter(this, new ImageSelectGridAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Passes the current selection into the picker model; the result comes back under
                // CHOOSE_REQUEST.
                PictureSelectionModel model = Utils.getPictureSelector(ReleaseDynamicActivity.this).selectionMedia(mSelectList);
                Utils.toPictureSelector(ReleaseDynamicActivity.this, model, PictureConfig.CHOOSE_REQUEST);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        // Caps the grid at 9 images.
        mAdapter.setSelectMax(9);
        // Tapping a thumbnail previews the whole selection starting at the tapped position.
        mAdapter.setOnItemClickListener((position, v) -> PictureSelector.create(this)
                .themeStyle(R.style.XUIPictureStyle_Custom).openExternalPreview(position, mSelectList));
    }

    @Override
    protected void initData() {
        loadDynamicTopic();
    }

    @OnClick(R.id.cityBox)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cityBox:
                // The city box toggles. With the placeholder shown it opens the city picker under
                // request code 100; otherwise it clears the city back to the placeholder and
                // resets both icons.
                if (mCityName.getText().toString().equals("所在城市")) {
                    ActivityUtils.startActivityForResult(this, CityPickerActivity.class, 100);
                } else {
                    mCityName.setText("所在城市");
                    mCityLeftIcon.setTextColor(getResources().getColor(R.color.colorBlack));
                    mCityRightIcon.setText(R.string.right_icon);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mCityName.setText(data.getStringExtra("city_name"));
                    // The highlighted left icon and the close icon mark a chosen city, which the
                    // next tap on the box clears.
                    mCityLeftIcon.setTextColor(getResources().getColor(R.color.iconColorPrimary));
                    mCityRightIcon.setText(R.string.close1_icon);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    // The adapter is given the new list because the picker result replaced the
                    // reference it held.
                    mAdapter.setSelectList(mSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Called once from initData with no parameters, and turns the server's topics into selectable
     * tags.
     */
    public void loadDynamicTopic() {
        Map<String, Object> params = new TreeMap<>();

        new HttpUtils().post(this, "dynamic/getDynamicTopicList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The response is a page object whose data field holds the topic array.
                Paginate data = JSONObject.parseObject(response.data, Paginate.class);
                List<DynamicTopic> list = JSONObject.parseArray(data.getData(), DynamicTopic.class);

                List taglist = new ArrayList();
                List selected = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // Tag positions match list indices, which both the preselection and the select
                    // listener rely on.
                    taglist.add("# " + list.get(i).getName());

                    // Collects the index of the topic matching the intent's id. For topic ids [4,
                    // 7, 9] and intent id 7, selected becomes [1].
                    if(dynamic_topic_id != 0){
                        if(dynamic_topic_id == list.get(i).getDynamic_topic_id()){
                            selected.add(i);
                        }
                    }
                }

                mTagFlowTagAdapter.clearAndAddTags(taglist);

                if(dynamic_topic_id != 0)
                    mTagFlowTagAdapter.setSelectedPositions(selected);

                // Maps the first selected position back to its topic id. In the example above,
                // picking the tag at index 2 sets dynamic_topic_id to 9.
                mTagFlowTag.setOnTagSelectListener((parent, position, selectedList) -> dynamic_topic_id = list.get(selectedList.get(0)).getDynamic_topic_id());
            }

            @Override
            public void onError(String text) {
                XToastUtils.toast(text);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }
}
