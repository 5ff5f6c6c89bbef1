/*
 * Open, mutable record for a user entry with id, name, fan count, photo, check state and status
 * that crosses Android parcels. writeToParcel and the Parcel constructor must keep the same
 * six-field order.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

open class FollowFriendBean(
    var userId:String?,
    var name:String?,
    var fansNum:Int?,
    var photo:String?,
    var isChecked:Boolean,
    var status:String
) : Parcelable {
    /**
     * isChecked comes back true only when the stored int is 1; a null status throws at the !!.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        1 == source.readInt(),
        source.readString()!!
    )

    override fun toString(): String {
        return "FollowFriendBean(userId=$userId, name=$name, fansNum=$fansNum, photo=$photo, isChecked=$isChecked,status=$status)"
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userId)
            writeString(name)
            // A null fansNum is written as 0, so after a round trip it reads back as 0, not null.
            writeInt(fansNum ?: 0)
            writeString(photo)
            writeInt((if (isChecked) 1 else 0))
            writeString(status)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowFriendBean> = object : Parcelable.Creator<FollowFriendBean> {
            override fun createFromParcel(source: Parcel): FollowFriendBean = FollowFriendBean(source)
            override fun newArray(size: Int): Array<FollowFriendBean?> = arrayOfNulls(size)
        }
    }
}
