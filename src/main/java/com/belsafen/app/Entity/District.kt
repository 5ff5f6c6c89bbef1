/*
 * Carries a district name, value and integer flag through Android parcels, writing and reading the
 * three fields in one fixed order so CREATOR can rebuild an equal instance.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class District( val name: String, val value: String,var icChecked:Int) : Parcelable {
    /**
     * Both strings share a type, so reordering the reads here or the writes below would swap name
     * and value without any error.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
        writeInt(icChecked)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<District> = object : Parcelable.Creator<District> {
            override fun createFromParcel(source: Parcel): District = District(source)
            override fun newArray(size: Int): Array<District?> = arrayOfNulls(size)
        }
    }
}
