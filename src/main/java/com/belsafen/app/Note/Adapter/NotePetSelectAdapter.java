/*
 * Shows a horizontal-style picker of pets, each with a round photo and a nickname drawn with a
 * text shadow. The host passes in the list, a context, the RecyclerView showing it and a shadow
 * flag. Tapping a photo scrolls that RecyclerView to the tapped row.
 */
package com.belsafen.app.Note.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;

import java.util.ArrayList;

public class NotePetSelectAdapter extends RecyclerView.Adapter{
    private ArrayList<PetBean> beans = new ArrayList<>();
    private Context context;
    /**
     * This is the list this adapter is shown in, kept so a tap can scroll it.
     */
    private RecyclerView recyclerView;
    private Boolean needShadow = false;

    public NotePetSelectAdapter(ArrayList<PetBean> beans,Context context,RecyclerView recyclerView,Boolean shadow){
        this.beans = beans;
        this.context = context;
        this.recyclerView = recyclerView;
        this.needShadow = shadow;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so any layout parameters on the root of the row
        // layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_iconpicker_layout,null,false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder,view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final ViewHolder vh = (ViewHolder)holder;

        vh.iv_profile_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击头像时，RecyclerView会自己移动
                recyclerView.smoothScrollToPosition(vh.getLayoutPosition());

            }
        });

        ImageUtils.loadImgCircle(context, beans.get(i).getPhoto(), vh.iv_profile_photo,R.mipmap.icon_pet_default);
        vh.tv_pet.setText(beans.get(i).getNickName());
        // setShadowLayer takes a color value, not a resource id
        int shadowColor = ContextCompat.getColor(context, R.color.font_black);
        // With the flag set, the shadow uses radius 4 and offset 3,3; otherwise it uses the
        // lighter radius 2 and offset 1,1. Both use the same color.
        if (needShadow)
            vh.tv_pet.setShadowLayer(4,3,3,shadowColor);
        else
            vh.tv_pet.setShadowLayer(2,1,1,shadowColor);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pet)
        TextView tv_pet;
        @BindView(R.id.view_circle_1)
        AppCompatImageView view_circle_1;
        @BindView(R.id.iv_profile_photo)
        AppCompatImageView iv_profile_photo;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
