// Stand-in for XUI's OptionsPickerView (the library is not served): one NumberPicker wheel per
// option list (setPicker: one, setNPicker: two), preset to the builder's select options.
// "确定" calls onOptionsSelect(view, wheel1, wheel2 or 0, 0) and closes unless it returns true.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final int[] mSelected;
    private final List<NumberPicker> mWheels = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int submitColor, int cancelColor, int option1, int option2) {
        super(context, title, submitColor, cancelColor);
        mListener = listener;
        mSelected = new int[]{option1, option2};
    }

    public void setPicker(List<T> options) {
        setNPicker(options, null);
    }

    /**
     * Only two lists are taken here, so options3 always reaches the listener as 0; XUI's
     * setNPicker also takes a third list for a third wheel.
     */
    public void setNPicker(List<T> options1, List<T> options2) {
        mContent.removeAllViews();
        mWheels.clear();
        addWheel(options1);
        if (options2 != null) {
            addWheel(options2);
        }
    }

    private void addWheel(List<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            wheel.setDisplayedValues(names);
        }
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(mSelected[mWheels.size()], names.length - 1)));
        mContent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mWheels.add(wheel);
    }

    @Override
    void onSubmit(View view) {
        int option1 = mWheels.isEmpty() ? 0 : mWheels.get(0).getValue();
        int option2 = mWheels.size() > 1 ? mWheels.get(1).getValue() : 0;
        if (!mListener.onOptionsSelect(view, option1, option2, 0)) {
            dismiss();
        }
    }
}
