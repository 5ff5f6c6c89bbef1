/*
 * Binds each FeedBackBean row in a BaseQuickAdapter list by writing the bean's name into the row's
 * title text view. A null item passes a null name through.
 */
package com.belsafen.app.OtherActivitys.Feed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.FeedBackBean
import com.belsafen.app.R

import java.util.ArrayList

class FeedBackAdapter(resId: Int, beans:ArrayList<FeedBackBean>) : BaseQuickAdapter<FeedBackBean,BaseViewHolder>(resId, beans) {
    override fun convert(helper: BaseViewHolder?, item: FeedBackBean?) {
        helper?.setText(R.id.tv_questio_title, item?.name)
    }
}
