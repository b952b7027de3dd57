/*
 * Collects feedback text and up to four images, then submits them. The image grid and the picker
 * share mSelectList. The add tile opens the picker through onAddPicClick with the current
 * selection, and onActivityResult replaces the list with what the picker returns. The title bar's
 * submit button checks the text, uploads the compressed images through Api.uploadImages if there
 * are any, and passes the returned array to submit. submit posts the text and images to
 * user/submitProposal; with no images it is called at once with an empty array. A successful post
 * toasts the server message and closes the screen.
 */
package com.selleto.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.Adapter.ImageSelectGridAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Feedback: a required text and up to 4 optional images.
 */
@Page(name = "意见反馈")
public class ProposalActivity extends BaseActivity implements ImageSelectGridAdapter.OnAddPicClickListener {
    MultiLineEditText inputText;
    RecyclerView recyclerView;
    ImageSelectGridAdapter mAdapter;
    /**
     * Handed to mAdapter in initViews. When onActivityResult replaces this field, the adapter must
     * be given the new list too.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proposal;
    }

    @Override
    protected void initViews() {
        inputText = findViewById(R.id.inputText);
        recyclerView = findViewById(R.id.recycler_view);
        // Four columns, matching the four-image limit set on the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mAdapter = new ImageSelectGridAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        mAdapter.setSelectMax(4);
        // Tapping an image previews the whole selection, starting at that image.
        mAdapter.setOnItemClickListener((position, v) -> PictureSelector.create(ProposalActivity.this)
                .themeStyle(R.style.XUIPictureStyle_Custom)
                .openExternalPreview(position, mSelectList));
        mTitleBar.setRightBtn("提交");
        mTitleBar.setRightClickListener(view -> {
            // The text is the only required input; images are optional.
            if (inputText.isEmpty()) {
                XToastUtils.toast("请填写反馈内容");
                return;
            }
            if (mSelectList.isEmpty()) {
                submit(new JSONArray());
                return;
            }
            List<String> images = new ArrayList<>();
            for (LocalMedia media : mSelectList) {
                // Each pick contributes its compressed file path to the upload.
                images.add(media.getCompressPath());
            }
            Api.getInstance().uploadImages(this, images, new HttpUtils.Callback() {
                @Override
                public void onSuccess(Response response) {
                    // The upload answer's data is parsed as a JSON array and sent on unchanged as
                    // the images field.
                    submit(JSONObject.parseArray(response.data));
                }

                @Override
                public void onError(String message) {
                    // If the upload fails, the feedback is not posted at all.
                    XToastUtils.toast(message);
                }
            });
        });
    }

    /**
     * Reached only after the text check. images is either empty or the upload result.
     */
    private void submit(JSONArray images) {
        Map<String, Object> param = new TreeMap<>();
        param.put("text", inputText.getContentText());
        param.put("images", images);
        new HttpUtils().post(this, "user/submitProposal", param, new HttpUtils.Callback() {
            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns the whole selection.
            mSelectList = PictureSelector.obtainMultipleResult(data);
            // The field now refers to a different list from the one the adapter holds, so the
            // adapter needs the new reference.
            mAdapter.setSelectList(mSelectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddPicClick() {
        PictureSelectionModel model = Utils.getPictureSelector(this);
        // Passing the current selection lets the picker start with it checked, and the whole
        // result then replaces it.
        model.maxSelectNum(4);
        model.selectionMedia(mSelectList);
        Utils.toPictureSelector(this, model, PictureConfig.CHOOSE_REQUEST);
    }
}
