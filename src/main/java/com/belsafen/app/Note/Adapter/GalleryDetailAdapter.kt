/*
 * Shows one row per CloudGalleryBean: a formatted date, a next-arrow child click, and a
 * PhotoGridLayout of the bean's photos. Tapping a photo opens WatchImageActivity at that position
 * with the full photo list. Tapping grid position 7 opens GalleryDateActivity instead. The pet
 * name is passed through and must be set via setPetName beforehand.
 */
package com.belsafen.app.Note.Adapter

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.CloudGalleryBean
import com.belsafen.app.Entity.Photo
import com.belsafen.app.Mine.Activity.Pet.GalleryDateActivity
import com.belsafen.app.OtherActivitys.WatchImageActivity
import com.belsafen.app.R
import com.belsafen.app.Utils.MyJavaTextUtils
import com.belsafen.app.View.MyGridLayout
import com.belsafen.app.View.PhotoGridLayout

import java.io.Serializable

class GalleryDetailAdapter(resId: Int, beans: ArrayList<CloudGalleryBean>, fragment: Fragment) : BaseQuickAdapter<CloudGalleryBean, BaseViewHolder>(resId, beans) {
    var fragment: Fragment = fragment
    /**
     * Stays null until setPetName is called. It is read at tap time, not at bind time.
     */
    var petname:String?=null
    override fun convert(helper: BaseViewHolder?, item: CloudGalleryBean?) {
        helper?.setText(R.id.tv_gallery_date,MyJavaTextUtils.getMDSFromStr(item?.createTime))
        helper?.addOnClickListener(R.id.iv_gallery_next)
        // Only the row at layout position 0 hides view_place_holder.
        if(helper?.layoutPosition==0)helper?.getView<View>(R.id.view_place_holder)?.visibility=View.GONE

        // Any exception while binding the grid is swallowed, leaving that row's grid unbound.
        try {
            val ggl= helper?.getView<PhotoGridLayout>(R.id.layout_gallery) as PhotoGridLayout
            ggl.setOnClickImageListener(object : MyGridLayout.IOnClickImage {
                override fun onClickImage(position: Int, url: String?, urlList: List<Photo>?) {
                    // Position 7 passes the first photo's galleryId, the pet name and the first
                    // eight characters of createTime.
                    if(position==7){
                        ggl.context.startActivity(Intent().putExtra("galleryId",item!!.photos[0].galleryId).putExtra("petName",petname).putExtra("date",item.createTime!!.substring(0,8)).setClass(ggl.context,GalleryDateActivity::class.java))
                    }else
                    ggl.context.startActivity(Intent().putExtra("CURRENT_POSITION",position).putExtra("PHOTOS",item!!.photos as Serializable).setClass(ggl.context,WatchImageActivity::class.java))
                }
            })
            // The photos are handed to the grid after the listener is attached.
            ggl.setUrlList(item?.photos)
        }catch (e:Exception){}
    }
    /**
     * The value is used by later position-7 taps.
     */
    fun setPetName(petname:String){
        this.petname=petname
    }
}
