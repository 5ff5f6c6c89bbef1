/*
 * Holds one balance record, makes it parcelable, and tells a multi-type list adapter which row
 * layout to use. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, with floats, ints and strings mixed. Reordering one side without the other corrupts every
 * later field. getItemType picks the date type when parsedDate is non-empty and the time type
 * otherwise.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belsafen.app.Mine.IntentTag.MineIntentTag

data class RecordDetailBean(
        var balance: Float,//余额

        val businessType: Int,//支付类型

        val changedBalance: Float,//消费余额

        val createTime: String,//消费时间
        val note: String,//备注

        val status: String,//消费状态

        val tradeId: String,//交易单号

        var parsedDate: String?,//解析日期

        val tradeType: Int//交易类型
) : Parcelable, MultiItemEntity {
    constructor(source: Parcel) : this(
            source.readFloat(),
            source.readInt(),
            source.readFloat(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(balance)
        dest.writeInt(businessType)
        dest.writeFloat(changedBalance)
        dest.writeString(createTime)
        dest.writeString(note)
        dest.writeString(status)
        dest.writeString(tradeId)

        // parsedDate may be null. It is written here and read back as the eighth value.
        dest.writeString(parsedDate)

        dest.writeInt(tradeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int {
        val parsedDate = this.parsedDate
        // For example, a null or empty parsedDate gives TYPE_TIME, while any string of one
        // character or more gives TYPE_DATE.
        return if (parsedDate != null && parsedDate.length > 0) MineIntentTag.TYPE_DATE else MineIntentTag.TYPE_TIME
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordDetailBean> = object : Parcelable.Creator<RecordDetailBean> {
            override fun createFromParcel(source: Parcel): RecordDetailBean = RecordDetailBean(source)
            override fun newArray(size: Int): Array<RecordDetailBean?> = arrayOfNulls(size)
        }
    }

    /**
     * parsedDate is left out of this text.
     */
    override fun toString()
            = "RecordDetailBean(balance=${balance}, businessType=${businessType}, changedBalance=${changedBalance}, createTime='${createTime}', note='${note}', status=${status}, tradeId='${tradeId}', tradeType=${tradeType})"
}
