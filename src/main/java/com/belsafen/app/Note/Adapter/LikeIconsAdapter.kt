/*
 * Binds each like entry in a list row to a circular avatar image, loaded from its photo path
 * appended to the file download base URL.
 */
package com.belsafen.app.Note.Adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.LikeListBean
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.R

class LikeIconsAdapter(resId : Int, var beans : ArrayList<LikeListBean>) : BaseQuickAdapter<LikeListBean,BaseViewHolder>(resId,beans) {


    /**
     * Glide shows the default profile icon until the image arrives, then applies a circle crop;
     * the row must contain iv_like_icon.
     */
    override fun convert(helper: BaseViewHolder?, item: LikeListBean?) {

        // 显示头像
        Glide.with(mContext).load(RequestUrlMap.fileDownloadUrl + item?.photo)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_profile_default))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(helper?.getView<ImageView>(R.id.iv_like_icon)!!)
    }

}
