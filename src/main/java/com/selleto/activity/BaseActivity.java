package com.selleto.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selleto.R;
import com.selleto.view.TitleBar;
import com.xuexiang.xpage.annotation.Page;

/**
 * Base screen. onCreate sets the layout, binds the views, titles the bar from @Page and then runs
 * the initViews, initData and initListeners hooks in that order, all inside super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null when the layout has no titleBar view.
     */
    protected TitleBar mTitleBar;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means no layout of its own (CityPickerActivity only shows a picker).
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mUnbinder = ButterKnife.bind(this);
        mTitleBar = findViewById(R.id.titleBar);
        Page page = getClass().getAnnotation(Page.class);
        if (mTitleBar != null && page != null) {
            mTitleBar.setTitle(page.name());
        }
        // Order matters: initData reads what initViews set up, initListeners what initData set.
        initViews();
        initData();
        initListeners();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}
