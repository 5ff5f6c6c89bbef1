/*
 * Binds each breed's name into the row text and toggles the row's check image from the breed's
 * isChecked flag.
 */
package com.belsafen.app.Mine.Adapter.Pet

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.Breed
import com.belsafen.app.R

class SubSubjectsAdapter(resId: Int, list: List<Breed>) : BaseQuickAdapter<Breed, BaseViewHolder>(resId, list) {
    var list=list
    override fun convert(helper: BaseViewHolder?, item: Breed?) {

        // Only isChecked equal to 1 shows the mark. Any other value hides it with GONE, so a
        // reused row never keeps an old mark.
        if(item?.isChecked == 1) helper?.getView<ImageView>(R.id.ImageView)?.visibility=View.VISIBLE else          helper?.getView<ImageView>(R.id.ImageView)?.visibility=View.GONE
        helper?.setText(R.id.tv_star,item?.name)
    }
}
