/*
 * Lists day galleries as a vertical timeline. Each row shows the day's month and day, connector
 * lines above and below, an arrow to GalleryDateActivity, and a nested four-column grid of that
 * day's photos. The nested grid is a capped CloudGalleryAdapter built fresh on each bind, so it
 * shows at most eight cells. Each CloudGalleryBean needs a createTime of at least eight characters
 * and, for the arrow, at least one photo.
 */
package com.belsafen.app.Mine.Adapter.Pet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsafen.app.Entity.CloudGalleryBean;
import com.belsafen.app.Mine.Activity.Pet.GalleryDateActivity;
import com.belsafen.app.R;

import java.util.ArrayList;

public class CloudGalleryBlockAdapter extends RecyclerView.Adapter {

    private Context context;
    private String petName,petId;//为了传递到gallery页面使用
    private ArrayList<CloudGalleryBean> list = new ArrayList<>();
    /**
     * Holds only the nested adapter from the most recent bind, since each bind replaces it.
     */
    private CloudGalleryAdapter cloudGalleryAdapter;

    public CloudGalleryBlockAdapter(Context context,ArrayList<CloudGalleryBean> list, String petName, String petId){
        this.context = context;
        this.list = list;
        this.petName = petName;
        this.petId = petId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloudgallery_block_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final CloudGalleryBean galleryBean = list.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        //第一条隐藏上线，最后一条隐藏下线
        if (position == 0){
            holder.getUpView().setVisibility(View.INVISIBLE);
            holder.getDownView().setVisibility(list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        }else if (position == list.size()-1){
            holder.getDownView().setVisibility(View.INVISIBLE);
            holder.getUpView().setVisibility(View.VISIBLE);
        }else {
            holder.getUpView().setVisibility(View.VISIBLE);
            holder.getDownView().setVisibility(View.VISIBLE);
        }
        //获取字体样式
        Typeface face = Typeface.createFromAsset(context.getAssets(), "DINOT-CondBold.otf");
        holder.getTvDate().setTypeface(face);
        final String date = galleryBean.getCreateTime();
        // Characters 4-5 are read as the month and 6-7 as the day, so a createTime shorter than
        // eight characters throws StringIndexOutOfBoundsException.
        String month = date.substring(4,6);
        String day = date.substring(6,8);
        holder.getTvDate().setText(month+"月"+day+"日");
        holder.getIvNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GalleryDateActivity.class);
                // The gallery ID is taken from the first photo, so an empty photo list throws on
                // tap. The date extra is the first eight characters of createTime.
                intent.putExtra("galleryId",galleryBean.getPhotos().get(0).getGalleryId());
                intent.putExtra("date", galleryBean.getCreateTime().substring(0,8));
                intent.putExtra("petName", petName);
                context.startActivity(intent);
            }
        });
        initAdapter(holder.getRvItem(), galleryBean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initAdapter(RecyclerView recyclerView, CloudGalleryBean galleryBean){
        // A new grid layout manager and adapter are attached on every bind, so a recycled row
        // never keeps the previous day's photos.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // The final true turns on capped mode. The same eight-character date is passed, so a tap
        // on the overlay opens the same day as the arrow.
        cloudGalleryAdapter = new CloudGalleryAdapter(context, galleryBean.getPhotos(), petName, galleryBean.getCreateTime().substring(0,8), true);
        recyclerView.setAdapter(cloudGalleryAdapter);
    }

    /**
     * Caches the row's date label, nested grid, connector lines and arrow.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView rvItem;
        private TextView tvDate,upView,downView;
        private AppCompatImageView ivNext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            rvItem = (RecyclerView)itemView.findViewById(R.id.rvItem);
            upView = (TextView)itemView.findViewById(R.id.upView);
            downView = (TextView)itemView.findViewById(R.id.downView);
            ivNext = (AppCompatImageView)itemView.findViewById(R.id.ivNext);
        }

        public RecyclerView getRvItem() {
            return rvItem;
        }

        public TextView getTvDate() {
            return tvDate;
        }

        public AppCompatImageView getIvNext() {
            return ivNext;
        }

        public TextView getDownView() {
            return downView;
        }

        public TextView getUpView() {
            return upView;
        }
    }

}
