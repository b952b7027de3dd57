/*
 * Lets the user report another user, whose id arrives in the launching intent, by writing a
 * description, picking a reason and attaching up to four screenshots. Submitting first uploads the
 * screenshots, then posts the id, reason, text and the upload's returned data to
 * user/submitReport, and it closes the screen when that post succeeds. The chosen images live in
 * mSelectList, which the picker result replaces and the grid adapter displays. The reason item's
 * detail text holds the chosen reason.
 */
package com.selleto.activity;

import static com.xuexiang.xui.widget.grouplist.XUICommonListItemView.ACCESSORY_TYPE_CHEVRON;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.Adapter.ImageSelectGridAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.GlobalConfig;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Page(name = "举报")
public class ReportActivity extends BaseActivity implements ImageSelectGridAdapter.OnAddPicClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ImageSelectGridAdapter mAdapter;
    /**
     * onActivityResult replaces this list rather than changing it in place, so the adapter has to
     * be handed the new list each time.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();      //图片的结果
    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;
    @BindView(R.id.inputText)
    MultiLineEditText inputText;
    /**
     * Its detail text serves as the selected reason, and an empty string means none has been
     * chosen yet.
     */
    XUICommonListItemView mReasonItem;
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id may arrive as an int extra or as a string extra. A 0 from getIntExtra is taken to
        // mean the int form is absent, so the string form is parsed instead, e.g. an extra of "42"
        // gives 42.
        user_id = getIntent().getIntExtra("user_id", 0);
        if (user_id == 0) {
            user_id = Integer.parseInt(getIntent().getStringExtra("user_id"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mTitleBar.setRightBtn("提交");
        mTitleBar.setRightClickListener(view -> {
            // The checks run in order (description, screenshots, reason), and the first one that
            // fails shows its message and stops submission.
            if (inputText.isEmpty()) {
                XToastUtils.toast("请填写描述");
                return;
            }
            if (mSelectList.isEmpty()) {
                XToastUtils.toast("请上传证据截图");
                return;
            }
            if (mReasonItem.getDetailText().equals("")) {
                XToastUtils.toast("请选择举报原因");
                return;
            }

            List<String> images = new ArrayList<>();
            for (int i = 0; i < mSelectList.size(); i++) {
                // Each item's compressed path is uploaded rather than its original file.
                images.add(mSelectList.get(i).getCompressPath());
            }

            Api.getInstance().uploadImages(this, images, new HttpUtils.Callback() {
                @Override
                public void onSuccess(Response response) {
                    Map<String, Object> param = new TreeMap<>();
                    // The upload's response data is parsed as a JSON array and sent unchanged as
                    // the images field. The report is posted only from this success callback.
                    JSONArray imageJson = JSONObject.parseArray(response.data);

                    // A TreeMap keeps the parameter keys in sorted order.
                    param.put("user_id", user_id);
                    param.put("reason", mReasonItem.getDetailText());
                    param.put("text", inputText.getContentText());
                    param.put("images", imageJson);

                    new HttpUtils().post(ReportActivity.this, "user/submitReport", param, new HttpUtils.Callback() {
                        @Override
                        public void onError(String message) {
                            XToastUtils.toast(message);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            // The screen closes only after the report succeeds. A failure at
                            // either stage only shows a toast and leaves the form as it was.
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    XToastUtils.toast(message);
                }
            });
        });

        // Created after the title-bar listener is set, which is fine because that listener reads
        // mReasonItem only when tapped.
        mReasonItem = mGroupListView.createItemView("举报原因");
        mReasonItem.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mReasonItem, view -> {
                    // options1 is an index into the configured report reasons, and setPicker below
                    // receives the same list, so the index maps back to the text the user saw.
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v, options1, options2, options3) -> {
                        mReasonItem.setDetailText(GlobalConfig.getInstance().getConfig().getReport_reason().get(options1));
                        return false;
                    })
                            .setTitleText("举报原因")
                            .setSubmitColor(getResources().getColor(R.color.textColorPrimary))
                            .setCancelColor(getResources().getColor(R.color.colorGrey))
                            .build();
                    pvOptions.setPicker(GlobalConfig.getInstance().getConfig().getReport_reason());
                    pvOptions.show();
                })
                .addTo(mGroupListView);

        // Four columns match the four-image limit set on the adapter and in onAddPicClick.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mAdapter = new ImageSelectGridAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        mAdapter.setSelectMax(4);
        // Tapping a thumbnail opens a preview of the current selection, starting at that position.
        mAdapter.setOnItemClickListener((position, v) -> {
            //预览图片
            PictureSelector.create(ReportActivity.this)
                    .themeStyle(R.style.XUIPictureStyle_Custom)
                    .openExternalPreview(position, mSelectList);
        });

    }

    /**
     * CHOOSE_REQUEST is the request code passed in onAddPicClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the picker's request code replaces the selection, so a
        // cancelled pick keeps the old list.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                mSelectList = PictureSelector.obtainMultipleResult(data);
                mAdapter.setSelectList(mSelectList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onAddPicClick() {
        PictureSelectionModel model = Utils.getPictureSelector(this);
        // Passing the current selection preselects it, and the cap of 4 matches setSelectMax(4),
        // keeping the returned list within what the grid shows.
        model.selectionMedia(mSelectList).maxSelectNum(4);
        Utils.toPictureSelector(this, model, PictureConfig.CHOOSE_REQUEST);
    }
}
