/*
 * Binds each Poi to a list row: it sets the name, and sets the address when the row shows one, and
 * shows or hides the follow icon from the item's checked flag. Rows at layout positions 0 and 1
 * show only the name, and row 0 gets a fixed text color. The layout position, not the item,
 * decides this styling.
 */
package com.belsafen.app.OtherAdapters

import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.Poi
import com.belsafen.app.R

class LocationAdapter(resId: Int, var list: ArrayList<Poi>) : BaseQuickAdapter<Poi, BaseViewHolder>(resId, list) {

    private var mCheckedList = ArrayList<Int>()

    override fun convert(helper: BaseViewHolder?, item: Poi?) {
        if (item != null && item.isChecked) {
            // A null helper records -1 instead of a position.
            mCheckedList.add(helper?.layoutPosition ?: -1)
        }
        if (helper != null && helper.layoutPosition == 0) {
            helper.getView<AppCompatTextView>(R.id.tv_location_addr)?.setTextColor(Color.parseColor("#474a83"))
            helper.getView<AppCompatTextView>(R.id.tv_location_name)?.setTextColor(Color.parseColor("#474a83"))
        }
        // Both branches set the icon's visibility, so a recycled row never keeps the icon state of
        // the item it showed before.
        if (item != null && item.isChecked) {
            helper?.getView<ImageView>(R.id.iv_follow)?.visibility = View.VISIBLE
        } else {
            helper?.getView<ImageView>(R.id.iv_follow)?.visibility = View.GONE
        }
        // The first two positions hide the address; every other position sets it back to VISIBLE,
        // since a reused view may still have it GONE.
        if (helper != null && (helper.layoutPosition == 0 || helper.layoutPosition == 1)) {
            helper.getView<View>(R.id.tv_location_addr).visibility = View.GONE
            helper.setText(R.id.tv_location_name, item?.name)
        } else {
            helper?.getView<View>(R.id.tv_location_addr)?.visibility = View.VISIBLE
            helper?.setText(R.id.tv_location_name, item?.name)?.setText(R.id.tv_location_addr, item?.addr)
        }
    }
}
