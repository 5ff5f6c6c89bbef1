/*
 * Holds a code and name pair as a Parcelable, so Android can pass it between components by writing
 * both strings and reading them back in the same order.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

data class Sub(val code:String,val name:String):Parcelable{
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    /**
     * This order (code, then name) must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(code)
        writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sub> = object : Parcelable.Creator<Sub> {
            override fun createFromParcel(source: Parcel): Sub = Sub(source)
            override fun newArray(size: Int): Array<Sub?> = arrayOfNulls(size)
        }
    }
}
