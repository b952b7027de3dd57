// Stand-in for XUI's StatefulLayout (the library is not served): a FrameLayout whose layout
// children are the content. showCustom puts an overlay on top (the last child, a vertical
// LinearLayout of ImageView, message TextView and Button; the button only with button text, its
// click runs the options' listener); showContent hides the overlay again. The overlay is
// transparent and lets touches it does not use through to the content.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatefulLayout extends FrameLayout {

    private LinearLayout mOverlay;
    private ImageView mImage;
    private TextView mMessage;
    private Button mButton;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        if (mOverlay != null) mOverlay.setVisibility(GONE);
    }

    public void showCustom(CustomStateOptions options) {
        if (mOverlay == null) {
            mOverlay = new LinearLayout(getContext());
            mOverlay.setOrientation(LinearLayout.VERTICAL);
            mOverlay.setGravity(Gravity.CENTER);
            mImage = new ImageView(getContext());
            mMessage = new TextView(getContext());
            mMessage.setTextColor(Color.GRAY);
            mMessage.setGravity(Gravity.CENTER);
            mButton = new Button(getContext());
            mOverlay.addView(mImage);
            mOverlay.addView(mMessage);
            mOverlay.addView(mButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mImage.setImageResource(options.image);
        mMessage.setText(options.message);
        mButton.setText(options.buttonText);
        mButton.setVisibility(options.buttonText != null ? VISIBLE : GONE);
        mButton.setOnClickListener(options.buttonClickListener);
        mOverlay.setVisibility(VISIBLE);
    }
}
