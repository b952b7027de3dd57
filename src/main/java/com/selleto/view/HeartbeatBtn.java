/*
 * Tag button that walks through three actions on one user: send a heartbeat, then say hello, then
 * open the private chat. setUserInfo must run before the first tap because the click handler reads
 * mUserInfo. HeartbeatCallback and ChatHelloCallback each set the matching flag on that same User,
 * then call heartbeatView to relabel.
 */
package com.selleto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.R;
import com.selleto.entity.Basic.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class HeartbeatBtn extends Tag {


    public HeartbeatBtn(Context context) {
        super(context);
    }

    public HeartbeatBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartbeatBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        mTagIcon.setText(R.string.heartbeat_solid_icon);
        mTagText.setText("心动");

        // Null flags count as false. A fresh user gets a heartbeat; with is_heartbeat true and
        // is_chat not, a tap posts chat/sayHello; with both true, it opens the chat directly.
        setOnClickListener((v) -> {
            if(mUserInfo.getIs_heartbeat() == null || !mUserInfo.getIs_heartbeat()){
                Api.getInstance().heartbeat(this.getContext(), mUserInfo.getUser_id(), false, new HeartbeatCallback(this));
            }else{
                if(mUserInfo.getIs_chat() == null || !mUserInfo.getIs_chat()){
                    Map<String, Object> params = new TreeMap<>();
                    params.put("user_id", mUserInfo.getUser_id());

                    new HttpUtils().post(getContext(), "chat/sayHello",params,new ChatHelloCallback(this));
                }else{
                    Api.getInstance().toChat(mUserInfo);
                }
            }
        });
    }

    /**
     * Shared with the callbacks, which set flags on this object in place; Dynamic passes the post
     * author's User here.
     */
    User mUserInfo;
    public void setUserInfo(User userInfo) {
        this.mUserInfo = userInfo;

        heartbeatView();
    }

    /**
     * Checks the two flags in the same order as the click handler, so the label names the action
     * the next tap takes.
     */
    protected void heartbeatView(){
        if(mUserInfo.getIs_heartbeat() == null || !mUserInfo.getIs_heartbeat()){
            mTagIcon.setText(R.string.heartbeat_solid_icon);
            mTagText.setText("心动");
        }else{
            if(mUserInfo.getIs_chat() == null || !mUserInfo.getIs_chat()){
                mTagIcon.setText(R.string.say_hello_icon);
                mTagText.setText("打招呼");
            }else{
                mTagIcon.setText(R.string.chat_icon);
                mTagText.setText("私信");
            }
        }
    }



}
