// Stand-in for CityPicker's CityPicker (the library is not served): a full-screen dialog with a
// search box, a locate row, the hot cities and all cities of the ICityCenter, grouped by initial.
package com.xuexiang.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.data.ICityCenter;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;
import com.xuexiang.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the picker as a plain full-screen Dialog at show(): a search row, the locate row, the hot
 * cities, then the ICityCenter's cities with a header each time the pinyin initial changes (empty
 * pinyin goes under '#'). Typing replaces the list with searchCity results, and clearing the box
 * restores it. The locate row asks the OnPickListener to locate unless it is already locating or
 * has located, and posts the answer to the main thread. Once the state is 132, a tap picks the
 * located city at position 0. Picking dismisses the dialog before onPick; cancelling calls
 * onCancel, and the animation flag is ignored.
 */
public class CityPicker {
    private static final int LOCATING = 123;
    private static final int SUCCESS = 132;
    private static ICityCenter sCityCenter;

    private final FragmentActivity mActivity;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private Dialog mDialog;
    private LinearLayout mList;
    private TextView mLocateRow;
    private int mLocateState;
    private LocatedCity mLocatedCity;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** The source of all cities and of the search. */
    public static void setICityCenter(ICityCenter cityCenter) {
        sCityCenter = cityCenter;
    }

    /** No animation in the stand-in. */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities = hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        Context context = mActivity;
        mDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        mDialog.setOnCancelListener(d -> mOnPickListener.onCancel());

        EditText search = new EditText(context);
        search.setHint("输入城市名搜索");
        search.setSingleLine();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    showAll();
                } else {
                    showResults(keyword);
                }
            }
        });
        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> mDialog.cancel());
        LinearLayout bar = new LinearLayout(context);
        bar.addView(search, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(cancel);

        mLocateRow = row("点击定位当前城市");
        mLocateRow.setOnClickListener(v -> {
            if (mLocateState == SUCCESS) {
                pick(0, mLocatedCity);
            } else if (mLocateState != LOCATING) {
                mLocateState = LOCATING;
                mLocateRow.setText("正在定位…");
                mOnPickListener.onLocate((location, state) -> new Handler(Looper.getMainLooper()).post(() -> {
                    mLocateState = state;
                    mLocatedCity = location;
                    mLocateRow.setText(state == SUCCESS ? location.getName() : "定位失败，点击重试");
                }));
            }
        });

        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mList);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showAll();
        mDialog.setContentView(root);
        mDialog.show();
    }

    private void showAll() {
        mList.removeAllViews();
        header("当前定位");
        mList.addView(mLocateRow);
        header("热门城市");
        for (int i = 0; i < mHotCities.size(); i++) {
            addCity(i, mHotCities.get(i));
        }
        List<City> all = sCityCenter == null ? new ArrayList<>() : sCityCenter.getAllCities();
        String letter = null;
        for (int i = 0; i < all.size(); i++) {
            String pinyin = all.get(i).getPinyin();
            String initial = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (!initial.equals(letter)) {
                letter = initial;
                header(letter);
            }
            addCity(i, all.get(i));
        }
    }

    private void showResults(String keyword) {
        mList.removeAllViews();
        List<City> found = sCityCenter == null ? new ArrayList<>() : sCityCenter.searchCity(keyword);
        for (int i = 0; i < found.size(); i++) {
            addCity(i, found.get(i));
        }
        if (found.isEmpty()) {
            header("没有找到该城市");
        }
    }

    private void addCity(int position, City city) {
        TextView row = row(city.getName());
        row.setOnClickListener(v -> pick(position, city));
        mList.addView(row);
    }

    private void pick(int position, City city) {
        mDialog.dismiss();
        mOnPickListener.onPick(position, city);
    }

    private void header(String text) {
        TextView header = row(text);
        header.setTextSize(13);
        header.setTextColor(Color.GRAY);
        header.setBackgroundColor(0xFFF0F0F0);
        mList.addView(header);
    }

    private TextView row(String text) {
        TextView view = new TextView(mActivity);
        int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }
}
