/*
 * Describes one trade record (account, balance, times, channel, note, status and id) and makes it
 * Parcelable so it can move between Android components. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

data class TradeDetailBean(
        val account: String,
        var balance: Float,
        val callbackTime: String,
        val channel: Int,
        val createTime: String,
        val note: String,
        val status: Int,
        val tradeId: String
) :Parcelable{
    /**
     * Reads the eight values in declaration order: string, float, string, int, string, string,
     * int, string. A change on either side must be mirrored in writeToParcel, or later fields will
     * be read from the wrong bytes.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readFloat(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
            writeString(account)
            writeFloat(balance)
            writeString(callbackTime)
            writeInt(channel)
            writeString(createTime)
            writeString(note)
            writeInt(status)
            writeString(tradeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeDetailBean> = object : Parcelable.Creator<TradeDetailBean> {
            override fun createFromParcel(source: Parcel): TradeDetailBean = TradeDetailBean(source)
            override fun newArray(size: Int): Array<TradeDetailBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Lists every field and wraps each string one in quotes, for logging.
     */
    override fun toString(): String {
        return "TradeDetailBean(account='$account', balance=$balance, callbackTime='$callbackTime', channel=$channel, createTime='$createTime', note='$note', status=$status, tradeId='$tradeId')"
    }
}
