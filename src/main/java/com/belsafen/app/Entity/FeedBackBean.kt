/*
 * Carries a code, a name and a list of Sub entries through Android parcels. The list goes out with
 * writeList and comes back into a fresh ArrayList with readList, so both sides must keep the order
 * code, name, list.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class FeedBackBean(
    val code: String,
    val name: String,
    val sub: ArrayList<Sub>
) : Parcelable {
    /**
     * readList uses Sub's class loader to rebuild each list element.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        ArrayList<Sub>().apply { source.readList(this, Sub::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(name)
        writeList(sub)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedBackBean> = object : Parcelable.Creator<FeedBackBean> {
            override fun createFromParcel(source: Parcel): FeedBackBean =
                FeedBackBean(source)

            override fun newArray(size: Int): Array<FeedBackBean?> = arrayOfNulls(size)
        }
    }
}
