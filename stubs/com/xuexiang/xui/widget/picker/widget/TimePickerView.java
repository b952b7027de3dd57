// Stand-in for XUI's TimePickerView (the library is not served): a spinner DatePicker limited to
// the range and preset to the date. "确定" calls onTimeSelected(the picked day at 00:00, view)
// and closes.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener mListener;
    private final DatePicker mDatePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, int submitColor,
                          int cancelColor, Calendar date, Calendar startDate, Calendar endDate) {
        super(context, title, submitColor, cancelColor);
        mListener = listener;
        // A platform spinner DatePicker takes the place of XUI's own year, month and day wheels.
        mDatePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        mDatePicker.setCalendarViewShown(false);
        if (startDate != null) {
            mDatePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            mDatePicker.setMaxDate(endDate.getTimeInMillis());
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        mDatePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        mContent.addView(mDatePicker);
    }

    @Override
    void onSubmit(View view) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        mListener.onTimeSelected(picked.getTime(), view);
        dismiss();
    }
}
