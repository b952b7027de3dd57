/*
 * Shows my two call-refusal switches and three prices from the cached user, and saves them in two
 * groups. initData fills the views first. initListeners then attaches one listener to both
 * switches, which sends refuse_video and refuse_audio together through Api.editUniversalSet. The
 * save button sends all three prices through Api.editPriceSet. Both saves share the Saved
 * callback, which toasts the answer and, on success, requests my user again. A missing universal
 * set or price set leaves the matching views at their layout states.
 */
package com.selleto.activity;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.selleto.R;
import com.selleto.entity.Basic.PriceSet;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.UniversalSet;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;
import java.util.TreeMap;

/**
 * Call refusal switches (each change sends both) and my three prices (sent by the save button).
 */
@Page(name = "通用设置")
public class SetUniversalActivity extends BaseActivity {
    Switch mRefuseVideo;
    Switch mRefuseAudio;
    EditText mChatPrice;
    EditText mAudioPrice;
    EditText mVideoPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_universal;
    }

    @Override
    protected void initViews() {
        mRefuseVideo = findViewById(R.id.refuseVideo);
        mRefuseAudio = findViewById(R.id.refuseAudio);
        mChatPrice = findViewById(R.id.chatPrice);
        mAudioPrice = findViewById(R.id.audioPrice);
        mVideoPrice = findViewById(R.id.videoPrice);
    }

    @Override
    protected void initData() {
        // The full name is needed because com.selleto.my.User, the cached-user holder, is imported
        // under the same simple name.
        com.selleto.entity.Basic.User user = User.getInstance().getUserInfo();
        UniversalSet universalSet = user.getUniversal_set();
        if (universalSet != null) {
            mRefuseVideo.setChecked(Boolean.TRUE.equals(universalSet.getRefuse_video()));
            mRefuseAudio.setChecked(Boolean.TRUE.equals(universalSet.getRefuse_audio()));
        }
        PriceSet priceSet = user.getPrice_set();
        if (priceSet != null) {
            // Prices are stored as int and shown as text; the save button parses them back with
            // price().
            mChatPrice.setText(Integer.toString(priceSet.getChat_price()));
            mAudioPrice.setText(Integer.toString(priceSet.getAudio_price()));
            mVideoPrice.setText(Integer.toString(priceSet.getVideo_price()));
        }
    }

    @Override
    protected void initListeners() {
        // Set after initData so that showing the current values sends nothing.
        CompoundButton.OnCheckedChangeListener listener = (button, checked) -> {
            Map<String, Object> params = new TreeMap<>();
            params.put("refuse_video", mRefuseVideo.isChecked());
            params.put("refuse_audio", mRefuseAudio.isChecked());
            Api.getInstance().editUniversalSet(this, params, new Saved());
        };
        mRefuseVideo.setOnCheckedChangeListener(listener);
        mRefuseAudio.setOnCheckedChangeListener(listener);
        // Prices are sent only on this button, not as they are typed.
        findViewById(R.id.savePriceBtn).setOnClickListener(view -> {
            Map<String, Object> params = new TreeMap<>();
            // For example, fields holding 10, nothing and 30 send 10, 0 and 30.
            params.put("chat_price", price(mChatPrice));
            params.put("audio_price", price(mAudioPrice));
            params.put("video_price", price(mVideoPrice));
            Api.getInstance().editPriceSet(this, params, new Saved());
        });
    }

    /**
     * An empty field is 0 (the field takes digits only).
     */
    private int price(EditText editText) {
        String text = editText.getText().toString();
        // "25" gives 25; an empty field gives 0, so a cleared price is saved as free.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Toasts the answer and, on success, fetches my user again.
     */
    private class Saved implements HttpUtils.Callback {
        @Override
        public void onError(String message) {
            XToastUtils.toast(message);
        }

        @Override
        public void onSuccess(Response response) {
            XToastUtils.toast(response.msg);
            // Both callbacks are empty, so this screen does not use the answer.
            Api.getInstance().getMyUser(SetUniversalActivity.this, new TreeMap<>(), new HttpUtils.Callback() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(Response response) {

                }
            });
        }
    }
}
