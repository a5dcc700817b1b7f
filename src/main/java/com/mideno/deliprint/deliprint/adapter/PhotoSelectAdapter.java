/*
 * Shows picked photos in a grid with an optional trailing cell for adding more, and forwards taps
 * to an OnPhotoItemListener. With showType 0 the grid is editable: one cell per path plus an add
 * cell, capped at MAX cells in total. Any other showType lists only the photos. showType 1 also
 * hides the delete icon and treats paths as URI strings rather than file paths. The listener must
 * be set through setOnPhotoItemListener before any cell is tapped, because every click handler
 * calls it directly.
 */
package com.mideno.deliprint.deliprint.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the caller's list, which is then read directly, so changes
     * the caller makes show after the adapter is notified.
     */
    private List<String> photoPaths = new ArrayList<>();
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    public static final int MAX = 4;

    /**
     * 0 selects the editable mode with an add cell; other values hide the add cell.
     */
    private int mShowType = 0;


    private OnPhotoItemListener onPhotoItemListener;


    public PhotoSelectAdapter(Context context, List<String> paths, int showType) {
        photoPaths = paths;
        mContext = context;
        mShowType = showType;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ADD:
                // The add cell keeps the size set in its layout.
                view = inflater.inflate(R.layout.item_add_photo, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.item_add_photor_item, parent, false);
                // photos

                int screenWidth = MyApplication.context.getResources().getDisplayMetrics().widthPixels;

                // Four cells per row across the screen less 20dp: at 1080px and density 3 the
                // width is (1080 - 60) / 4 = 255px and the height is 255 - 45 = 210px.
                view.getLayoutParams().width = (screenWidth - DensityUtil.dip2px(MyApplication.context, 20)) / 4;
                view.getLayoutParams().height = (screenWidth - DensityUtil.dip2px(MyApplication.context, 20)) / 4 - DensityUtil.dip2px(MyApplication.context, 15);
                break;
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            Uri uri = null;
            // Only showType 1 hides the delete icon and parses the path as a URI; other values
            // take it as a local file path.
            if (mShowType == 1) {
                holder.ivDetele.setVisibility(View.GONE);
            }
            // An empty path leaves uri null for Glide.
            if (!TextUtils.isEmpty(photoPaths.get(position))) {
                if (mShowType == 1) {
                    holder.ivDetele.setVisibility(View.GONE);
                    uri = Uri.parse(photoPaths.get(position));
                } else {
                    uri = Uri.fromFile(new File(photoPaths.get(position)));
                }
            }
            // thumbnail(0.1f) shows a tenth-size load first while the full image loads.
            Glide.with(mContext)
                    .load(uri)
                    .thumbnail(0.1f)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .into(holder.ivPhoto);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder was bound at.
                    onPhotoItemListener.onPhotoItemSelected(position, holder.ivPhoto);
                }
            });
            holder.ivDetele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoItemListener.onPhotoItemDetele(position, holder.ivPhoto);

                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell passes its position, which equals the number of photos.
                    onPhotoItemListener.onAddItemSelected(position);
                }
            });
        }
    }

    public void setOnPhotoItemListener(OnPhotoItemListener onPhotoItemListener) {
        this.onPhotoItemListener = onPhotoItemListener;
    }

    @Override
    public int getItemCount() {
        // With 2 paths there are 3 cells, the last being the add cell; with 4 paths the count 5 is
        // capped to 4, so only photos are shown.
        if (mShowType == 0) {
            int count = photoPaths.size() + 1;
            if (count > MAX) {
                count = MAX;
            }
            return count;
        } else
            return photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In editable mode the add type is used only at the position equal to the path count, so 3
        // paths put the add cell at position 3.
        if (mShowType != 0 || (position != photoPaths.size() || position == 4)) {
            return TYPE_PHOTO;
        }
        return TYPE_ADD;
    }

    /**
     * @desc 图片点击回调接口
     */

    public interface OnPhotoItemListener {

        /**
         * Called when a photo cell's image is tapped.
         */
        void onPhotoItemSelected(int position, ImageView ivPhoto);

        /**
         * Called when a photo cell's delete icon is tapped.
         */
        void onPhotoItemDetele(int position, ImageView ivPhoto);

        /**
         * Called when the trailing add cell is tapped.
         */
        void onAddItemSelected(int position);
    }

    /**
     * Holds the image and delete icon looked up once per created view; add cells are used only
     * through itemView.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivDetele;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDetele = (ImageView) itemView.findViewById(R.id.iv_detele);
        }
    }
}
