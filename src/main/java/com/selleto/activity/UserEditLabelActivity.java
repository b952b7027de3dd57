/*
 * Lets the user held by User.getInstance() prune and extend their tag list, then saves it with
 * editUser. initData copies the tags and selects every position. A tap replaces the selection with
 * the layout's own list, and the add button appends a tag and selects it. showTags must run after
 * each change to mTags, since the adapter only learns of new tags through setData. submit sends
 * the selected tags in list order, and the screen closes only after the user has been fetched
 * again.
 */
package com.selleto.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.selleto.Adapter.FlowTagAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Edits my tags: all start selected, a tap toggles one, new ones are added selected, and saving
 * keeps only the selected ones.
 */
@Page(name = "我的标签")
public class UserEditLabelActivity extends BaseActivity {
    FlowTagLayout mFlowTagLayout;
    EditText mTagInput;
    FlowTagAdapter mAdapter;
    List<String> mTags;
    /**
     * Holds positions into mTags, not tag strings; their order is irrelevant because submit walks
     * mTags and only checks membership.
     */
    List<Integer> mSelected = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_label;
    }

    @Override
    protected void initViews() {
        mFlowTagLayout = findViewById(R.id.flowTagLayout);
        mTagInput = findViewById(R.id.tagInput);
        mAdapter = new FlowTagAdapter(this, FlowTagAdapter.SELECT);
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mFlowTagLayout.setAdapter(mAdapter);
        mTitleBar.setRightBtn("保存");
    }

    @Override
    protected void initData() {
        // Copied into a new list, so tags added here never touch the user object's own tag list.
        mTags = new ArrayList<>(User.getInstance().getUserInfo().getTag());
        for (int i = 0; i < mTags.size(); i++) {
            mSelected.add(i);
        }
        showTags();
    }

    @Override
    protected void initListeners() {
        // The layout hands over its whole current selection, so the list is replaced rather than
        // merged.
        mFlowTagLayout.setOnTagSelectListener((parent, position, selectedList) -> mSelected = selectedList);
        findViewById(R.id.addBtn).setOnClickListener(view -> {
            String tag = mTagInput.getText().toString().trim();
            // Blank input and exact, case-sensitive duplicates after trimming are ignored without
            // a message.
            if (tag.isEmpty() || mTags.contains(tag)) {
                return;
            }
            mTags.add(tag);
            mSelected.add(mTags.size() - 1);
            mTagInput.setText("");
            showTags();
        });
        mTitleBar.setRightClickListener(view -> submit());
    }

    private void showTags() {
        // setData clears the selection, so it is set again after.
        mAdapter.setData(mTags);
        mAdapter.setSelectedPositions(mSelected);
    }

    private void submit() {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < mTags.size(); i++) {
            // Example: tags [a, b, c] with mSelected [2, 0] sends [a, c]; an empty selection sends
            // an empty array.
            if (mSelected.contains(i)) {
                kept.add(mTags.get(i));
            }
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("tag", kept);
        Api.getInstance().editUser(this, params, new HttpUtils.Callback() {
            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                // If this refetch fails nothing is shown and the screen stays open; it closes only
                // on success.
                Api.getInstance().getMyUser(UserEditLabelActivity.this, new TreeMap<>(), new HttpUtils.Callback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Response response) {
                        finish();
                    }
                });
            }
        });
    }
}
