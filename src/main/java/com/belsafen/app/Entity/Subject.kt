/*
 * Models a subject with its breeds, id, name and integer selection flag, and flattens it into a
 * Parcel field by field. The extension property at the end exposes the same mutable flag under a
 * second name.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

data class Subject(val breeds:ArrayList<Breed>,val id:String,val name:String,var isSelect:Int):Parcelable{
    /**
     * readList fills a new list, using Breed's class loader to rebuild each nested breed.
     */
    constructor(source: Parcel) : this(
            ArrayList<Breed>().apply { source.readList(this, Breed::class.java.classLoader) },
            source.readString(),
            source.readString(),
            source.readInt()
    )

    /**
     * Must stay in step with the constructor: breeds, id, name, then flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeList(breeds)
        writeString(id)
        writeString(name)
        writeInt(isSelect)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subject> = object : Parcelable.Creator<Subject> {
            override fun createFromParcel(source: Parcel): Subject = Subject(source)
            override fun newArray(size: Int): Array<Subject?> = arrayOfNulls(size)
        }
    }
}

/** The species page writes the flag as "select". */
var Subject.select: Int get() = isSelect; set(value) { isSelect = value }
