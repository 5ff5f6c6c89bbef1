/*
 * Binds Region rows by putting the name into tv_star and showing the ImageView mark only when
 * isSelelct is true. A null item hides it.
 */
package com.belsafen.app.Mine.Adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.Region
import com.belsafen.app.R

class ProvinceAdapter(resId: Int, list: List<Region>) : BaseQuickAdapter<Region, BaseViewHolder>(resId, list) {
    override fun convert(helper: BaseViewHolder?, item: Region?) {
        helper?.setText(R.id.tv_star,item?.name)
        if (item != null && item.isSelelct){
            helper?.getView<ImageView>(R.id.ImageView)?.visibility= View.VISIBLE
        }else{
            helper?.getView<ImageView>(R.id.ImageView)?.visibility= View.GONE
        }
    }

    /**
     * Reassigning this property does not change the list the adapter was built with.
     */
    var list=list
}
