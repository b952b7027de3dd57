/*
 * Builds and shows the app's modal pop-ups: avatar re-upload, recommended users, the gift mall
 * with its short gift-sent view, the push reminder, contact details and member purchase. Every
 * builder gets its window from createDialog, which inflates a layout into a styled
 * android.app.Dialog and sets its position, animation and width. Builders that need server data
 * first post through HttpUtils and only create and show the dialog inside onSuccess; on failure
 * most show a toast instead. The recommendation dialog and its adapter live in static fields and
 * are shared across calls, while every other dialog is built fresh on each call. Sending a gift
 * chains into the gift-sent dialog, and switching tabs in the member dialog replaces it with a
 * newly fetched one.
 */
package com.selleto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureConfig;
import com.selleto.Adapter.GiftCommodityAdapter;
import com.selleto.Adapter.MemberCommodityAdapter;
import com.selleto.Adapter.MemberPowerAdapter;
import com.selleto.Adapter.RecommendUserAdapter;
import com.selleto.R;
import com.selleto.activity.PayActivity;
import com.selleto.activity.RechargeActivity;
import com.selleto.entity.Basic.ContactSet;
import com.selleto.entity.Basic.GiftCommodity;
import com.selleto.entity.Basic.GiftElem;
import com.selleto.entity.Basic.MemberCommodity;
import com.selleto.entity.Basic.MemberPower;
import com.selleto.entity.Basic.PayInfo;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.RecommendUser;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Dialog {
    /**
     * Shared between the item-click and say-hello listeners and the list-fetch callback; it is
     * replaced each time the recommendation dialog is rebuilt for a new owner activity.
     */
    private static RecommendUserAdapter mRecommendUserAdapter;
    /**
     * Last built recommendation dialog; its owner activity is compared with the incoming context
     * to decide whether to rebuild or reuse it.
     */
    private static android.app.Dialog recommendDialog;

    /**
     * 创建重新上传头像弹框
     * @param context  上下文
     */
    public static void createUploadAvatarDialog(final Context context) {
        // Bottom-aligned sheet; the click handler casts the context to Activity, so callers must
        // pass an Activity.
        final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_upload_avatar, Gravity.BOTTOM);
        final Window mWindow = dialog.getWindow();
        RoundButton uploadButton = mWindow.findViewById(R.id.uploadButton);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector is set up for one square (1:1) cropped, non-GIF image with rotation
                // off, then launched with the values passed through unchanged.
                PictureSelectionModel mPictureSelect = Utils.getPictureSelector((Activity) context);
                mPictureSelect.enableCrop(true)
                        .isGif(false)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .rotateEnabled(false)
                        .cropCompressQuality(80)
                        .minimumCompressSize(500)
                        .selectionMode(PictureConfig.SINGLE);

                Utils.toPictureSelector(context, mPictureSelect, 1);
                // The sheet is dismissed after the selector has been launched, so it is gone when
                // the user returns from picking.
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void createRecommendDialog(final Context context) {
        // The dialog and its adapter are static and built once for each context passed in. Later
        // calls with that context reuse these views and listeners and only refetch the user list.
        if (recommendDialog == null || recommendDialog.getOwnerActivity() != context) {
            //创建对话框
            recommendDialog = Dialog.createDialog(context, R.layout.dialog_recommend_user, Gravity.CENTER);
            // The cast makes a non-Activity context fail here with ClassCastException; the owner
            // set here is what the reuse check above compares against.
            recommendDialog.setOwnerActivity((Activity) context);
            Window mWindow = recommendDialog.getWindow();

            IconFontTextView closeIcon = mWindow.findViewById(R.id.closeIcon);
            RecyclerView mRecyclerView = mWindow.findViewById(R.id.recyclerView);
            RoundButton sayHelloButton = mWindow.findViewById(R.id.sayHelloButton);
            View noRecommend = mWindow.findViewById(R.id.noRecommend);

            //初始化表格
            WidgetUtils.initGridRecyclerView(mRecyclerView, 3, 0);

            //初始化适配器
            mRecommendUserAdapter = new RecommendUserAdapter();

            //点选择按钮
            mRecommendUserAdapter.setOnItemClickListener((itemView, item, position) -> {
                // Toggles the tapped user's flag in place on the shared item; notifyDataSetChanged
                // then redraws every cell of the three-column grid.
                item.setChoice(!item.getChoice());
                Dialog.mRecommendUserAdapter.notifyDataSetChanged();
            });

            //点击打招呼
            sayHelloButton.setOnClickListener(v -> {
                Map<String, Object> params = new TreeMap<String, Object>();
                JSONArray user_ids = new JSONArray();

                // Collects the ids of chosen users, then sets every item back to chosen as it
                // goes, so the data returns to all selected whether or not the request succeeds.
                for (RecommendUser item : mRecommendUserAdapter.getData()) {
                    if (item.getChoice()) {
                        user_ids.add(item.getUser_id());
                    }
                    item.setChoice(true);
                }

                // The ids go as a JSON array; when nothing was chosen an empty array is still
                // sent.
                params.put("user_ids", user_ids);
                new HttpUtils().post(context, "chat/batchSayHello", params, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        // Closes only on success; on error the toast appears and the dialog stays
                        // open for another try.
                        recommendDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        XToastUtils.toast(message);
                    }
                });
            });

            //暂时没有推荐对象
            noRecommend.setOnClickListener(v -> {
                // Stores an epoch time in seconds one hour ahead, e.g. a current time of 1000 s
                // stores 4600.
                SettingSPUtils.getInstance().setRecommendTime(System.currentTimeMillis() / 1000 + 3600);
                recommendDialog.dismiss();
            });

            //关闭对话框
            closeIcon.setOnClickListener(v -> {
                recommendDialog.dismiss();
            });

            mRecyclerView.setAdapter(mRecommendUserAdapter);
            recommendDialog.setCancelable(true);
            recommendDialog.setCanceledOnTouchOutside(true);
        }

        //判断对话框状态
        if (recommendDialog.isShowing()) {
            return;
        }
        new HttpUtils().post(context, "User/getRecommendUserList", new TreeMap<String, Object>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // The dialog is only shown when the server returns at least one user; an empty
                // list and any error (the empty onError) leave it hidden without notice.
                List<RecommendUser> recommendUserList = JSONObject.parseArray(response.data, RecommendUser.class);

                //判断用户列表
                if (recommendUserList.size() <= 0) {
                    return;
                }

                // Every fetched user starts chosen, so pressing say-hello without changes greets
                // all of them.
                for (RecommendUser item : recommendUserList) {
                    item.setChoice(true);
                }

                mRecommendUserAdapter.refresh(recommendUserList);
                recommendDialog.show();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 创建礼物商城弹框
     *
     * @param context 上下文
     * @param user_id 用户ID
     */
    public static void createGiftMallDialog(final Context context, final int user_id) {
        new HttpUtils().post(context, "mall/getGiftCommodityList", new TreeMap<String, Object>(), true, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                final JSONObject resObj = JSONObject.parseObject(response.data);
                // Both the commodity list and the coin balance come from the same response object.
                final List<GiftCommodity> giftCommodityList = JSONObject.parseArray(resObj.getString("gift_commodity_list"), GiftCommodity.class);
                final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_gift_mall, Gravity.BOTTOM);
                final Window mWindow = dialog.getWindow();
                RecyclerView mRecyclerView = mWindow.findViewById(R.id.recyclerView);
                TextView coin = mWindow.findViewById(R.id.coin);
                RoundButton rechargeBtn = mWindow.findViewById(R.id.rechargeBtn);
                RoundButton giftGiveBtn = mWindow.findViewById(R.id.giftGiveBtn);

                //初始化Recyclerview表格
                WidgetUtils.initGridRecyclerView(mRecyclerView, 5, 0);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                coin.setText(resObj.getString("coin"));

                //初始化适配器
                final GiftCommodityAdapter adapter = new GiftCommodityAdapter();
                adapter.refresh(giftCommodityList);

                //充值
                rechargeBtn.setOnClickListener(v -> ActivityUtils.startActivity(RechargeActivity.class));

                //送礼
                giftGiveBtn.setOnClickListener(v -> {
                    // A negative selection position means no gift was tapped yet; the user is
                    // asked to pick one and nothing is sent.
                    if (adapter.getSelectPosition() < 0) {
                        XToastUtils.toast("请选择要赠送的礼物");
                        return;
                    }

                    Map<String, Object> params = new TreeMap<String, Object>();
                    // The request pairs the chosen gift's id with the recipient passed into this
                    // method.
                    params.put("gift_commodity_id", adapter.getSelectItem().getGift_commodity_id());
                    params.put("user_id", user_id);
                    new HttpUtils().post(context, "mall/giftGive", params, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            dialog.dismiss();
                            // The mall is closed first, then the gift-sent dialog shows the
                            // GiftElem parsed from the reply.
                            Dialog.createGiftGiveDialog(context, JSONObject.parseObject(response.data, GiftElem.class));
                        }

                        @Override
                        public void onError(String message) {
                            XToastUtils.toast(message);
                        }
                    });
                });

                // A tap only stores the position in the adapter; the give button reads it back
                // through getSelectPosition and getSelectItem.
                adapter.setOnItemClickListener((itemView, item, position) -> adapter.setSelectPosition(position));

                mRecyclerView.setAdapter(adapter);
                dialog.show();
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }

    /**
     * 创建送礼弹框
     * @param context 上下文
     * @param gift 礼物
     */
    public static void createGiftGiveDialog(final Context context, GiftElem gift) {
        // Centered dialog that shows the gift image and closes itself after 1000 ms unless the
        // user closes it earlier.
        final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_gift_give, Gravity.CENTER);
        final Window dialog_window = dialog.getWindow();
        final ImageView giftUrlIV = dialog_window.findViewById(R.id.giftUrl);
        Glide.with(giftUrlIV)
                .load(gift.getGift_url())
                .apply(GlideMediaLoader.getRequestOptions())
                .placeholder(R.drawable.xui_ic_default_img).into(giftUrlIV);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The timer is posted on the image view, so it runs on that view's thread one second after
        // show.
        giftUrlIV.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * 创建推送弹框
     *
     * @param pushSP    推送配置
     * @param context   上下文
     */
    public static android.app.Dialog createPushDialog(final Context context, final SettingSPUtils pushSP) {
        // The dialog is returned so the caller can keep or close it; cancel() rather than
        // dismiss() is used below so any OnCancelListener the caller sets also fires.
        final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_push, Gravity.CENTER);
        final Window dialog_window = dialog.getWindow();

        final RoundButton toPushSetButton = dialog_window.findViewById(R.id.toPushSetButton);
        final TextView noReminder = dialog_window.findViewById(R.id.noReminder);
        final IconFontTextView closeIcon = dialog_window.findViewById(R.id.closeIcon);

        // Opens the push settings but leaves the dialog open.
        toPushSetButton.setOnClickListener(v -> Utils.toPushSet(context));

        noReminder.setOnClickListener(v -> {
            // The no-reminder flag is saved before the dialog is cancelled.
            pushSP.setIsNoReminderPush(true);
            dialog.cancel();
        });

        closeIcon.setOnClickListener(v -> dialog.cancel());

        dialog.show();
        return dialog;
    }

    /**
     * 查看用户联系方式
     *
     * @param context 上下文
     * @param user_id 用户ID
     */
    public static void createSeeUserContactDialog(final Context context, int user_id) {
        Map<String, Object> params = new TreeMap<>();
        params.put("user_id", user_id);
        new HttpUtils().post(context, "user/seeUserContact", params, true, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_see_user_contact, Gravity.CENTER);
                final Window mWindow = dialog.getWindow();
                LinearLayout wechatBox = mWindow.findViewById(R.id.wechat_box);
                TextView wechat = mWindow.findViewById(R.id.wechat);
                TextView copyWechatButton = mWindow.findViewById(R.id.copy_wechat_btn);
                LinearLayout qqBox = mWindow.findViewById(R.id.qq_box);
                TextView qq = mWindow.findViewById(R.id.qq);
                TextView copyQqButton = mWindow.findViewById(R.id.copy_qq_btn);
                LinearLayout mobileBox = mWindow.findViewById(R.id.mobile_box);
                TextView mobile = mWindow.findViewById(R.id.mobile);
                TextView copyMobileButton = mWindow.findViewById(R.id.copy_mobile_btn);
                IconFontTextView closeIcon = mWindow.findViewById(R.id.closeIcon);

                // Each getter's value is compared with equals(""), so each must return a non-null
                // string or a NullPointerException is thrown.
                final ContactSet contactSet = JSONObject.parseObject(response.data, ContactSet.class);

                // Each of the three contact rows is hidden when its value is empty; otherwise it
                // shows the value and a copy button that copies it and confirms with a toast.
                if (contactSet.getWechat().equals("")) wechatBox.setVisibility(View.GONE);
                else {
                    wechatBox.setVisibility(View.VISIBLE);
                    wechat.setText(contactSet.getWechat());
                    //复制微信
                    copyWechatButton.setOnClickListener(v -> {
                        Utils.toCopy(context, contactSet.getWechat());
                        XToastUtils.toast("复制成功");
                    });
                }

                if (contactSet.getQq().equals("")) qqBox.setVisibility(View.GONE);
                else {
                    qqBox.setVisibility(View.VISIBLE);
                    qq.setText(contactSet.getQq());
                    //复制QQ
                    copyQqButton.setOnClickListener(v -> {
                        Utils.toCopy(context, contactSet.getQq());
                        XToastUtils.toast("复制成功");
                    });
                }

                if (contactSet.getMobile().equals("")) mobileBox.setVisibility(View.GONE);
                else {
                    mobileBox.setVisibility(View.VISIBLE);
                    mobile.setText(contactSet.getMobile());
                    //复制手机
                    copyMobileButton.setOnClickListener(v -> {
                        Utils.toCopy(context, contactSet.getMobile());
                        XToastUtils.toast("复制成功");
                    });
                }

                //关闭按钮
                closeIcon.setOnClickListener(v -> dialog.cancel());

                dialog.show();
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }

    /**
     * 创建会员商品弹框
     *
     * @param context 上下文
     * @param type    会员类型 1 VIP会员 2 离线特权 3 SVIP会员
     * @param swipeTo 移到首位显示的会员特权下标
     */
    public static void createMemberCommodityDialog(final Context context, int type, final int swipeTo) {
        // The commodity at index 1, the second entry, is preselected once the list loads.
        final int defaultSelectPosition = 1;
        Map<String, Object> params = new TreeMap<>();
        params.put("type", type);
        new HttpUtils().post(context, "mall/getMemberCommodityList", params, true, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                final android.app.Dialog dialog = Dialog.createDialog(context, R.layout.dialog_member_commodity, Gravity.BOTTOM);
                final Window mWindow = dialog.getWindow();
                final EasyIndicator indicator = mWindow.findViewById(R.id.indicator);

                // Titles are ordered so tab index equals type minus 1.
                String[] baseTabTitles = {"VIP会员", "离线特权", "SVIP会员"};
                indicator.setTabTitles(baseTabTitles);

                BannerLayout banner = mWindow.findViewById(R.id.banner);
                RecyclerView commodityRecyclerView = mWindow.findViewById(R.id.commodityRecyclerView);
                RoundButton submitOrderButton = mWindow.findViewById(R.id.submit_order_button);
                String name = "";
                int tabIndex = 0;
                // Type 1 selects tab 0 at once; types 2 and 3 only set tabIndex and name; any
                // other type leaves name empty and tabIndex 0.
                switch (type) {
                    case 1:
                        indicator.onPageSelected(0);
                        indicator.onPageScrolled(0, 0, 0);
                        name = "VIP会员";
                        break;
                    case 2:
                        tabIndex = 1;
                        name = "离线特权";
                        break;
                    case 3:
                        tabIndex = 2;
                        name = "SVIP会员";
                        break;
                }

                final int finalPosition = tabIndex;
                // After 100 ms, by which time the dialog has been shown, the indicator is moved to
                // the tab of the requested type.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        indicator.onPageSelected(finalPosition);
                        indicator.onPageScrolled(finalPosition, 0, 0);
                    }
                }, 100);

                //切换会员类型
                indicator.setOnTabClickListener((tab, position) -> {
                    // Tab position maps to type by adding 1, e.g. tab 2 gives type 3; the current
                    // type is ignored, anything else closes this dialog and fetches a new one with
                    // the first privilege in front.
                    int newType = position + 1;
                    if (newType == type) return;
                    dialog.dismiss();
                    Dialog.createMemberCommodityDialog(context, newType, 0);
                });

                // The button label is the fixed prefix followed by the type's name, so an unknown
                // type shows just the prefix.
                submitOrderButton.setText("立即开通" + name);

                commodityRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                final MemberCommodityAdapter commodityAdapter = new MemberCommodityAdapter();
                commodityAdapter.setOnItemClickListener((itemView, item, position) -> commodityAdapter.setSelectPosition(position));
                commodityRecyclerView.setAdapter(commodityAdapter);

                final MemberPowerAdapter powerAdapter = new MemberPowerAdapter();
                banner.setAdapter(powerAdapter);

                submitOrderButton.setOnClickListener(v -> {
                    Map<String, Object> params = new TreeMap<>();
                    // Relies on the adapter's selection, which is preset to index 1 when the list
                    // loads.
                    params.put("member_commodity_id", commodityAdapter.getSelectItem().getMember_commodity_id());
                    new HttpUtils().post(context, "mall/submitMemberOrder", params, new HttpUtils.Callback() {
                        @Override
                        public void onSuccess(Response response) {
                            dialog.dismiss();
                            // The parsed PayInfo is handed to PayActivity under the "pay_info"
                            // key.
                            ActivityUtils.startActivity(PayActivity.class, "pay_info", JSONObject.parseObject(response.data, PayInfo.class));
                        }

                        @Override
                        public void onError(String message) {
                            XToastUtils.toast(message);
                        }
                    });
                });

                //初始化弹框信息
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                // The response data is parsed once for each of the two lists.
                final List<MemberCommodity> commodityList = JSONObject.parseArray(JSONObject.parseObject(response.data).getString("member_commodity_list"), MemberCommodity.class);
                final List<MemberPower> powerList = JSONObject.parseArray(JSONObject.parseObject(response.data).getString("member_power_list"), MemberPower.class);
                commodityAdapter.refresh(commodityList);
                commodityAdapter.setSelectPosition(defaultSelectPosition);

                // Moves the privilege at swipeTo to the front, e.g. [A, B, C] with swipeTo 2
                // becomes [C, A, B]; swipeTo must be a valid index or get throws
                // IndexOutOfBoundsException.
                MemberPower selectItem = powerList.get(swipeTo);
                powerList.remove(swipeTo);
                powerList.add(0, selectItem);
                powerAdapter.refresh(powerList);
                dialog.show();
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }

    /**
     * Inflates the layout with no parent, wraps it in a dialog of the default style and makes the
     * window full width with content height; BOTTOM and CENTER then set animation and gravity, and
     * any other gravity keeps those defaults.
     */
    public static android.app.Dialog createDialog(Context context, @LayoutRes int layoutId, int gravity) {
        android.app.Dialog dialog = new android.app.Dialog(context, R.style.default_dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, null);
        dialog.setContentView(view);
        final Window dialogWindow = dialog.getWindow();
        // Sets full width for every gravity; the CENTER branch later overrides only the width.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case Gravity.BOTTOM:
                dialogWindow.setWindowAnimations(R.style.bottom_dialog_style);   //修改动画效果
                dialogWindow.setGravity(Gravity.BOTTOM);
                break;
            case Gravity.CENTER:
                dialogWindow.setWindowAnimations(R.style.center_dialog_style);   //修改动画效果
                dialogWindow.setGravity(Gravity.CENTER);
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                // Width becomes 80% of the display, truncated to an int, e.g. a display 1080 px
                // wide gives 864 px.
                params.width = (int) (display.getWidth() * 0.8);  //设置宽度
                dialogWindow.setAttributes(params);
                break;
            default:
        }

        return dialog;
    }

}
