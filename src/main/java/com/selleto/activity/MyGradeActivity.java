/*
 * Shows two grade tabs, wealth and charm. initViews reads which tab to open from the intent's
 * current extra, falling back to charm_info. initData calls loadGrade, which posts to
 * user/getMyGrade, splits the response into two UserExperience objects, and gives each to its own
 * MyGradeFragment under the info argument. The pager and indicator are set up only in the success
 * callback, so an error shows a toast and no tabs.
 */
package com.selleto.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.UserExperience;
import com.selleto.fragment.MyGradeFragment;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.util.TreeMap;

@Page(name = "我的等级")
public class MyGradeActivity extends BaseActivity {


    @BindView(R.id.indicator)
    EasyIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Only the value wealth_info selects the first tab. For example, wealth_info selects item 0,
     * while charm_info or any other value selects item 1.
     */
    String current = "charm_info";
    /**
     * Stays null until the grade response arrives.
     */
    MyGradeFragment WealthGradeFragment;
    MyGradeFragment CharmGradeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_grade;
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is absent, which is why the default is put
        // back.
        current = getIntent().getStringExtra("current");
        if (current==null){
            current = "charm_info";
        }
    }

    @Override
    protected void initData() {
        loadGrade();
    }

    /**
     * 获取我的等级
     */
    public void loadGrade(){
        new HttpUtils().post(this, "user/getMyGrade", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The data string is parsed once, then each named sub-object is parsed again into
                // UserExperience.
                JSONObject data = JSONObject.parseObject(response.data);
                UserExperience charmInfo = JSONObject.parseObject(data.getString("charm_info"), UserExperience.class);
                UserExperience wealthInfo = JSONObject.parseObject(data.getString("wealth_info"), UserExperience.class);
                // Fragments are added wealth first, then charm, matching the title array and the
                // indices 0 and 1 used by setCurrentItem.
                FragmentAdapter<MyGradeFragment> adapter = new FragmentAdapter<>(getSupportFragmentManager());
                Bundle wealthArgs = new Bundle();
                // putSerializable requires UserExperience to be Serializable; the fragment reads
                // it back under the key info.
                wealthArgs.putSerializable("info", wealthInfo);
                WealthGradeFragment = new MyGradeFragment();
                WealthGradeFragment.setArguments(wealthArgs);
                adapter.addFragment(WealthGradeFragment, "财富等级");

                Bundle charmArgs = new Bundle();
                charmArgs.putSerializable("info", charmInfo);
                CharmGradeFragment = new MyGradeFragment();
                CharmGradeFragment.setArguments(charmArgs);
                adapter.addFragment(CharmGradeFragment, "魅力等级");

                mIndicator.setTabTitles(new String[]{"财富等级", "魅力等级"});
                mIndicator.setViewPager(mViewPager, adapter);
                // current is read here, when the response arrives, rather than when the request is
                // sent.
                mViewPager.setCurrentItem((current.equals("wealth_info"))?0:1);
            }
            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }
}
