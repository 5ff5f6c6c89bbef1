/*
 * Binds each subject's name into the row text and toggles the row's check image from the subject's
 * isSelect flag.
 */
package com.belsafen.app.Mine.Adapter.Pet

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.Subject
import com.belsafen.app.R

class SubjectsAdapter(resId: Int,list:List<Subject>) : BaseQuickAdapter<Subject, BaseViewHolder>(resId,list) {
    var list=list
    override fun convert(helper: BaseViewHolder?, item: Subject?) {
        helper?.setText(R.id.tv_star,item?.name)
        // Only isSelect equal to 1 shows the mark. Any other value hides it with GONE, so a reused
        // row never keeps an old mark.
        if(item?.isSelect == 1) helper?.getView<ImageView>(R.id.ImageView)?.visibility=View.VISIBLE else          helper?.getView<ImageView>(R.id.ImageView)?.visibility=View.GONE
    }
}
