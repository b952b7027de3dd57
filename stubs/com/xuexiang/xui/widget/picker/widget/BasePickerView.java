// Stand-in for the base of XUI's pickers (the library is not served): a dialog at the bottom of
// the screen with a bar "取消" | title | "确定" above the picker's content. "取消" closes it;
// "确定" hands the choice to the subclass.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Unlike XUI, whose BasePickerView is public and by default adds its view to the activity's decor
 * view, using a Dialog only in dialog mode, this stub is a package-private Dialog subclass.
 */
abstract class BasePickerView extends Dialog {
    final LinearLayout mContent;

    BasePickerView(Context context, String title, int submitColor, int cancelColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(barText("取消", cancelColor, v -> dismiss()));
        TextView titleView = barText(title, Color.BLACK, null);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barText("确定", submitColor, this::onSubmit));
        root.addView(bar);
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        root.addView(mContent);
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, int color, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        int pad = DensityUtils.dp2px(getContext(), 15);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color != 0 ? color : Color.DKGRAY);
        view.setOnClickListener(listener);
        return view;
    }

    abstract void onSubmit(View view);
}
