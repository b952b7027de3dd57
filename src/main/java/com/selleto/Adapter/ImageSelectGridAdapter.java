/*
 * Shows picked media as a grid with an add tile after the last picture, up to a maximum count.
 * Tapping the add tile calls the host's listener, while the delete badge removes a picture from
 * the held list and updates the grid in place. The adapter keeps the list reference it is given,
 * so removals change the caller's list too. Each picture tile loads the cropped, compressed or
 * original path, with a placeholder for audio.
 */
package com.selleto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selleto.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {
    /**
     * 点击添加图片跳转
     */
    private OnAddPicClickListener mOnAddPicClickListener;

    /**
     * When false, every tile's delete badge is hidden, so pictures can be viewed but not removed.
     */
    private Boolean mAllowDel = true;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE a picture; both use one layout and differ
     * only in binding.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> mList = new ArrayList<>();

    /**
     * At this count the add tile disappears; defaults to 9.
     */
    private int mSelectMax = 9;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener, Boolean mAllowDel) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.mAllowDel = mAllowDel;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    /**
     * Unlike update, this does not notify the RecyclerView, so it suits setting the list before
     * the adapter is attached.
     */
    public void setSelectList(List<LocalMedia> list) {
        this.mList = list;
    }

    public void update(List<LocalMedia> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        //已选图片数少于最大数时多显示一个+号（添加按钮），否则不显示
        if (mList.size() < mSelectMax) {
            // With 3 of 9 picked this returns 4, the add tile at position 3; with 9 of 9 it
            // returns 9 and no add tile is shown.
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            //末尾的添加按钮
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 判断该位置是否为添加按钮
     */
    private boolean isShowAddItem(int position) {
        // The add tile is the one position just past the list, which exists only while the list is
        // below the maximum.
        return position == mList.size();
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelectPic;
        AppCompatImageView llDelete;

        public ViewHolder(View view) {
            super(view);
            ivSelectPic = view.findViewById(R.id.iv_select_pic);
            llDelete = view.findViewById(R.id.ll_delete);

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //未达到最大张数时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.ivSelectPic.setImageResource(R.drawable.ic_add_image);
            // The add tile sets its delete badge INVISIBLE rather than GONE, so it keeps the
            // badge's layout space.
            holder.ivSelectPic.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // 如果是拍照按钮隐藏删除按钮
            holder.llDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setOnClickListener(v -> {
                // The position is read at click time because earlier removals shift tiles after
                // this holder was bound; NO_POSITION means the tile is already leaving the list.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    mList.remove(index);
                    notifyItemRemoved(index);
                    // A full grid had no add tile; it comes back after the last picture.
                    if (mList.size() == mSelectMax - 1) {
                        // With a maximum of 9, deleting from 9 pictures leaves 8, so a new add
                        // tile is inserted at position 8.
                        notifyItemInserted(mList.size());
                    }
                    // Tiles after the removed one are rebound so their click handlers and images
                    // match their shifted positions.
                    notifyItemRangeChanged(index, mList.size());
                }
            });

            LocalMedia media = mList.get(position);
            int mimeType = media.getMimeType();
            String path;
            // A cropped-only picture shows its crop; any compressed picture shows its compressed
            // file; otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // 音频显示占位图，其他加载图片
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio gets a fixed placeholder since Glide is only asked to load image paths
                // here.
                holder.ivSelectPic.setImageResource(R.drawable.pic_audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.colorPrimaryDark)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.ivSelectPic);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // The position is read at click time, so it stays correct after deletions.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
        // Runs after both branches, so it overrides the VISIBLE set above and hides the badge on
        // picture and add tiles alike.
        if(!mAllowDel){
            holder.llDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Optional; when it is null, binding attaches no item click to picture tiles.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
