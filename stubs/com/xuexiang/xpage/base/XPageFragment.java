// Stand-in for XPage's XPageFragment (the library is not served; contract of XPage <= 3.2.0):
// inflates getLayoutId(), binds ButterKnife, then calls initPage().
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class XPageFragment extends Fragment {
    private View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initPage();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void initPage() {
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** Shows the page in a new XPageActivity. */
    public void openPage(Class<? extends XPageFragment> clazz) {
        // Every call starts a new XPageActivity. In XPage, openPage adds the page to the current
        // activity's stack, and openNewPage is the call that starts a new activity.
        startActivity(new Intent(getContext(), XPageActivity.class).putExtra(XPageActivity.KEY_PAGE_NAME, clazz.getName()));
    }

    /** The @Page name of this class, "" without one. */
    protected String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }
}
