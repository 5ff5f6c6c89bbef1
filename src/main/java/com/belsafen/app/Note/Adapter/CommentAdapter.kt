/*
 * Renders comment rows with author, time distance, content, like state, reply count and a round
 * avatar. When a comment carries a sourceId, the quoted comment is looked up in this adapter's own
 * beans list. Its author and text are then appended to the content as HTML. The like button,
 * avatar and author name are registered as child clicks for the host to handle.
 */
package com.belsafen.app.Note.Adapter

import android.support.v7.widget.AppCompatCheckedTextView
import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsafen.app.Entity.NewsCommentListBean
import com.belsafen.app.Http.RequestUrlMap
import com.belsafen.app.R
import com.belsafen.app.Utils.MyJavaTextUtils
import com.belsafen.app.Utils.MyTextUtils

class CommentAdapter(resId: Int, beans: ArrayList<NewsCommentListBean>) : BaseQuickAdapter<NewsCommentListBean, BaseViewHolder>(resId, beans) {
    var beans: ArrayList<NewsCommentListBean> = beans

    override fun convert(helper: BaseViewHolder?, item: NewsCommentListBean?) {
        // Plain content is set first. The sourceId branch below may then replace it with the
        // quoted form.
        helper?.setText(R.id.tv_comment_author, item?.nickName)
                ?.setText(R.id.tv_comment_content, item?.content)
                ?.setText(R.id.tv_comment_distance, MyJavaTextUtils.getTimeDistance(item?.createTime))
                ?.addOnClickListener(R.id.tv_comment_like)
                ?.addOnClickListener(R.id.iv_comment_profile)
                ?.addOnClickListener(R.id.tv_comment_author)
        //解析评论内“回复id”
        if (item?.sourceId != null && item.sourceId.isNotEmpty() && findCommentIdFromSourceId(item.sourceId) != null) {
            val bean = findCommentIdFromSourceId(item.sourceId)
            helper?.getView<AppCompatTextView>(R.id.tv_comment_content)?.setText(Html.fromHtml("${item.content} // <font color=\"#7780a4\">@${bean?.nickName}</font>:${bean?.content}"))
        } else {
            helper?.setText(R.id.tv_comment_content, item?.content)
        }
        // A count of 3 shows "3". A count of 0 or null shows the str_like string instead of a
        // number.
        if (item?.praiseCount ?: 0 > 0) helper?.setText(R.id.tv_comment_like, item?.praiseCount.toString()) else helper?.setText(R.id.tv_comment_like, mContext.resources.getString(R.string.str_like))
        if (item?.isPraise == 1) helper?.setChecked(R.id.tv_comment_like, true) else helper?.setChecked(R.id.tv_comment_like, false)
        // The reply label is shown only for a positive replyCount, built by buildCommentStr.
        // Otherwise it is set to GONE.
        if (item?.replyCount ?: 0 > 0) {
            helper?.getView<View>(R.id.tv_comment_reply)?.visibility = View.VISIBLE
            helper?.setText(R.id.tv_comment_reply, MyTextUtils.buildCommentStr(item?.replyCount.toString()))
        } else {
            helper?.getView<View>(R.id.tv_comment_reply)?.visibility = View.GONE
        }
        // The checked state is set again on the typed view, from the same isPraise == 1 test.
        helper?.getView<AppCompatCheckedTextView>(R.id.tv_comment_like)?.setChecked(item?.isPraise == 1)
        //载入用户头像
        Glide.with(mContext).load("${RequestUrlMap.fileDownloadUrl}${item?.userPhoto}")
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_profile_default))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(helper?.getView<ImageView>(R.id.iv_comment_profile)!!)
    }

    /**
     * 根据回复id找到回复的评论
     * @param sourceId  回复id
     */
    private fun findCommentIdFromSourceId(sourceId: String): NewsCommentListBean? {
        // The first bean whose commentId equals sourceId wins. With no match, the result is null.
        for (bean in beans) {
            if (sourceId == bean.commentId) {
                return bean
            }
        }
        return null
    }
}
