/*
 * Binds each NoteBean of the user's own notes into a list row through BaseQuickAdapter's convert
 * callback. convert fills the texts and counters, registers child view ids for the adapter's
 * item-child click listener, and sets the like, collect, address and visibility-scope views. It
 * then calls updateVisiblity, which keeps only the photo layout named by MultiUtils.getResId and
 * loads the images into it. Last, a note with a record cover and no photos reuses the photo
 * container to show the cover with a play button. Tapping a photo opens WatchImageActivity with
 * the photo list and the tapped index, and tapping play opens NoteDetailActivity.
 */
package com.belsafen.app.Note.Adapter

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatCheckedTextView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.Photo
import com.belsafen.app.FrameWork.BaseFragment
import com.belsafen.app.Http.NoteBean
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.Note.NoteDetailActivity
import com.belsafen.app.OtherActivitys.WatchImageActivity
import com.belsafen.app.R
import com.belsafen.app.Utils.MultiUtils
import com.belsafen.app.Utils.MyJavaTextUtils
import com.belsafen.app.View.UpRoundImageView

/**
 *  笔记 自己笔记 adapter
 */
class NoteMineNoteAdapter (resId: Int, var beans: ArrayList<NoteBean>, var fragment: BaseFragment) : BaseQuickAdapter<NoteBean, BaseViewHolder>(resId, beans){
    override fun convert(helper: BaseViewHolder?, item: NoteBean?) {
        // Only the first row hides the placeholder view above the card.
        if (helper?.layoutPosition == 0){
            helper.getView<View>(R.id.view_place_holder).visibility = View.GONE
        }

        // setData

        helper?.setText(R.id.tv_item_note_date, MyJavaTextUtils.getMDStrFromAll(item?.createTime))
            ?.setText(R.id.tv_item_note_content,item?.content)
            ?.setText(R.id.tv_collection,item?.collectCount.toString())
            ?.setText(R.id.tv_like,item?.praiseCount.toString())
            ?.setText(R.id.tv_message,item?.commentCount.toString())
            ?.setText(R.id.tv_item_note_address,item?.address)
            ?.addOnClickListener(R.id.tv_like)
            ?.addOnClickListener(R.id.tv_collection)
            ?.addOnClickListener(R.id.tv_share)
            ?.addOnClickListener(R.id.tv_message)
            ?.addOnClickListener(R.id.ll_photo)
        // The address is shown only when it is non-empty and differs from the fixed sentinel text.
        // An empty, null or sentinel address hides the view.
        if (!TextUtils.isEmpty(item?.address) &&
                !TextUtils.equals(item?.address, "不显示位置")){
            helper?.getView<View>(R.id.tv_item_note_address)?.visibility = View.VISIBLE
        } else {
            helper?.getView<View>(R.id.tv_item_note_address)?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(item?.content)){
            helper?.getView<View>(R.id.tv_item_note_content)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.tv_item_note_content)?.visibility = View.VISIBLE
        }
        // The group is made visible first because rows are recycled, and a row hidden by the else
        // branch below must reappear. Scope 1 and 2 pick a label and icon, and any other scope, or
        // a null item, hides the group.
        helper?.getView<View>(R.id.group_permission)?.visibility = View.VISIBLE
        // Checked only when the flag is exactly 1, so a null item or any other value leaves the
        // view unchecked.
        helper?.getView<AppCompatCheckedTextView>(R.id.tv_like)?.setChecked( item != null && (item.isPraise == 1))
        helper?.getView<AppCompatCheckedTextView>(R.id.tv_collection)?.setChecked(item != null && (item.isCollect == 1))
        if ( item?.scope == 1 ){
            helper?.setText(R.id.tv_permisson, mContext.resources.getString(R.string.str_friend))
            val drawable = mContext.resources.getDrawable(R.mipmap.icon_permission_friend)
            // setCompoundDrawables draws nothing sized unless bounds are set, so the bounds are
            // taken from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            helper?.getView<AppCompatTextView>(R.id.tv_permisson)?.setCompoundDrawables(drawable, null,null, null)
        } else if (item?.scope == 2){
            helper?.setText(R.id.tv_permisson, mContext.resources.getString(R.string.str_secret))
            val drawable = mContext.resources.getDrawable(R.mipmap.icon_permission_self)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            helper?.getView<AppCompatTextView>(R.id.tv_permisson)?.setCompoundDrawables(drawable, null,null, null)
        } else {
            helper?.getView<View>(R.id.group_permission)?.visibility = View.GONE
        }
        //----------- update photo -----------//
        updateVisiblity(helper?.getView<LinearLayout>(R.id.ll_photo)
                , MultiUtils.getResId(item?.photos),item?.photos, helper?.layoutPosition ?: 0)

        // This must run after updateVisiblity, because that call hides ll_photo when there are no
        // photos. A record cover with a play button is shown only when there are no photos at all;
        // the other photo layouts, which a recycled row may still show, are hidden.
        if (!TextUtils.isEmpty(item?.recordPhoto) && !TextUtils.isEmpty(item?.recordUrl) && (item?.photos == null || item.photos.size == 0)){
            helper?.getView<LinearLayout>(R.id.ll_photo)!!.visibility = View.VISIBLE
            // Every child of ll_photo is hidden first, so that only view_include_1 shows the
            // cover.
            helper.getView<LinearLayout>(R.id.ll_photo).let { for (i in 0 until it.childCount) it.getChildAt(i).visibility = View.GONE }
            helper.getView<View>(R.id.view_include_1)!!.visibility = View.VISIBLE
            Glide.with(mContext).load(RequestUrlMap.fileDownloadUrl + item?.recordPhoto).apply(RequestOptions.placeholderOf(R.mipmap.icon_placeholder)).into(helper.getView<ImageView>(R.id.iv_onlyone)!!)
            helper.getView<RelativeLayout>(R.id.playIv)!!.visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.playIv)!!.setOnClickListener{
                // The note id and the value 3 for FROMWHERE are passed to NoteDetailActivity.
                mContext.startActivity(Intent().putExtra("DIARYID", item!!.diaryId).putExtra("FROMWHERE", 3).setClass(mContext, NoteDetailActivity::class.java))
            }
        } else {
            // Hidden here so a recycled row that once showed a record cover does not keep the play
            // button.
            helper?.getView<RelativeLayout>(R.id.playIv)?.visibility = View.GONE
        }

    }

    /**
     * When photos is non-empty and resId is non-zero, the child of parentView with id resId is
     * shown and filled, and every other child is hidden. When photos is null or empty, or resId is
     * 0, the whole container is hidden.
     */
    private fun updateVisiblity(parentView : LinearLayout?, resId: Int, photos:ArrayList<NoteBean.PhotosBean>?, position :Int) {
        parentView?.visibility = View.VISIBLE
        val count =  parentView?.childCount?:0 // child count
        if (photos != null && !photos.isEmpty() && resId != 0){
            val view = parentView?.findViewById<View>(resId)
            for (i in 0..(count - 1)){
                val child =  parentView?.getChildAt(i)
                child?.visibility = View.VISIBLE
                // A new list is made for each child. For the matching child, one Photo is added
                // per grid cell, and every cell's click listener captures this same list. So with
                // three cells, tapping the second sends CURRENT_POSITION 1 and PHOTOS with three
                // entries.
                val viewPagePhotos = ArrayList<Photo>()
                if (child == view){
                    // A CardView whose first child is a ConstraintLayout is the multi-photo grid.
                    // A RelativeLayout first child is the single-photo layout.
                    if (child is CardView ){ // not only one
                        val mChild  = child.getChildAt(0)
                        if (mChild is ConstraintLayout){
                            val numOfEachRow =  mChild.childCount
                            // The same index i addresses both the grid cell and the photo, so
                            // photos needs at least as many entries as the ConstraintLayout has
                            // children.
                            for (i in 0..(numOfEachRow - 1)){
                                // Only ImageView cells get an image loaded, but every cell still
                                // adds a Photo and gets a click listener.
                                if (mChild.getChildAt(i) is ImageView ){
                                    if (photos?.get(i) != null)
                                        Glide.with(mContext).load(RequestUrlMap.fileDownloadUrl + photos.get(i).original).apply(RequestOptions.placeholderOf(R.mipmap.icon_placeholder)).into(mChild.getChildAt(i) as ImageView)
                                }
                                // The original path fills two fields of the Photo, and all the
                                // other fields are empty strings.
                                viewPagePhotos.add(Photo("", photos.get(i).original ?: "", "", "", "", photos.get(i).original ?: "", "", ""))
                                val cIndex = i
                                mChild.getChildAt(i).setOnClickListener {
                                    var intent = Intent(mContext, WatchImageActivity::class.java)
                                    intent.putExtra("CURRENT_POSITION", cIndex)
                                    intent.putExtra("PHOTOS", viewPagePhotos)
                                    // The multi-photo viewer is started from the fragment, while
                                    // the single-photo case below starts it from mContext.
                                    fragment.startActivity(intent)
                                }
                            }
                        } else if (mChild is RelativeLayout) { // is only one
                            // The single-photo layout holds its image as its first child, and it
                            // always shows photos[0].
                            val mMChild = mChild.getChildAt(0)
                            if (mMChild is UpRoundImageView){
                                Glide.with(mContext).load(RequestUrlMap.fileDownloadUrl + photos.get(0).original)
                                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_placeholder))
                                        .into(mMChild)
                            }
                            viewPagePhotos.add(Photo("", photos.get(0).original ?: "", "", "", "", photos.get(0).original ?: "", "", ""))
                            mMChild.setOnClickListener {
                                var intent = Intent(mContext, WatchImageActivity::class.java)
                                intent.putExtra("CURRENT_POSITION", 0)
                                intent.putExtra("PHOTOS", viewPagePhotos)
                                mContext.startActivity(intent)
                            }
                        }

                    }
                } else {
                    // Children that do not match resId are hidden, so only one photo layout shows
                    // at a time.
                    if (child != null)
                        child.visibility = View.GONE
                }
            }
        } else {
            // convert's record-cover branch may make this container visible again right after this
            // call.
            if (parentView != null)
                parentView?.visibility = View.GONE
        }
    }
}
