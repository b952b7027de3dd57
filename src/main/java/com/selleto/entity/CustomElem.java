/*
 * Holds a custom message payload: an int elemType, four optional typed element objects and the
 * last message text. parse builds an instance from raw bytes with fastjson, filling fields through
 * the setters. Callers read elemType and the element getters afterwards, and use getLastMsgText
 * for a text that is never null.
 */
package com.selleto.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selleto.entity.Basic.ActionElem;
import com.selleto.entity.Basic.GiftElem;
import com.selleto.entity.Basic.HideElem;
import com.selleto.entity.Basic.SincerelyElem;

public class CustomElem {
    /**
     * The type codes run from 11 to 16.
     */
    public static final int CUSTOM_ELEM_TYPE_NONE=11;
    public static final int CUSTOM_ELEM_TYPE_TEXT_TIP =12; //文本提示
    public static final int CUSTOM_ELEM_TYPE_GIFT=13; //发送礼物消息
    public static final int CUSTOM_ELEM_TYPE_ACTION=14;
    public static final int CUSTOM_ELEM_TYPE_SINCERELY=15;
    public static final int CUSTOM_ELEM_TYPE_HIDE=16;

    /**
     * Nothing ties which element is set to elemType, so a parsed instance may carry any mix of
     * elements or none.
     */
    GiftElem giftElem;
    ActionElem actionElem;
    SincerelyElem sincerelyElem;
    HideElem hideElem;
    /**
     * elemType starts at 0, which matches none of the constants, not even CUSTOM_ELEM_TYPE_NONE
     * (11), until input or setElemType sets it.
     */
    int elemType = 0;
    String lastMsgText;

    /**
     * The payload of a custom message, or null when it is empty or not JSON.
     */
    public static CustomElem parse(byte[] data) {
        try {
            // Only JSONException is turned into a null return; any other runtime exception thrown
            // during parsing propagates to the caller.
            return JSONObject.parseObject(data, CustomElem.class);
        } catch (JSONException e) {
            return null;
        }
    }


    public int getElemType() {
        return elemType;
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public GiftElem getGiftElem() {
        return giftElem;
    }

    public void setGiftElem(GiftElem giftElem) {
        this.giftElem = giftElem;
    }

    public ActionElem getActionElem() {
        return actionElem;
    }

    public void setActionElem(ActionElem actionElem) {
        this.actionElem = actionElem;
    }

    public SincerelyElem getSincerelyElem() {
        return sincerelyElem;
    }

    public void setSincerelyElem(SincerelyElem sincerelyElem) {
        this.sincerelyElem = sincerelyElem;
    }

    public HideElem getHideElem() {
        return hideElem;
    }

    public void setHideElem(HideElem hideElem) {
        this.hideElem = hideElem;
    }


    public String getLastMsgText() {
        // Maps a null text to the empty string, so callers can display or concatenate the result
        // without a null check.
        if (lastMsgText==null) return "";

        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }



}
