/*
 * Fills one pet card per PetBean with labelled text fields and a circular photo. Taps on the
 * gallery, growth-record and health-reminder views are registered as child clicks. The host's
 * child-click listener receives them and handles them.
 */
package com.belsafen.app.Mine.Adapter.Pet

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.PetBean
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.R
import com.belsafen.app.Utils.MyTextUtilsKT
import com.belsafen.app.Utils.WeightParseUtils

class PetAdapter(resId: Int, list: ArrayList<PetBean>) : BaseQuickAdapter<PetBean, BaseViewHolder>(resId,list) {
    var list = list
    override fun convert(helper: BaseViewHolder?, item: PetBean?) {
        // A missing item or age is passed as 0 to getAgeText. The weight is turned into a string
        // before gTokg converts it, and " kg" is appended.
        helper?.setText(R.id.nickTv,"昵称: ${item?.nickName}")
                ?.setText(R.id.ageTv,"年龄: ${MyTextUtilsKT.getAgeText(item?.age ?: 0)}")
                ?.setText(R.id.statusTv,"科目: ${item?.subjectDesc}")
                ?.setText(R.id.categoryTv,"品种: ${item?.breedDesc}")
                ?.setText(R.id.sexTv,"性别: ${MyTextUtilsKT.parseGender(item?.gender)}")
                ?.setText(R.id.weightTv,"体重: ${WeightParseUtils.gTokg(item?.weight.toString())} kg")
                ?.addOnClickListener(R.id.tv_gallery)
                ?.addOnClickListener(R.id.tv_growth_record)
                ?.addOnClickListener(R.id.tv_health_reminder)

        // The image URL is fileDownloadUrl followed by the pet's photo path. It is circle-cropped
        // and shows icon_pet_default while loading. The !! throws if the holder or view is null.
        Glide.with(mContext).load("${RequestUrlMap.fileDownloadUrl}${item?.photo}").apply(RequestOptions.bitmapTransform(CircleCrop())).apply(RequestOptions.placeholderOf(R.mipmap.icon_pet_default)).into(helper?.getView<ImageView>(R.id.icon_mypet)!!)
    }
}
