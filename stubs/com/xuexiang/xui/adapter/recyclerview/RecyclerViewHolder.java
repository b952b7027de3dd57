// Stand-in for XUI's RecyclerViewHolder (the library is not served): cached view lookup and
// chainable setters. getView is generic because the app assigns its result without a cast.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder text(int id, @StringRes int textId) {
        ((TextView) getView(id)).setText(textId);
        return this;
    }

    public RecyclerViewHolder textColorId(int id, int colorId) {
        ((TextView) getView(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    public RecyclerViewHolder visible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    /** A null listener clears the one a recycled row had. */
    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder image(int id, int imageId) {
        ((ImageView) getView(id)).setImageResource(imageId);
        return this;
    }

    public RecyclerViewHolder backgroundResId(int id, int backgroundId) {
        getView(id).setBackgroundResource(backgroundId);
        return this;
    }

    public RecyclerViewHolder select(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }
}
