/*
 * Carries a breed id, name and integer check flag across Android parcels. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, and CREATOR rebuilds each
 * instance through that constructor.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class Breed( val id: String, val name: String,var isChecked:Int) : Parcelable {
    /**
     * The read order must stay id, name, flag to match writeToParcel; a null string read here
     * throws at the !!.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeInt(isChecked)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Breed> = object : Parcelable.Creator<Breed> {
            override fun createFromParcel(source: Parcel): Breed = Breed(source)
            override fun newArray(size: Int): Array<Breed?> = arrayOfNulls(size)
        }
    }
}

/** The breed page writes the flag as "checked". */
var Breed.checked: Int get() = isChecked; set(value) { isChecked = value }
