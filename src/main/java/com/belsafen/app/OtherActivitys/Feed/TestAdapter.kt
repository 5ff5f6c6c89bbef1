/*
 * Shows picked media file paths as a grid of square thumbnails, with an extra add cell at the end
 * until the limit is reached. The paths live in mMediaList, not in the base adapter's TestBean
 * data, so convert looks each path up by the row's layout position. getItemCount and
 * getItemViewType together decide where the add cell sits. Tapping it runs getPermission, which
 * calls OnAddMediaListener with how many more items may be picked. Delete taps go to the owner's
 * child click listener, which is expected to call removeElement.
 */
package com.belsafen.app.OtherActivitys.Feed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.permissions.RxPermissions
import com.belsafen.app.Entity.TestBean
import com.belsafen.app.R
import com.belsafen.app.Utils.ToastUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.io.File

import org.litepal.util.LogUtil

/**
 * Grid adapter of picked media paths with a trailing add cell. context must be an Activity,
 * because getPermission casts it to one.
 */
class TestAdapter(resId: Int, var listener: OnAddMediaListener, private val glm: GridLayoutManager, var context: Context) : BaseQuickAdapter<TestBean, BaseViewHolder>(resId) {

    private val TYPE_ADD = 1
    private val TYPE_MEDIA = 2
    private val MAX_PHOTO_DEFAULT = 9 //定义默认最大数目
    /**
     * Upper bound on picked items: once the list reaches it, the add cell is dropped, and maxPhoto
     * minus the list size is the count passed to the listener.
     */
    private var maxPhoto: Int = MAX_PHOTO_DEFAULT
    var isAudio = false

    /**
     * 记录已选中的照片列表
     */
    private val mMediaList = ArrayList<String>()
    /**
     * With maxPhoto 9: no paths gives 1 (just the add cell), 3 paths give 4 (the add cell at index
     * 3), and 9 paths give 9 with no add cell; audio mode always gives 1.
     */
    override fun getItemCount(): Int {
        if (isAudio) {
            return 1
        }
        if (mMediaList.size == 0) {
            return 1
        } else {
            if (mMediaList.size == maxPhoto) {
                return maxPhoto
            } else {
                return mMediaList.size + 1
            }
        }
    }

    /**
     * Returns this so it can be chained; it does not refresh the grid, so it should be called
     * before the data is set.
     */
    fun setMaxPhoto(max: Int): TestAdapter {
        this.maxPhoto = max
        return this
    }


    /**
     * Replaces the whole list with a copy of the given entries and redraws every cell.
     */
    fun setData(mediaList: ArrayList<String>) {
        this.mMediaList.clear()
        this.mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    fun setVideoData(mediaList: ArrayList<String>) {
        this.mMediaList.clear()
        this.mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * position indexes mMediaList, so it must be a media cell's position; an index past the list
     * throws IndexOutOfBoundsException.
     */
    fun removeElement(position: Int) {
        this.mMediaList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * A position is a media cell only if it indexes an existing path; the one position after the
     * last path is the add cell.
     */
    override fun getItemViewType(position: Int): Int {
        if (mMediaList.size == 0) {
            return TYPE_ADD
        } else {
            return if (mMediaList.size == maxPhoto) {
                TYPE_MEDIA
            } else {
                if (position < mMediaList.size) {
                    TYPE_MEDIA
                } else {
                    TYPE_ADD
                }
            }
        }
    }

    /**
     * item is not used; the path comes from mMediaList at the layout position.
     */
    override fun convert(helper: BaseViewHolder?, item: TestBean?) {
        val imageView = helper?.getView<AppCompatImageView>(R.id.iv_photo_selected)
        val bt = helper?.getView<View>(R.id.iv_delete)
        val p = helper?.layoutPosition
        helper?.setVisible(R.id.tvTips, false)
        if (getItemViewType(p!!) == TYPE_ADD) {
            imageView?.setImageResource(R.mipmap.icon_add_photo)
            imageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            bt?.visibility = View.GONE
            // The click handler is set on every bind of an add cell, so a recycled view always
            // carries the current one.
            imageView?.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        getPermission()
                    }
                }

            })
            // The add cell is at position 0 only when the list is empty, so the tips text shows
            // only then.
            if (p == 0) {
                helper?.setVisible(R.id.tvTips, true)
            } else {
                helper?.setVisible(R.id.tvTips, false)
            }
        } else {
            if (!mMediaList.isEmpty()) {
                bt?.visibility = View.VISIBLE
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(mContext)
                    .load(File(mMediaList[p]))
                    .into(imageView!!)
                // Sends delete taps to the adapter's item child click listener.
                helper?.addOnClickListener(R.id.iv_delete)
            }
        }

        if (imageView == null) return
        val lp = imageView.layoutParams
        // Square cells: a grid 1080 px wide with 3 spans gives each image a height of 360 px.
        lp.height = glm.width / glm.spanCount

        var padding = imageView.paddingLeft
        var margin = (lp as ViewGroup.MarginLayoutParams).leftMargin
        imageView.layoutParams = lp
    }

    fun setMediaType(isAudio: Boolean) {
        this.isAudio = isAudio

    }

    /**
     * Asks for storage read and write and camera together, and only calls the listener once all
     * three are granted.
     */
    private fun getPermission() {
        val rxPermissions = RxPermissions(context as Activity)
        val mCompositeDisposable = CompositeDisposable()
        val isPermissionGranted = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        if (isPermissionGranted)
            // Example: maxPhoto 9 with 4 paths picked passes 5 as the remaining count.
            listener.onaddMedia(isAudio, maxPhoto - mMediaList.size)
        else {
            // The request emits true only if every permission in it is granted; otherwise a short
            // toast is shown and the failure is logged.
            mCompositeDisposable.add(rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
                .subscribe(Consumer<Boolean> { aBoolean ->
                    if (aBoolean!!) {
                        listener.onaddMedia(isAudio, maxPhoto - mMediaList.size)
                    } else {
                        ToastUtils.toastShort("您已拒绝授权，无法使用该功能")
                        LogUtil.d("", "权限获取失败")
                    }
                }, Consumer<Throwable> { throwable -> throwable.printStackTrace() }))
        }

    }

    /**
     * Implemented by the host to open a picker; maxCount is how many more items may be added.
     */
    interface OnAddMediaListener {

        fun onaddMedia(isAudio: Boolean, maxCount: Int)
    }
}
