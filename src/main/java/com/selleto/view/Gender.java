/*
 * Tag showing a gender symbol and an age on a gender-coloured background; Dynamic calls setGender
 * and setAge on each bind.
 */
package com.selleto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.R;

public class Gender extends Tag {
    public Gender(Context context) {
        super(context);
    }

    public Gender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAge(int age){
        mTagText.setText(Integer.toString(age));
    }

    public void setGender(int genderID){
        // Only 1 selects the male icon and background; every other value, 0 or unknown codes
        // included, takes the female branch.
        if(genderID == 1){
            mTagIcon.setText(R.string.male_icon);
            setBackgroundResource(R.drawable.gender_nan_bg);
        }else{
            mTagIcon.setText(R.string.female_icon);
            setBackgroundResource(R.drawable.gender_nv_bg);
        }
    }
}
