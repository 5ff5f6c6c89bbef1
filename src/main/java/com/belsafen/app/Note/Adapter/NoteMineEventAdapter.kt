/*
 * Binds each note record to one row of a timeline list: it sets connector visibility by position,
 * then the date, the content, the event type's label and icon, and a media preview. The event type
 * is resolved by matching the record's eventType against the ids from EventBinder.buildBeans().
 * The index of the match also picks the colored icon from EventBinder.eventImageColorful. The
 * media area has three outcomes: a photo thumbnail, a recording cover image, or the tv_rl view.
 */
package com.belsafen.app.Note.Adapter

import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Http.NoteBean
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.R
import com.belsafen.app.Utils.EventBinder
import com.belsafen.app.Utils.ImageUtils
import com.belsafen.app.Utils.MyJavaTextUtils

/**
 * 记录的listviewAdapter
 */
class NoteMineEventAdapter(resId : Int, var beans : ArrayList<NoteBean>) : BaseQuickAdapter<NoteBean,BaseViewHolder>(resId,beans) {
    override fun convert(helper: BaseViewHolder?, item: NoteBean?) {

        // The first row hides the spacer above it so the timeline starts flush.
        if (helper?.adapterPosition == 0) {
            helper.getView<View>(R.id.view_place_holder)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.view_place_holder)?.visibility = View.VISIBLE
        }

        // Compares against beans, the same list handed to the base adapter, so the last row hides
        // its trailing vertical line.
        if (helper?.adapterPosition == beans.size - 1) {
            helper.getView<View>(R.id.view_vertical)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.view_vertical)?.visibility = View.VISIBLE
        }

        // 显示日期
        helper?.setText(R.id.tv_item_event_date, MyJavaTextUtils.getMDStrFromAll(item?.createTime))
        // 显示事件内容
        helper?.setText(R.id.tv_event, item?.content)
        // 显示事件类型
        val eventBuilder = EventBinder.buildBeans()
        // Every entry is scanned. An entry whose id matches sets the label and icon, so
        // eventImageColorful must line up index-for-index with the built list.
        eventBuilder.forEachIndexed {
            index, eventImageBean ->
            if (eventImageBean.id == item?.eventType) {

                // An eventNum of 1 prefixes the type name with "第一次".
                if (item?.eventNum == 1) {
                    helper?.setText(R.id.tv_event_des,"第一次"+eventBuilder[index].name)
                } else {
                    helper?.setText(R.id.tv_event_des,eventBuilder[index].name)
                }

                val drawable = this.mContext.resources.getDrawable(EventBinder.eventImageColorful[index])
                // Bounds are set to the drawable's minimum size.
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                helper?.getView<AppCompatImageView>(R.id.iv_event_des)?.setImageDrawable(drawable)
            }
        }
        // 显示事件图片
        // 视频图片优先级
        if (item?.photos != null && item.photos.size > 0 && item.recordPhoto.isEmpty()) {

            // This branch runs when there are photos and no recording cover. Only the first
            // photo's thumbnail is shown, prefixed with the download base URL.
            Glide.with(mContext).load(RequestUrlMap.fileDownloadUrl + item.photos[0].thumbnail)
                    .into(helper?.getView<ImageView>(R.id.iv_event)!!)
            helper?.getView<View>(R.id.iv_event)!!.visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_rl)!!.visibility = View.GONE

        }else if (item?.recordUrl!!.isNotEmpty() && item.recordPhoto.isNotEmpty()) {

            // This branch runs when both a recording URL and a cover exist. The cover path is
            // loaded as given, without the base URL prefix.
            ImageUtils.loadImgWithPlaceHolder(mContext, item.recordPhoto, helper?.getView<ImageView>(R.id.iv_event) as ImageView,R.mipmap.icon_placeholder)
            helper?.getView<View>(R.id.iv_event)!!.visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_rl)!!.visibility = View.GONE

        } else {

            // With neither kind of media, the image is hidden and tv_rl is shown instead.
            helper?.getView<View>(R.id.iv_event)!!.visibility = View.GONE
            helper.getView<View>(R.id.tv_rl)!!.visibility = View.VISIBLE
        }

    }

}
