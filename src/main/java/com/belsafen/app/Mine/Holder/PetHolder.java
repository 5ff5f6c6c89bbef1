/*
 * Row holder for a pet card in the user centre that exposes a photo plus name, age, category, sex,
 * weight and status text views as public fields.
 */
package com.belsafen.app.Mine.Holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belsafen.app.R;

public class PetHolder extends BaseViewHolder {


    @BindView(R.id.iv_pet_photo_user_center)
    public AppCompatImageView mPetPhoto;

    @BindView(R.id.tv_pet_age_user_center)
    public AppCompatTextView mPetAge;

    @BindView(R.id.tv_pet_category_user_center)
    public AppCompatTextView mCategory;

    @BindView(R.id.tv_pet_name_user_center)
    public AppCompatTextView mPetName;

    @BindView(R.id.tv_pet_sex_user_center)
    public AppCompatTextView mPetSex;

    @BindView(R.id.tv_pet_weight_user_center)
    public AppCompatTextView mPetWeight;

    @BindView(R.id.tv_pet_status_user_center)
    public AppCompatTextView mPetStatus;


    public PetHolder(View itemView) {
        super(itemView);
        // All seven lookups run here, so the row layout must contain every id above with a
        // compatible view class, or construction throws.
        ButterKnife.bind(this, itemView);
    }
}
