/*
 * Holds one address entry and passes it between Android components as a Parcelable. writeToParcel
 * writes the nine strings in declaration order and then the check flag as an int. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 详细地址实体类
 */
data class Poi (
    val addr: String,//详细地址
    val direction: String,//方向
    val distance: String,//距离
    val lat: String,//纬度
    val lng: String,//经度
    val name: String,//地址名称
    val tag: String,//地址标签
    val type: String,//详细地
    val uid: String,//地址 id
    var isChecked: Boolean//是否选中 true:选中 false:无指定
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(source: Parcel): Poi = Poi(source)
            override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
        }
    }

    /**
     * The last value maps 1 back to true and any other int to false.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addr)
        dest.writeString(direction)
        dest.writeString(distance)
        dest.writeString(lat)
        dest.writeString(lng)
        dest.writeString(name)
        dest.writeString(tag)
        dest.writeString(type)
        dest.writeString(uid)
        // Stores the flag as 1 or 0, the form the Parcel constructor turns back into a Boolean.
        dest.writeInt((if (isChecked) 1 else 0))
    }
}
