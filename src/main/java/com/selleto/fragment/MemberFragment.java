/*
 * Builds a membership purchase screen for one tier, chosen by the integer "type" argument.
 * initViews posts that type to the server and fills two lists from the reply: purchasable
 * commodities in a horizontal list and the tier's perks in a vertical one. initData fills the
 * header from the User singleton and picks the expiry text and labels by type. It runs again
 * whenever the singleton reports a user change. initListeners needs the adapter from initViews and
 * the user from initData. The submit button posts the selected commodity id and opens PayActivity
 * with the returned payment data.
 */
package com.selleto.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selleto.Adapter.MemberCommodityAdapter;
import com.selleto.Adapter.MemberPowerAdapter;
import com.selleto.R;
import com.selleto.activity.PayActivity;
import com.selleto.entity.Basic.MemberCommodity;
import com.selleto.entity.Basic.MemberPower;
import com.selleto.entity.Basic.PayInfo;
import com.selleto.entity.Basic.Response;
import com.selleto.my.User;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MemberFragment extends BaseFragment implements User.SetUserListener {
    @BindView(R.id.avatar)
    RadiusImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.expire_time)
    TextView mExpireTime;
    @BindView(R.id.power_name)
    TextView mPowerName;
    @BindView(R.id.commodityRecyclerView)
    RecyclerView commodityRecyclerView;
    @BindView(R.id.powerRecyclerView)
    RecyclerView powerRecyclerView;
    @BindView(R.id.submit_order_button)
    RoundButton mSubmitOrderButton;

    User mMyUser;
    MemberCommodityAdapter mMemberCommodityAdapter;
    MemberPowerAdapter mMemberPowerAdapter;
    /**
     * Tier code: 1, 2 or 3 selects the VIP, offline-privilege or SVIP end time and label in
     * initData. It is read once in onAttach and stays 0 if there are no arguments.
     */
    int type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A bundle without a "type" key yields 1. With no bundle at all the field keeps 0, which
        // matches no case in initData.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initViews() {

        commodityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mMemberCommodityAdapter = new MemberCommodityAdapter();
        commodityRecyclerView.setAdapter(mMemberCommodityAdapter);

        WidgetUtils.initRecyclerView(powerRecyclerView, 0);
        mMemberPowerAdapter = new MemberPowerAdapter();
        powerRecyclerView.setAdapter(mMemberPowerAdapter);

        Map<String, Object> params = new TreeMap<>();
        params.put("type", type);
        new HttpUtils().post(getContext(), "mall/getMemberCommodityList", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The reply's data string holds one JSON object. Each list is read as a JSON array
                // string under its own key and mapped to entity objects, so the object is parsed
                // once per list.
                List<MemberCommodity> commodityList = com.alibaba.fastjson.JSONArray.parseArray(JSONObject.parseObject(
                        response.data).getString("member_commodity_list"), MemberCommodity.class);
                List<MemberPower> memberPowerList = com.alibaba.fastjson.JSONArray.parseArray(JSONObject.parseObject(
                        response.data).getString("member_power_list"), MemberPower.class);

                mMemberCommodityAdapter.refresh(commodityList);
                // Preselects the second commodity (index 1) after the refresh, so a submit without
                // any tap orders that item.
                mMemberCommodityAdapter.setSelectPosition(1);
                mMemberPowerAdapter.refresh(memberPowerList);
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    @Override
    public void initData() {
        mMyUser = User.getInstance();

        Glide.with(mAvatar)
                .load(mMyUser.getUserInfo().getAvatar())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img)
                .into(mAvatar);

        mName.setText(mMyUser.getUserInfo().getName());

        // End times are in seconds
        long time = 0;
        String memberType = "";
        // For a type outside 1 to 3, time stays 0 and memberType stays empty, so the header shows
        // the not-opened text with no tier name.
        switch (type) {
            case 1:
                time = mMyUser.getUserInfo().getVip_end_time();
                memberType = "VIP会员";
                break;
            case 2:
                time = mMyUser.getUserInfo().getOffline_privilege_end_time();
                memberType = "离线特权";
                break;
            case 3:
                memberType = "SVIP会员";
                time = mMyUser.getUserInfo().getSvip_end_time();
                break;
        }

        // The end time is compared with now in seconds, then multiplied by 1000 because Date takes
        // milliseconds. An end time of 0, or any time not after now, shows the not-opened text
        // instead of a date.
        mExpireTime.setText(time > (System.currentTimeMillis() / 1000)
                ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000)) + " 到期"
                : "暂未开通 " + memberType);
        mPowerName.setText(memberType + "权益");
        mSubmitOrderButton.setText("立即开通" + memberType);
    }

    @Override
    protected void initListeners() {
        mMyUser.addSetUserListener(this);
        // Tapping a commodity only moves the selection. Nothing is sent until the submit button is
        // pressed.
        mMemberCommodityAdapter.setOnItemClickListener((view, memberCommodity, position) ->
                mMemberCommodityAdapter.setSelectPosition(position));
    }

    @Override
    public void onSetUser() {
        // Redraws avatar, name and expiry from the singleton's current data.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so later user changes no longer call onSetUser on
        // this fragment.
        mMyUser.removeSetUserListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.submit_order_button)
    public void onViewClicked(View view) {

        Map<String, Object> params = new TreeMap<>();
        // Sends the commodity chosen either by the default at index 1 or by the last tap.
        params.put("member_commodity_id", mMemberCommodityAdapter.getSelectItem().getMember_commodity_id());
        new HttpUtils().post(getContext(), "mall/submitMemberOrder", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                PayInfo payInfo = JSONObject.parseObject(response.data, PayInfo.class);
                // The parsed PayInfo travels to PayActivity as the "pay_info" extra.
                ActivityUtils.startActivity(PayActivity.class, "pay_info", payInfo);
            }

            @Override
            public void onError(String msg) {
                XToastUtils.toast(msg);
            }
        });
    }
}
