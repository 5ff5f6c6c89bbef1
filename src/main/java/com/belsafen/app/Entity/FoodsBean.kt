/*
 * Wraps a list of Food items so the list can cross Android parcels as one object, rebuilt into a
 * fresh ArrayList on read.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class FoodsBean (val foods:List<Food>):Parcelable{
    constructor(source: Parcel) : this(
        ArrayList<Food>().apply { source.readList(this, Food::class.java.classLoader) })


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =with(dest) {
        // Food is Serializable rather than Parcelable, so each element goes through Parcel's
        // serializable path.
        writeList(foods)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodsBean> = object : Parcelable.Creator<FoodsBean> {
            override fun createFromParcel(source: Parcel): FoodsBean = FoodsBean(source)
            override fun newArray(size: Int): Array<FoodsBean?> = arrayOfNulls(size)
        }

    }
}
