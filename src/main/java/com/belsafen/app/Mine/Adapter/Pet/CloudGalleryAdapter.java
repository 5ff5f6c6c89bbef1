/*
 * Binds a list of Photo entries into square thumbnail cells, each a quarter of the window width
 * minus a margin, and routes taps by mode. In capped mode it shows at most eight cells and lays a
 * "more" label over the eighth, which opens GalleryDateActivity; otherwise every photo is shown.
 * In multi-select mode a tap toggles the photo's ID in picIdList and shows or hides a delete
 * badge. Otherwise a tap opens WatchImageActivity at that position with the whole list.
 * notifyDataSetChanged(list, isSelect) swaps the data and the mode, and getSelectPicList hands the
 * selection to the caller.
 */
package com.belsafen.app.Mine.Adapter.Pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Mine.Activity.Pet.GalleryDateActivity;
import com.belsafen.app.OtherActivitys.WatchImageActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DensityUtils;
import com.belsafen.app.Utils.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class CloudGalleryAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean isLimit = false; //是否限制只拿前7张图片加上一张范文
    private boolean isSelect = false; //是否多选模式
    private ArrayList<Photo> list;
    /**
     * IDs of the photos picked in multi-select mode. An ID is added only when absent, so the list
     * holds no duplicates, and it survives notifyDataSetChanged calls.
     */
    private LinkedList<String> picIdList = new LinkedList<>();
    private String date; //为了传递日期参数到gallery页面使用
    private String petName; //为了传递宠物名称参数到gallery页面使用

    /**
     * Leaves isLimit false, so every photo is shown, and leaves date and petName null.
     */
    public CloudGalleryAdapter(Context context, ArrayList<Photo> list){
        this.context = context;
        this.list = list;
    }


    /**
     * isLimit is a boxed Boolean that is unboxed into the field, so passing null throws
     * NullPointerException.
     */
    public CloudGalleryAdapter(Context context, ArrayList<Photo> list, String petName, String date, Boolean isLimit){
        this.context = context;
        this.list = list;
        this.petName = petName;
        this.date = date;
        this.isLimit = isLimit;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloudgallery_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Cell edge in pixels is the window width minus 45dp, split four ways. For example, a 1080
        // px window where 45dp is 135 px gives (1080 - 135) / 4 = 236. The context must be an
        // Activity or the cast throws ClassCastException.
        int size = (com.sunfusheng.marqueeview.Utils.getWindowWidth((Activity) context) - DensityUtils.dip2px(context, 45) )/ 4 ;
        // The image's own LayoutParams object is resized in place and reused below for the
        // overlay, so both cover the same square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getIvItem().getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        if (isLimit){
            // Index 7 is the eighth and last cell that getItemCount allows in capped mode. The
            // overlay sits on top of that photo rather than replacing it.
            if (position == 7 ){
                holder.getTvMore().setVisibility(View.VISIBLE);
                // Drawable alpha runs from 0 to 255, so 120 leaves the background partly
                // see-through and the photo behind it visible.
                holder.getTvMore().getBackground().setAlpha(120);
                holder.getTvMore().setLayoutParams(layoutParams);
                holder.getTvMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GalleryDateActivity.class);
                        // The gallery ID is read from the photo under the overlay.
                        intent.putExtra("galleryId",list.get(position).getGalleryId());
                        intent.putExtra("date", date);
                        intent.putExtra("petName", petName);
                        context.startActivity(intent);
                    }
                });
            }else {
                holder.getTvMore().setVisibility(View.GONE);
            }
        }

        //多选模式
        holder.getIvDel().setVisibility(isSelect && picIdList.contains(list.get(position).getPhotoId()) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one left from the cell's previous
        // position.
        if (isSelect){
            holder.getIvItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership and updates the badge directly, without a rebind.
                    // picIdList is the only record of the selection.
                    if (picIdList.contains(list.get(position).getPhotoId())){
                        picIdList.remove(list.get(position).getPhotoId());
                        holder.getIvDel().setVisibility(View.GONE);
                    }else {
                        picIdList.add(list.get(position).getPhotoId());
                        holder.getIvDel().setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            //不多选
            holder.getIvItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WatchImageActivity.class);
                    // The viewer gets the position and the full list rather than this one photo,
                    // so it can start at this item.
                    intent.putExtra("CURRENT_POSITION", position);
                    intent.putExtra("PHOTOS", list);
                    context.startActivity(intent);
                }
            });
        }

        // TextUtils.isEmpty is true for null or empty text, so only entries with a video URL show
        // the play icon.
        if(TextUtils.isEmpty(list.get(position).getVideoUrl())){
            holder.getPlayItem().setVisibility(View.GONE);
        }else{
            holder.getPlayItem().setVisibility(View.VISIBLE);
        }

        ImageUtils.loadImgWithPlaceHolder(context,list.get(position).getOriginUrl(),holder.getIvItem(),R.mipmap.icon_placeholder);

    }

    @Override
    public int getItemCount() {
        // In capped mode, null gives 0, more than seven photos gives 8, and otherwise the full
        // size. For example, 12 photos show 8 cells and 5 photos show 5.
        if(isLimit){
            if (list == null){
                return 0;
            }else if (list.size() > 7){
                return 8;
            }else {
                return list.size();
            }
        }else {
            return list != null? list.size():0;
        }
    }

    /**
     * Replaces the data and mode, then rebinds everything. picIdList is kept as it is; the caller
     * clears it once the selected photos are deleted.
     */
    public void notifyDataSetChanged(ArrayList<Photo> list, boolean isSelect){
        this.isSelect = isSelect;
        this.list = list;
        notifyDataSetChanged();
    }

    //获取被选中图片的id集合
    public LinkedList<String> getSelectPicList(){
        // Returns the adapter's own list, so changes the caller makes, such as clearing it, change
        // the selection here too.
        return this.picIdList;
    }


    /**
     * Looks up the four child views once per inflated cell so that every bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private AppCompatImageView ivItem,ivDel;
        private AppCompatImageView playItem;
        private TextView tvMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItem = (AppCompatImageView)itemView.findViewById(R.id.ivItem);
            playItem = (AppCompatImageView) itemView.findViewById(R.id.playItem);
            ivDel = (AppCompatImageView)itemView.findViewById(R.id.ivDel);
            tvMore = (TextView)itemView.findViewById(R.id.tvMore);
        }

        public AppCompatImageView getIvItem(){
            return ivItem;
        }

        public AppCompatImageView getPlayItem() { return playItem; }

        public AppCompatImageView getIvDel() {
            return ivDel;
        }

        public TextView getTvMore() {
            return tvMore;
        }
    }
}
