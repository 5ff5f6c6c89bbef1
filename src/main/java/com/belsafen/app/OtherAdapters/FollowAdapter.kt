/*
 * Binds each row of a follow list: the name, a fan count that is shortened past ten thousand, and
 * a circular avatar loaded from the download base URL plus the photo path. The follow button
 * tb_follow is handled by its view type. As a text view, its label and size come from the item's
 * status string and its selected state from isSelect. As a CheckBox, its checked state is kept in
 * sync with isSelect in both directions. Taps on the button and on the avatar go to the adapter's
 * item child click listener.
 */
package com.belsafen.app.OtherAdapters

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.FollowListBean
import com.belsafen.app.FrameWork.MyApplication
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.R
import com.belsafen.app.Utils.DensityUtils

import java.text.DecimalFormat

/**
 * list is handed to the base adapter as its data, so changes to it show after a notify call.
 */
class FollowAdapter(resId: Int, var list: ArrayList<FollowListBean>) : BaseQuickAdapter<FollowListBean, BaseViewHolder>(resId, list) {
    private var type: Int = 0
    override fun convert(helper: BaseViewHolder?, item: FollowListBean?) {
        // This chain already writes the plain fan count, so the branches below only replace it; an
        // exact count of 10000 or a negative count matches neither branch and keeps this text.
        helper?.setText(R.id.tv_friend_name, item?.name)
            ?.setText(R.id.tv_fans_num, (item?.fansNum.toString() + "个粉丝"))
            ?.addOnClickListener(R.id.tb_follow)
            ?.addOnClickListener(R.id.img_friend_icon)
        val tbFollow = helper?.getView<TextView>(R.id.tb_follow)
        if (item?.fansNum!! >= 0 && item?.fansNum!! < 10000) {
            helper?.getView<TextView>(R.id.tv_fans_num)?.setText((item?.fansNum.toString() + "个粉丝"))
        } else if (item?.fansNum!! > 10000) {
            // Example: 25300 becomes 2.53, which the one-decimal format turns into "2.5", shown
            // with a "w" suffix.
            val num = item?.fansNum!! / 10000f
            val df = DecimalFormat("0.0");//格式化小数
            var s = df.format(num)//返回的是String类型
            helper?.getView<TextView>(R.id.tv_fans_num)?.setText(s + "w" + "个粉丝")
        }
        // Status labels and sizing apply only when the button is an AppCompatTextView; an unknown
        // status keeps whatever label and size the recycled view already had.
        if (helper?.getView<View>(R.id.tb_follow) is AppCompatTextView) {

            // Every status gets a 25 dp height; the dp values are turned into pixels for the
            // current screen density.
            if (item?.status == "1") {
                helper?.getView<TextView>(R.id.tb_follow)?.setText("已关注")
                var h = DensityUtils.dip2px(MyApplication.mContext, 25f)
                var w = DensityUtils.dip2px(MyApplication.mContext, 60f)
                var layoutParams = tbFollow!!.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = h
                layoutParams.width = w
                tbFollow.layoutParams = layoutParams
            } else if (item?.status == "2") {
                // Status 2 gets a 70 dp width, wider than the 60 dp used by the other statuses, to
                // fit its longer label.
                helper?.getView<TextView>(R.id.tb_follow)?.setText("互相关注")
                var h = DensityUtils.dip2px(MyApplication.mContext, 25f)
                var w = DensityUtils.dip2px(MyApplication.mContext, 70f)
                var layoutParams = tbFollow!!.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = h
                layoutParams.width = w
                tbFollow.layoutParams = layoutParams
            } else if (item?.status == "3") {
                // Statuses 3 and 4 bind the same label and size.
                helper?.getView<TextView>(R.id.tb_follow)?.setText("关注")
                var h = DensityUtils.dip2px(MyApplication.mContext, 25f)
                var w = DensityUtils.dip2px(MyApplication.mContext, 60f)
                var layoutParams = tbFollow!!.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = h
                layoutParams.width = w
                tbFollow.layoutParams = layoutParams
            } else if (item?.status == "4") {
                helper?.getView<TextView>(R.id.tb_follow)?.setText("关注")
                var h = DensityUtils.dip2px(MyApplication.mContext, 25f)
                var w = DensityUtils.dip2px(MyApplication.mContext, 60f)
                var layoutParams = tbFollow!!.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = h
                layoutParams.width = w
                tbFollow.layoutParams = layoutParams
            }

            // Copies isSelect into the view's selected state, so any state-based background
            // follows the item.
            helper?.getView<TextView>(R.id.tb_follow)?.isSelected = item!!.isSelect
        }


        // A placeholder shows while the avatar loads, and CircleCrop makes the image round.
        Glide.with(mContext)
            .load(RequestUrlMap.fileDownloadUrl + item?.photo)
            .apply(RequestOptions().placeholder(R.mipmap.icon_profile_default))
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(helper?.getView<ImageView>(R.id.img_friend_icon)!!)
        if (helper?.getView<View>(R.id.tb_follow) is CheckBox) {
            // The listener is cleared before isChecked is set, so a recycled view's listener from
            // an earlier row cannot fire and write this state into another item.
            helper?.getView<CheckBox>(R.id.tb_follow)?.setOnCheckedChangeListener(null)
            helper?.getView<CheckBox>(R.id.tb_follow)?.isChecked = item!!.isSelect
            // A tap by the user stores the new checked state in the item bound to this row.
            helper?.getView<CheckBox>(R.id.tb_follow)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: CompoundButton?, isSelect: Boolean) {
                    item!!.isSelect = isSelect
                    if (helper?.getView<View>(R.id.tb_follow) is ToggleButton) {
                        helper?.getView<ToggleButton>(R.id.tb_follow)?.isChecked = true
                        helper?.getView<ToggleButton>(R.id.tb_follow)?.setOnCheckedChangeListener(null)
                        helper?.getView<ToggleButton>(R.id.tb_follow)?.isChecked = item?.isSelect!!
                        helper?.getView<ToggleButton>(R.id.tb_follow)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                                item?.isSelect = p1
                            }
                        })
                    }
                    // The box is set to the stored state with the listener detached, then gets a
                    // simpler listener that only copies later taps into isSelect, so this resync
                    // does not run again.
                    if (helper?.getView<View>(R.id.tb_follow) is CheckBox) {
                        helper?.getView<CheckBox>(R.id.tb_follow)?.isChecked = item?.isSelect!!
                        helper?.getView<CheckBox>(R.id.tb_follow)?.setOnCheckedChangeListener(null)
                        helper?.getView<CheckBox>(R.id.tb_follow)?.isChecked = item!!.isSelect
                        helper?.getView<CheckBox>(R.id.tb_follow)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(p0: CompoundButton?, isSelect: Boolean) {
                                item!!.isSelect = isSelect
                            }
                        })

                    }
                }
            })
        }


    }

    fun setType(type: Int) {
        this.type = type
    }
}
