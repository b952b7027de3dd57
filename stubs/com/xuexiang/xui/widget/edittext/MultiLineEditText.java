// Stand-in for XUI's MultiLineEditText (the library is not served): a bordered box holding a
// multi-line EditText (child 0, at most 240 characters) and a "count/240" TextView (child 1).
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MultiLineEditText extends LinearLayout {

    private static final int MAX_COUNT = 240;

    private final EditText mEditText;

    public MultiLineEditText(Context context) {
        this(context, null);
    }

    public MultiLineEditText(Context context, AttributeSet attrs) {
        // The attrs go only to LinearLayout. XUI's MultiLineEditText reads its own XML attributes,
        // such as the maximum count and the hint, but this stub ignores them and keeps the limit
        // fixed at 240.
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = DensityUtils.dp2px(context, 8);
        setPadding(pad, pad, pad, pad);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.LTGRAY);
        border.setCornerRadius(pad / 2f);
        setBackground(border);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setMinLines(4);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        final TextView counter = new TextView(context);
        counter.setGravity(Gravity.END);
        counter.setTextColor(Color.GRAY);
        counter.setText("0/" + MAX_COUNT);
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                counter.setText(s.length() + "/" + MAX_COUNT);
            }
        });
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getContentText());
    }

    public String getContentText() {
        return mEditText.getText().toString();
    }
}
