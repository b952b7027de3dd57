/*
 * Card view for one dynamic post. initViews inflates the layout, looks up the child views,
 * attaches a nine-grid image adapter and wires the click handlers. setDynamicInfo then fills every
 * view from a DynamicInfo. The handlers read the mDynamicInfo field, so setDynamicInfo has to run
 * before any tap. Liking and deleting go through HttpUtils posts. A successful like edits the held
 * DynamicInfo and calls setDynamicInfo again to redraw. The heartbeat button receives the author's
 * User, and tapping an image opens a preview.
 */
package com.selleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selleto.R;
import com.selleto.activity.DynamicTopicInfoActivity;
import com.selleto.activity.ReportActivity;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.DynamicInfo;
import com.selleto.utils.Api;
import com.selleto.utils.Dialog;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.Utils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.imageview.nine.ItemImageClickListener;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageView;
import com.xuexiang.xui.widget.imageview.nine.NineGridImageViewAdapter;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Dynamic extends LinearLayout {

    RadiusImageView mAvatar;
    TextView mName;
    Gender mGender;
    View mRealName;
    View mRealPerson;
    HeartbeatBtn mHeartbeatBtn;
    TextView mText;
    NineGridImageView mImages;
    View giftBox;
    IconFontTextView mFabulousIcon;
    TextView mFabulous;
    TextView mComment;
    TextView mTimeBrowseCity;
    TextView mTopicName;
    IconFontTextView mMore;

    View commentBox;
    View mFabulousBox;

    /**
     * Raw-typed adapter working on ImageViewInfo items; it loads each grid cell from the item's
     * URL.
     */
    NineGridImageViewAdapter mAdapter;

    public Dynamic(Context context) {
        super(context);
        initViews();
    }

    public Dynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public Dynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here, so the lookups and listeners exist whichever constructor the
     * layout inflater uses.
     */
    private void initViews() {
        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout, which the findViewById calls below then search.
        inflate(getContext(), R.layout.dynamic, this);

        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mGender = findViewById(R.id.gender);
        mRealName = findViewById(R.id.real_name);
        mRealPerson = findViewById(R.id.real_person);
        mHeartbeatBtn =  findViewById(R.id.heartbeatBtn);
        mText = findViewById(R.id.text);
        mImages = findViewById(R.id.images);

        giftBox = findViewById(R.id.giftBox);
        commentBox = findViewById(R.id.commentBox);
        mComment = findViewById(R.id.comment);

        mFabulousBox = findViewById(R.id.fabulousBox);
        mFabulous = findViewById(R.id.fabulous);
        mFabulousIcon = findViewById(R.id.fabulousIcon);
        mTimeBrowseCity = findViewById(R.id.time_browse_city);
        mTopicName = findViewById(R.id.topicName);
        mMore = findViewById(R.id.more);

        mAdapter = new NineGridImageViewAdapter<ImageViewInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageViewInfo imageInfo) {
                // Each cell loads its URL through Glide with the preview loader's shared request
                // options, showing the default image until the load finishes.
                Glide.with(imageView.getContext())
                        .load(imageInfo.getUrl())
                        .apply(GlideMediaLoader.getRequestOptions())
                        .placeholder(R.drawable.xui_ic_default_img)
                        .into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        mImages.setAdapter(mAdapter);

        // initListeners calls setters on the view fields, so it must come after all the lookups
        // above.
        initListeners();
    }

    private void initListeners() {
        // Opens the author's profile; like the other handlers, it reads mDynamicInfo at tap time,
        // so it reflects the latest bind.
        mAvatar.setOnClickListener((v) -> {
            Api.getInstance().toUserInfo(mDynamicInfo.getUser_info());
        });

        giftBox.setOnClickListener((v) -> {

            // Opens the gift dialog addressed to the post author's user id.
            Dialog.createGiftMallDialog(getContext(),mDynamicInfo.getUser_id());
        });

        mFabulousBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new TreeMap<>();

                params.put("dynamic_id", mDynamicInfo.getDynamic_id());

                // The current like state picks the endpoint: a liked post posts the remove call,
                // an unliked one posts the like call.
                String url = mDynamicInfo.getIs_fabulous() ? "dynamic/removeDynamicFabulous" :"dynamic/dynamicFabulous";

                new HttpUtils().post(getContext(), url, params, new HttpUtils.Callback() {
                    @Override
                    public void onSuccess(Response response) {
                        // The count is adjusted from the old flag before the flag is flipped. For
                        // example, 5 likes while unliked becomes 6 and liked, and a second
                        // successful tap returns it to 5 and unliked. setDynamicInfo then redraws
                        // the count, icon and colours.
                        if(mDynamicInfo.getIs_fabulous()){
                            mDynamicInfo.setFabulous(mDynamicInfo.getFabulous() -1 );
                        }else{
                            mDynamicInfo.setFabulous(mDynamicInfo.getFabulous() +1 );
                        }

                        mDynamicInfo.setIs_fabulous(!mDynamicInfo.getIs_fabulous());
                        XToastUtils.toast(response.msg);
                        setDynamicInfo(mDynamicInfo);
                    }

                    @Override
                    public void onError(String err) {
                        XToastUtils.toast(err);
                    }
                });
            }
        });

        mImages.setItemImageClickListener(new ItemImageClickListener<ImageViewInfo>() {
            @Override
            public void onItemImageClick(ImageView imageView, int index, List<ImageViewInfo> list) {
                // record each thumbnail's on-screen bounds for the preview transition
                for (int i = 0; i < mImages.getChildCount(); i++) {

                    Rect mRect = new Rect();
                    mImages.getChildAt(i).getGlobalVisibleRect(mRect);
                    // Child i is paired with list entry i, so each bound lands on the matching
                    // image only while the grid's child order follows the list order.
                    list.get(i).setBounds(mRect);
                }
                // The preview gets the Activity from the thumbnail's context, the tapped index and
                // the list now carrying on-screen bounds.
                Utils.previewImage((Activity) imageView.getContext(), index, list);
            }
        });

        mMore.setOnClickListener((v)->{
            // The sheet has a single item, labelled delete for the user's own post and report
            // otherwise; the click handler re-checks is_self to pick the matching action.
            new BottomSheet.BottomListSheetBuilder(getContext())
                .addItem(mDynamicInfo.getIs_self() ? "删除" : "举报").setIsCenter(true)
                .setOnSheetItemClickListener(
                    (dialog, itemView, position, tag) -> {
                        dialog.dismiss();

                        if(!mDynamicInfo.getIs_self()){
                            ActivityUtils.startActivity(ReportActivity.class, "user_id", mDynamicInfo.getUser_id());
                        }else{
                            Map<String, Object> params = new TreeMap<>();
                            params.put("dynamic_id", mDynamicInfo.getDynamic_id());

                            // Inside the lambda, this is the enclosing Dynamic, so the delete
                            // callback gets the card; on success it only shows the server message.
                            new HttpUtils().post(getContext(), "dynamic/delDynamic", params, new DynamicDeleteCallback(this));
                        }
                    }
            ).build().show();
        });
    }

    DynamicInfo mDynamicInfo;
    /**
     * Keeps the info for the click handlers and rebinds every view from it; it is also called
     * after a like succeeds to redraw the card.
     */
    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.mDynamicInfo = dynamicInfo;

        Glide.with(mAvatar)
            .load(mDynamicInfo.getUser_info().getAvatar())
            .apply(GlideMediaLoader.getRequestOptions())
            .placeholder(R.drawable.xui_ic_default_img)
            .into(mAvatar);

        // Own posts hide the heartbeat button and pass it no User; other posts give it the
        // author's User so its label follows that user's heartbeat and chat flags.
        if(dynamicInfo.getIs_self()){
            mHeartbeatBtn.setVisibility(GONE);
        }else{
            mHeartbeatBtn.setVisibility(VISIBLE);
            mHeartbeatBtn.setUserInfo(dynamicInfo.getUser_info());
        }

        // A zero count shows the comment label text instead of a number: 0 shows the label, 3
        // shows "3".
        mComment.setText(mDynamicInfo.getComment() == 0 ? "评论" : Integer.toString(mDynamicInfo.getComment()));

        mFabulous.setText(Integer.toString(mDynamicInfo.getFabulous()));

        // Liked posts colour both the solid icon and the count with the primary colour; unliked
        // posts use the plain icon and grey.
        if (mDynamicInfo.getIs_fabulous()){
            mFabulousIcon.setText(R.string.fabulous_solid_icon);
            mFabulousIcon.setTextColor(getResources().getColor(R.color.iconColorPrimary));
            mFabulous.setTextColor(getResources().getColor(R.color.iconColorPrimary));
        }else{
            mFabulousIcon.setText(R.string.fabulous_icon);
            mFabulousIcon.setTextColor(getResources().getColor(R.color.colorSecondaryGrey));
            mFabulous.setTextColor(getResources().getColor(R.color.colorSecondaryGrey));
        }

        mName.setText(mDynamicInfo.getUser_info().getName());


        mGender.setGender(mDynamicInfo.getUser_info().getGender());
        mGender.setAge(mDynamicInfo.getUser_info().getAge());

        mRealName.setVisibility(mDynamicInfo.getUser_info().getIs_real_name_auth() ? View.VISIBLE :View.GONE);
        mRealPerson.setVisibility(mDynamicInfo.getUser_info().getIs_real_person_auth() ? View.VISIBLE :View.GONE);

        mText.setText(this.mDynamicInfo.getText());

        // Joins the create time, the browse count inside the browse label and the city into one
        // line with fixed separators.
        mTimeBrowseCity.setText(this.mDynamicInfo.getCreate_time() + " 浏览" + this.mDynamicInfo.getBrowse() + "次 "+this.mDynamicInfo.getCity());

        // Without a topic the tag is hidden. With one, its listener is replaced on each bind, so a
        // tap opens the topic currently held.
        if(this.mDynamicInfo.getDynamic_topic_info() != null){
            mTopicName.setVisibility(VISIBLE);
            mTopicName.setText("# "+this.mDynamicInfo.getDynamic_topic_info().getName());
            mTopicName.setSelected(true);

            mTopicName.setOnClickListener((v)->{
                ActivityUtils.startActivity(DynamicTopicInfoActivity.class, "dynamic_topic_info", this.mDynamicInfo.getDynamic_topic_info());
            });
        }else{
            mTopicName.setVisibility(GONE);
        }

        // Each image URL string is wrapped in an ImageViewInfo so the grid adapter and the preview
        // work on the same list type.
        ArrayList<ImageViewInfo> imageInfo = new ArrayList<>();
        for (String image : this.mDynamicInfo.getImages()) {
            imageInfo.add(new ImageViewInfo(image));
        }
        mImages.setImagesData(imageInfo, 0);
    }

}
