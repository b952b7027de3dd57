// Stand-in for XUI's BaseTagAdapter (the library is not served): a list adapter that inflates
// getLayoutId() for every tag and lets convert() bind it. It also keeps the selected positions
// that FlowTagLayout shows and changes.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    final List<Integer> mSelectedPositions = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    protected abstract H newViewHolder(View convertView);

    protected abstract int getLayoutId();

    protected abstract void convert(H holder, T item, int position);

    /** Replaces the tags (the selection is cleared) and refreshes the layout. */
    public void clearAndAddTags(List<T> tags) {
        setData(tags);
        notifyDataSetChanged();
    }

    /** Replaces the tags and clears the selection; call notifyDataSetChanged() to show them. */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        mSelectedPositions.clear();
    }

    public void setSelectedPositions(List<Integer> positions) {
        mSelectedPositions.clear();
        mSelectedPositions.addAll(positions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        convert(newViewHolder(view), getItem(position), position);
        return view;
    }
}
