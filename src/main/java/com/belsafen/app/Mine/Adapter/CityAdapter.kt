/*
 * Binds District rows by putting the name into tv_star and showing the ImageView mark only when
 * icChecked is 1. Any other value, or a null item, hides it.
 */
package com.belsafen.app.Mine.Adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.District
import com.belsafen.app.R

class CityAdapter(resId: Int, list:List<District>):BaseQuickAdapter<District, BaseViewHolder>(resId, list) {
    override fun convert(helper: BaseViewHolder?, item: District?) {
        if (item !=null && item!!.icChecked==1){
            helper?.getView<ImageView>(R.id.ImageView)?.visibility= View.VISIBLE
        }else{
            helper?.getView<ImageView>(R.id.ImageView)?.visibility= View.GONE
        }
        helper?.setText(R.id.tv_star,item?.name)
    }

    /**
     * Reassigning this property does not change the list the adapter was built with.
     */
    var list=list
}
