/*
 * Shows a note's media as one RecyclerView item: a single cover image when the note has a
 * recording URL, otherwise a grid of one to nine photo thumbnails. The constructor fixes the photo
 * list and the recording flag. getItemViewType and onCreateViewHolder both derive the layout from
 * these two values, checking the flag first and then the photo count, and so choose among nine
 * holder classes. onBindViewHolder then dispatches on the holder's class, sets a fixed item
 * height, loads thumbnails by index and installs click handlers. These handlers open either the
 * note detail screen or the full-size image viewer with every photo's original URL.
 */
package com.belsafen.app.Note.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.OtherActivitys.WatchImageActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.View.UpRoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-item adapter: getItemCount is fixed at 1, so the whole note is drawn inside one item view
 * and binding happens only for position 0.
 */
public class NotePhotoAdapter extends RecyclerView.Adapter {

    /**
     * Replaced in the constructor by whatever notebean.getPhotos() returns, so the initial empty
     * list is not used; indexes 0 to size-1 map to thumbnails and viewer positions.
     */
    private List<NoteBean.PhotosBean> photosBeans = new ArrayList<>();

    /**
     * Used to inflate layouts, convert dp to pixels and start activities.
     */
    private Context context;
    /**
     * Kept for the recording's cover image URL and the diary id sent to the detail screen.
     */
    private NoteBean notebean;
    /**
     * True when the note has a non-empty recording URL; it then takes priority over the photo
     * count in every method below.
     */
    private Boolean isPlay;//是否有视频

    /**
     * Reads the note once, so later changes to its recording URL do not update isPlay. Example: a
     * null or empty recordUrl gives isPlay false, and the photo count alone decides the layout.
     */
    public NotePhotoAdapter(NoteBean notebean, Context context) {
        this.photosBeans = notebean.getPhotos();
        this.notebean = notebean;
        this.isPlay = !TextUtils.isEmpty(notebean.getRecordUrl());
        this.context = context;
    }

    /**
     * Ignores viewType and recomputes the choice from isPlay and the photo count, which agrees
     * with getItemViewType because both read the same state. Example: no recording and 4 photos
     * selects layout_item_noteiamge_four and a ViewHolder4. Each branch binds the holder's fields
     * with ButterKnife before returning it, so onBindViewHolder can use them at once.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a recording, the one-image layout is used whatever the photo count, so its image
        // can show the recording's cover.
        if (isPlay) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_one, null);
            ViewHolder holder = new ViewHolder(view);
            ButterKnife.bind(holder, view);
            return holder;
        }
        // Counts outside 1 to 9 fall through to the default branch and reach the null return
        // below.
        switch (photosBeans.size()) {
            case 1:
                // The same one-image layout as the recording case; onBindViewHolder hides its play
                // overlay here.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_one, null);
                ViewHolder holder = new ViewHolder(view);
                ButterKnife.bind(holder, view);
                return holder;
            case 2:
                // view was declared in case 1 and is reused here, because all cases share the
                // switch block's scope.
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_two, null);
                ViewHolder2 holder2 = new ViewHolder2(view);
                ButterKnife.bind(holder2, view);
                return holder2;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_three, null);
                ViewHolder3 holder3 = new ViewHolder3(view);
                ButterKnife.bind(holder3, view);
                return holder3;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_four, null);
                ViewHolder4 holder4 = new ViewHolder4(view);
                ButterKnife.bind(holder4, view);
                return holder4;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_five, null);
                ViewHolder5 holder5 = new ViewHolder5(view);
                ButterKnife.bind(holder5, view);
                return holder5;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_six, null);
                ViewHolder6 holder6 = new ViewHolder6(view);
                ButterKnife.bind(holder6, view);
                return holder6;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_seven, null);
                ViewHolder7 holder7 = new ViewHolder7(view);
                ButterKnife.bind(holder7, view);
                return holder7;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_eight, null);
                ViewHolder8 holder8 = new ViewHolder8(view);
                ButterKnife.bind(holder8, view);
                return holder8;
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_noteiamge_nine, null);
                ViewHolder9 holder9 = new ViewHolder9(view);
                ButterKnife.bind(holder9, view);
                return holder9;
            default:
                break;

        }
        return null;
    }

    /**
     * Dispatches on the holder's runtime class, which onCreateViewHolder chose from the same
     * state, so each branch may index photosBeans up to its own count minus one; for example, a
     * ViewHolder5 reads indexes 0 to 4. The position argument is always 0 because there is one
     * item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {//1张图片
            ViewHolder viewHolder = (ViewHolder) holder;
            // The same holder class serves the single-photo case, where the play overlay must be
            // hidden.
            viewHolder.playIv.setVisibility(isPlay ? View.VISIBLE : View.GONE);
            // 176 dp converted to pixels, the same height as the two- and three-photo grids; the
            // width matches the parent.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 176));
            viewHolder.itemView.setLayoutParams(p);

            // A recording shows the cover from getRecordPhoto; otherwise index 0 exists because
            // this holder is created without a recording only when there is exactly one photo.
            if (isPlay) {
                ImageUtils.loadImg(notebean.getRecordPhoto(), viewHolder.iv_onlyone);
            } else {
                ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_onlyone);
            }
            viewHolder.iv_onlyone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a recording, a tap opens NoteDetailActivity for this diary with the
                    // fixed extras below instead of the image viewer.
                    if (isPlay) {
                        Intent intent = new Intent(context, NoteDetailActivity.class);
                        intent.putExtra("ISCOMMENT", false);
                        intent.putExtra("DIARYID", notebean.getDiaryId());
                        intent.putExtra("FROMWHERE", 5);
                        context.startActivity(intent);
                    } else {
                        // Builds the viewer list from original URLs rather than thumbnails, one
                        // entry per photo, passing the original URL as both of the first two Photo
                        // arguments.
                        List<Photo> photos = new ArrayList<>();
                        for (int i = 0; i < photosBeans.size(); i++) {
                            photos.add(new Photo(photosBeans.get(i).getOriginal(),
                                    photosBeans.get(i).getOriginal(), ""));
                        }
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        // position is 0 here, so the viewer starts at the first photo.
                        intent.putExtra("CURRENT_POSITION", position);
                        // The cast selects the Serializable overload of putExtra; ArrayList
                        // implements Serializable.
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof ViewHolder2) {//2张图片

            // Two photos use the 176 dp height; thumbnails 0 and 1 go to the two image views.
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 176));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            // One list is built per bind and shared by every listener below. Listeners run only on
            // a later click, after this loop has finished, so each one sees all entries even
            // though it was created while the list was still filling.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));

                // A final copy of i is needed for the anonymous listener to capture; tapping child
                // i opens the viewer at photo i.
                final int index = i;
                // Relies on the layout's image views being the container's children in photo
                // order, at least one per photo, because getChildAt returns the child at that
                // index.
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof ViewHolder3) {//3张图片

            // Three photos also use 176 dp; thumbnails 0 to 2 fill the three image views.
            ViewHolder3 viewHolder = (ViewHolder3) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 176));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            // Same list-and-listener pattern as the two-photo branch, covering indexes 0 to 2.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof ViewHolder4) {//4张图片

            // From four photos the height grows to 250 dp.
            ViewHolder4 viewHolder = (ViewHolder4) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 250));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            // Child i of the container opens the viewer at photo i, for i from 0 to 3.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof ViewHolder5) {//5张图片

            // Five photos keep the 250 dp height; the fifth thumbnail goes to iv_five.
            ViewHolder5 viewHolder = (ViewHolder5) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 250));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            ImageUtils.loadImg(photosBeans.get(4).getThumbnail(), viewHolder.iv_five);
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                // Copied per iteration so each listener keeps its own index; Java does not let an
                // anonymous class capture the changing loop variable.
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof ViewHolder6) {//6张图片

            // Six photos keep 250 dp; in this holder the sixth image field is iv_six.
            ViewHolder6 viewHolder = (ViewHolder6) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 250));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            ImageUtils.loadImg(photosBeans.get(4).getThumbnail(), viewHolder.iv_fifth);
            ImageUtils.loadImg(photosBeans.get(5).getThumbnail(), viewHolder.iv_six);
            // Viewer list and per-child listeners for indexes 0 to 5, shared by all six taps.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof ViewHolder7) {//7张图片

            // From seven photos the height grows to 325 dp.
            ViewHolder7 viewHolder = (ViewHolder7) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 325));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            ImageUtils.loadImg(photosBeans.get(4).getThumbnail(), viewHolder.iv_fifth);
            ImageUtils.loadImg(photosBeans.get(5).getThumbnail(), viewHolder.iv_sixth);
            ImageUtils.loadImg(photosBeans.get(6).getThumbnail(), viewHolder.iv_seventh);
            // Viewer list and per-child listeners for indexes 0 to 6.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof ViewHolder8) {//8张图片

            // Eight photos keep 325 dp; thumbnails 0 to 7 fill the eight image views.
            ViewHolder8 viewHolder = (ViewHolder8) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 325));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            ImageUtils.loadImg(photosBeans.get(4).getThumbnail(), viewHolder.iv_fifth);
            ImageUtils.loadImg(photosBeans.get(5).getThumbnail(), viewHolder.iv_sixth);
            ImageUtils.loadImg(photosBeans.get(6).getThumbnail(), viewHolder.iv_seventh);
            ImageUtils.loadImg(photosBeans.get(7).getThumbnail(), viewHolder.iv_eighth);
            // Viewer list and per-child listeners for indexes 0 to 7.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (holder instanceof ViewHolder9) {//9张图片

            // Nine photos, the largest grid, also use 325 dp and read indexes 0 to 8.
            ViewHolder9 viewHolder = (ViewHolder9) holder;
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 325));
            viewHolder.itemView.setLayoutParams(p);

            ImageUtils.loadImg(photosBeans.get(0).getThumbnail(), viewHolder.iv_first);
            ImageUtils.loadImg(photosBeans.get(1).getThumbnail(), viewHolder.iv_sec);
            ImageUtils.loadImg(photosBeans.get(2).getThumbnail(), viewHolder.iv_third);
            ImageUtils.loadImg(photosBeans.get(3).getThumbnail(), viewHolder.iv_fourth);
            ImageUtils.loadImg(photosBeans.get(4).getThumbnail(), viewHolder.iv_fifth);
            ImageUtils.loadImg(photosBeans.get(5).getThumbnail(), viewHolder.iv_sixth);
            ImageUtils.loadImg(photosBeans.get(6).getThumbnail(), viewHolder.iv_seventh);
            ImageUtils.loadImg(photosBeans.get(7).getThumbnail(), viewHolder.iv_eighth);
            ImageUtils.loadImg(photosBeans.get(8).getThumbnail(), viewHolder.iv_ninth);
            // Viewer list and per-child listeners for indexes 0 to 8; child 8 opens the last
            // photo.
            List<Photo> photos = new ArrayList<>();
            for (int i = 0; i < photosBeans.size(); i++) {
                photos.add(new Photo(photosBeans.get(i).getOriginal(),
                        photosBeans.get(i).getOriginal(), ""));
                final int index = i;
                viewHolder.constraintLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, WatchImageActivity.class);
                        intent.putExtra("CURRENT_POSITION", index);
                        intent.putExtra("PHOTOS", (Serializable) photos);
                        context.startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Returns 1 for a recording, otherwise the photo count. A note with 6 photos and no recording
     * gets type 6; a recording with 3 photos gets type 1, the same as a single photo, and both use
     * ViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPlay) {
            return 1;
        }
        return photosBeans.size();
    }

    /**
     * All of a note's photos are laid out inside this one item rather than as separate rows.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the one-image layout used for a single photo and for recordings; fields are filled by
     * ButterKnife.bind in onCreateViewHolder from the annotated ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_onlyone)
        UpRoundImageView iv_onlyone;
        /**
         * Overlay shown only when isPlay is true, over the same image view.
         */
        @BindView(R.id.playIv)
        RelativeLayout playIv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Two-photo holder; its fields come from the annotated ids when onCreateViewHolder calls
     * ButterKnife.bind.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        /**
         * Container whose children are indexed by photo position when click listeners are
         * attached.
         */
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Three-photo holder with the same container-based click handling as ViewHolder2.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Four-photo holder, used with the 250 dp item height.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder4(View itemView) {
            super(itemView);
        }
    }

    /**
     * Five-photo holder; its fifth field is iv_five, bound from R.id.iv_five.
     */
    class ViewHolder5 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.iv_five)
        AppCompatImageView iv_five;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder5(View itemView) {
            super(itemView);
        }
    }

    /**
     * Six-photo holder; its sixth field is iv_six, bound from R.id.iv_six.
     */
    class ViewHolder6 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.iv_fifth)
        AppCompatImageView iv_fifth;
        @BindView(R.id.iv_six)
        AppCompatImageView iv_six;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder6(View itemView) {
            super(itemView);
        }
    }

    /**
     * Seven-photo holder, used with the 325 dp item height.
     */
    class ViewHolder7 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.iv_fifth)
        AppCompatImageView iv_fifth;
        @BindView(R.id.iv_sixth)
        AppCompatImageView iv_sixth;
        @BindView(R.id.iv_seventh)
        AppCompatImageView iv_seventh;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder7(View itemView) {
            super(itemView);
        }
    }

    /**
     * Eight-photo holder, used with the 325 dp item height.
     */
    class ViewHolder8 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.iv_fifth)
        AppCompatImageView iv_fifth;
        @BindView(R.id.iv_sixth)
        AppCompatImageView iv_sixth;
        @BindView(R.id.iv_seventh)
        AppCompatImageView iv_seventh;
        @BindView(R.id.iv_eighth)
        AppCompatImageView iv_eighth;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder8(View itemView) {
            super(itemView);
        }
    }

    /**
     * Nine-photo holder, the largest grid; onBindViewHolder fills all nine image fields.
     */
    class ViewHolder9 extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first)
        AppCompatImageView iv_first;
        @BindView(R.id.iv_sec)
        AppCompatImageView iv_sec;
        @BindView(R.id.iv_third)
        AppCompatImageView iv_third;
        @BindView(R.id.iv_fourth)
        AppCompatImageView iv_fourth;
        @BindView(R.id.iv_fifth)
        AppCompatImageView iv_fifth;
        @BindView(R.id.iv_sixth)
        AppCompatImageView iv_sixth;
        @BindView(R.id.iv_seventh)
        AppCompatImageView iv_seventh;
        @BindView(R.id.iv_eighth)
        AppCompatImageView iv_eighth;
        @BindView(R.id.iv_ninth)
        AppCompatImageView iv_ninth;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder9(View itemView) {
            super(itemView);
        }
    }
}
