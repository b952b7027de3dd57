package com.selleto.fragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selleto.Adapter.UpgradeModeAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.UserExperience;
import com.selleto.my.User;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;

public class MyGradeFragment extends BaseFragment {

    UserExperience info;
    UpgradeModeAdapter mUpgradeModeAdapter;
    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.grade)
    TextView mGrade;
    @BindView(R.id.disparity)
    TextView mDisparity;
    @BindView(R.id.targetGrade)
    TextView mTargetGrade;
    @BindView(R.id.progress)
    HorizontalProgressView mProgress;
    @BindView(R.id.recyclerList)
    RecyclerView mRecyclerList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_grade;
    }

    @Override
    protected void initViews() {

        WidgetUtils.initRecyclerView(mRecyclerList, 1);
        mUpgradeModeAdapter = new UpgradeModeAdapter();
        mRecyclerList.setAdapter(mUpgradeModeAdapter);
    }

    @Override
    public void initData() {
        Glide.with(mAvatar)
                .load(User.getInstance().getUserInfo().getAvatar()).apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img).into(mAvatar);
        mGrade.setText("LV" + info.getGrade());
        mTargetGrade.setText("LV" + (info.getGrade() + 1));
        mDisparity.setText("距离升级还差：" + info.getDisparity());

        mProgress.setEndProgress(info.getProgress());
        mProgress.startProgressAnimation();

        mUpgradeModeAdapter.refresh(info.getUpgrade_mode());

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        if (getArguments() != null) {
            info = (UserExperience) getArguments().getSerializable("info");
        }
    }

    @Override
    public void onDestroyView() {
        mProgress.stopProgressAnimation();
        mProgress.setProgressViewUpdateListener(null);
        super.onDestroyView();
    }
}
