/*
 * Base page fragment whose initPage calls hooks in a fixed order: title, views, data, listeners;
 * subclasses override the empty ones. Errors from finding or titling the title bar are caught and
 * logged.
 */
package com.selleto.fragment;

import android.util.Log;

import com.selleto.R;
import com.selleto.view.TitleBar;
import com.xuexiang.xpage.base.XPageFragment;

import java.util.Objects;

public class BaseFragment extends XPageFragment {
    protected TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initPage() {
        // Views come before data, so a subclass's loader can use adapters built in initViews.
        initTitle();
        initViews();
        initData();
        initListeners();
    }

    protected void initTitle(){
        try {
            mTitleBar = findViewById(R.id.titleBar);
            mTitleBar.setTitle(getPageTitle());
        }catch (Exception e){
            //如果没找到标题控件则不进行操作
            Log.e("ImBinder", Objects.requireNonNull(e.getMessage()));
        }
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    protected void initData(){

    }



}
