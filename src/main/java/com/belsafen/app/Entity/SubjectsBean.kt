/*
 * Wraps a list of subjects as a Parcelable so the whole list travels as one value. Each Subject is
 * written and rebuilt through its own Parcelable code.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

data class SubjectsBean(val subjects:ArrayList<Subject>):Parcelable{
    /**
     * readList fills a fresh list, and Subject's class loader lets it find that class's CREATOR.
     */
    constructor(source: Parcel) : this(
            ArrayList<Subject>().apply { source.readList(this, Subject::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeList(subjects)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectsBean> = object : Parcelable.Creator<SubjectsBean> {
            override fun createFromParcel(source: Parcel): SubjectsBean = SubjectsBean(source)
            override fun newArray(size: Int): Array<SubjectsBean?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "SubjectsBean(subjects=$subjects)"
    }

}
