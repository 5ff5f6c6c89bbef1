/*
 * Fills a pet summary row with labelled nickname, age, subject, breed, gender and weight, plus a
 * circular photo that falls back to the default pet icon.
 */
package com.belsafen.app.Mine.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.Mine.Holder.PetHolder;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.MyTextUtilsKT;
import com.belsafen.app.Utils.WeightParseUtils;

import java.util.List;

public class UserCenterPetAdapter extends BaseQuickAdapter<PetBean, PetHolder> {

    public UserCenterPetAdapter(int layoutResId, @Nullable List<PetBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(PetHolder helper, PetBean item) {
        helper.mPetName.setText("昵称:" + item.getNickName());
        // Age and gender go through the shared text helpers instead of being shown raw.
        helper.mPetAge.setText("年龄:" + MyTextUtilsKT.Companion.getAgeText(item.getAge()));
        helper.mPetStatus.setText("科目:" + item.getSubjectDesc());
        helper.mCategory.setText("品种:" + item.getBreedDesc());
        helper.mPetSex.setText("性别:" + MyTextUtilsKT.Companion.parseGender(item.getGender()));
        // The weight is turned into a string, passed to gTokg, and shown with a kg suffix.
        helper.mPetWeight.setText("体重:" + WeightParseUtils.gTokg(String.valueOf(item.getWeight())) + "kg");
        ImageUtils.loadImgCircle(mContext, item.getPhoto(), helper.mPetPhoto, R.mipmap.icon_pet_default);
    }
}
