/*
 * Shows picked photos or a video as a grid of cells. Each image is loaded from a file path with
 * Glide and carries a delete icon, and an add cell follows while fewer than maxPhoto items are
 * held. The add cell checks storage and camera permissions, requests them if needed, then asks the
 * OnAddMediaListener for as many items as are still free. The listener only receives the request
 * or the tapped position. mMediaList changes only through setData, setVideoData or removeElement,
 * each of which redraws the whole grid.
 */
package com.belsafen.app.OtherAdapters;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.permissions.RxPermissions;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ToastUtils;
import com.belsafen.app.View.RatioImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelectorAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * View types returned by getItemViewType: TYPE_ADD is the trailing add cell, and TYPE_MEDIA is
     * a cell holding one path from mMediaList.
     */
    private final int TYPE_ADD = 1;
    private final int TYPE_MEDIA = 2;
    // 默认最多9张图片
    private final int MAX_PHOTO_DEFAULT = 9;
    private int maxPhoto = MAX_PHOTO_DEFAULT;
    private OnAddMediaListener listener;
    /**
     * Read in onBindViewHolder to size each cell from the grid's width and span count.
     */
    private GridLayoutManager lm;

    /**
     * 照片集合
     */
    private ArrayList<String> mMediaList = new ArrayList<>();
    /**
     * In video mode getItemCount is always 1, so the grid shows a single cell whatever mMediaList
     * holds.
     */
    private Boolean isVideo = false;

    public PhotoSelectorAdapter(Activity activity,
                                OnAddMediaListener listener,
                                GridLayoutManager lm,
                                Boolean isVideo, int maxPhoto) {
        this.activity = activity;
        this.listener = listener;
        this.lm = lm;
        this.isVideo = isVideo;
        this.maxPhoto = maxPhoto;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_picture_selector_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The add cell shows the add icon and hides the delete icon, because a recycled holder may
        // have shown a photo before.
        if (getItemViewType(i) == TYPE_ADD) {
            holder.ivPhoto.setImageResource(R.mipmap.icon_add_photo);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission handling is skipped when there is no listener to receive the
                    // request.
                    if (listener != null)
                        getPermission();

                }
            });
        } else if (mMediaList != null && !mMediaList.isEmpty()) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each path is loaded as a local file; Glide decodes it off the main thread and then
            // sets it on the view.
            Glide.with(activity).load(new File(mMediaList.get(i))).into(holder.ivPhoto);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // i is the position at bind time; removeElement redraws every cell, so the
                        // captured positions are refreshed after each deletion.
                        listener.onDelMedia(i);
                    }
                }
            });
        }


        //设置Item高度为列宽减去内边距和外边距
        if (holder.ivPhoto == null) {
            return;
        }

        ViewGroup.LayoutParams params = holder.ivPhoto.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
        // The cell height is the column width minus the padding and margin on both sides. For a
        // 1080-pixel grid with 3 spans, 10 padding and 5 margin this gives 360 - 20 - 10 = 330.
        // The cast assumes the view's layout params carry margins.
        params.height = lm.getWidth() / lm.getSpanCount() - holder.ivPhoto.getPaddingLeft() * 2 - layoutParams.leftMargin * 2;
        holder.ivPhoto.setLayoutParams(params);

    }

    private void getPermission() {
        RxPermissions permissions = new RxPermissions(activity);
        CompositeDisposable disposable = new CompositeDisposable();

        // All three permissions must already be granted for the request to be skipped.
        boolean grantPermission = permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.isGranted(Manifest.permission.CAMERA);
        if (!grantPermission) {
            // The request result arrives later, in the subscribe callback.
            disposable.add(
                    permissions.request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ).subscribe(b -> {
                        if (b) {
                            // Free slots are recomputed once permission arrives: with maxPhoto 9
                            // and 3 paths held, the listener is asked for 6.
                            listener.onaddMedia(isVideo, maxPhoto - mMediaList.size());
                        } else {
                            // On refusal the user only gets a short toast, and the listener is not
                            // called.
                            ToastUtils.toastShort("您已拒绝授权，无法使用该功能");
                        }
                    })
            );

        } else {
            listener.onaddMedia(isVideo, maxPhoto - mMediaList.size());
        }


    }


    @Override
    public int getItemCount() {
        // Video mode always shows one cell: the add cell while empty and the video once it is set.
        if (isVideo) {
            return 1;
        }
        if (mMediaList.size() == 0) {
            return 1;
        }

        // A full list shows maxPhoto cells and no add cell; below that, one add cell follows the
        // photos, so 3 photos out of 9 give 4 cells.
        if (mMediaList.size() == maxPhoto) {
            return maxPhoto;
        }

        return mMediaList.size() + 1;
    }

    /**
     * 设置数据集合
     *
     * @param list
     */
    public void setData(ArrayList<String> list) {
        // The contents are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; a null list throws.
        mMediaList.clear();
        mMediaList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据集合
     *
     * @param list
     */
    public void setVideoData(ArrayList<String> list) {
        mMediaList.clear();
        mMediaList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除元素
     *
     * @param position
     */
    public void removeElement(int position) {
        // Removes by index, so position must point to a held item; otherwise ArrayList throws
        // IndexOutOfBoundsException.
        mMediaList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, position 0 is the single add cell; with a full list, every position
        // is media.
        if (mMediaList.size() == 0) {
            return TYPE_ADD;
        }

        if (mMediaList.size() == maxPhoto) {
            return TYPE_MEDIA;
        }
        // Otherwise the cell right after the last photo, at position mMediaList.size(), is the add
        // cell.
        return position < mMediaList.size() ? TYPE_MEDIA : TYPE_ADD;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo_selected)
        RatioImageView ivPhoto;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Callback for the add and delete cells: onDelMedia gets the tapped position, and onaddMedia
     * gets the video flag and how many more items fit.
     */
    public interface OnAddMediaListener {
        /**
         * 移除照片
         *
         * @param position
         */
        void onDelMedia(int position);

        /**
         * 添加照片
         */
        void onaddMedia(Boolean isVideo, int size);


    }
}
