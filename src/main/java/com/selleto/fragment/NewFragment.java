package com.selleto.fragment;

import android.annotation.SuppressLint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selleto.Adapter.ConversationAdapter;
import com.selleto.R;
import com.selleto.activity.MainActivity;
import com.selleto.entity.CustomElem;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.XToastUtils;
import com.selleto.view.TitleBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationManager;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Page(name = "消息")
public class NewFragment extends BaseFragment implements User.SetUserListener {

    ConversationAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.state)
    StatefulLayout mState;
    V2TIMConversationManager mV2TIMConversationManager;
    V2TIMMessageManager mV2TIMMessageManager;
    V2TIMConversationListener mV2TIMConversationListener;
    V2TIMAdvancedMsgListener mV2TIMAdvancedMsgListener;
    User mMyUser;
    TitleBar mTitleBar;
    Boolean isLoadFinished = false;
    long nextSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initViews() {
        mMyUser = User.getInstance();
        WidgetUtils.initRecyclerView(mRecyclerView,1);

        mV2TIMConversationManager = V2TIMManager.getConversationManager();
        mV2TIMMessageManager = V2TIMManager.getMessageManager();

        mAdapter = new ConversationAdapter(mMyUser);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mV2TIMConversationManager.getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long totalUnreadCount) {
                if(totalUnreadCount>0){
                    ((MainActivity)getActivity()).mTabbar.showBadge(2, Long.toString(totalUnreadCount));
                }else{
                    ((MainActivity)getActivity()).mTabbar.hideBadge(2);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        loadlist();
    }

    @Override
    protected void initListeners() {
        mMyUser.addSetUserListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 1. 判断列表滑动的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 2. 判断当前滑动列表显示的最后一个item位置
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 3. 判断当前Adapter中的最后一个Item位置
                    if (mAdapter != null && lastCompletelyVisibleItemPosition == mAdapter.getItemCount() - 1) {
                        // 4. 判断请求状态
                        if (!isLoadFinished) {
                            loadlist();
                        }
                    }
                }
            }
        });

        mV2TIMConversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                updateConversation(conversationList, true);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                updateConversation(conversationList, true);
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                if(totalUnreadCount>0){
                    ((MainActivity)getActivity()).mTabbar.showBadge(2, Long.toString(totalUnreadCount));
                }else{
                    ((MainActivity)getActivity()).mTabbar.hideBadge(2);
                }
            }
        };

        mV2TIMConversationManager.setConversationListener(mV2TIMConversationListener);

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone mRingtone = RingtoneManager.getRingtone(getContext(), notification);

        mV2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener(){
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if(msg.isSelf()){
                    return;
                }
                if(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                    CustomElem mCustomElem = CustomElem.parse(msg.getCustomElem().getData());
                    if(mCustomElem == null || mCustomElem.getElemType() == 0){
                        return;
                    }
                }
                mRingtone.play();
            }
        };

        mV2TIMMessageManager.addAdvancedMsgListener(mV2TIMAdvancedMsgListener);

        mAdapter.setOnItemClickListener((view, data, position) ->{
            com.selleto.entity.Basic.User user = new com.selleto.entity.Basic.User();
            user.setUser_id(Integer.parseInt(data.getUserID()));
            user.setName(data.getShowName());
            user.setAvatar(data.getFaceUrl());
            Api.getInstance().toChat(user);
        });
    }

    protected void loadlist() {
        mV2TIMConversationManager.getConversationList(nextSeq, 20, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult conversationResult) {
                isLoadFinished = conversationResult.isFinished();
                nextSeq = conversationResult.getNextSeq();
                updateConversation(conversationResult.getConversationList(), false);
            }

            @Override
            public void onError(int code, String desc) {
                XToastUtils.toast(desc);
                updateConversation(Collections.emptyList(), false);
            }
        });
    }

    protected void updateConversation(List<V2TIMConversation> conversationList, boolean sort) {
        for (int i = 0; i < conversationList.size(); i++) {
            V2TIMConversation conversationRef = conversationList.get(i);
            Boolean found = false;

            for (int j = 0; j < mAdapter.getData().size(); j++) {
                if (mAdapter.getData().get(j).getConversationID().equals(conversationRef.getConversationID())) {
                    mAdapter.getData().set(j, conversationRef);
                    found = true;
                    break;
                }
            }

            if (!found && !conversationRef.getUserID().equals(Integer.toString(mMyUser.getUserInfo().getUser_id()))) {
                mAdapter.getData().add(conversationRef);
            }

            if (sort) {
                Collections.sort(mAdapter.getData(), new Comparator<V2TIMConversation>() {
                    @Override
                    public int compare(V2TIMConversation o1, V2TIMConversation o2) {
                        return Long.compare(o2.getOrderKey(), o1.getOrderKey());
                    }
                });
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            mState.showCustom(new CustomStateOptions().image(R.drawable.default_page_2).message("暂无消息"));
        } else {
            mState.showContent();
        }
    }

    @Override
    public void onSetUser() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        mMyUser.removeSetUserListener(this);
        mV2TIMMessageManager.removeAdvancedMsgListener(mV2TIMAdvancedMsgListener);
        mV2TIMConversationManager.removeConversationListener(mV2TIMConversationListener);
        super.onDestroyView();
    }

}
