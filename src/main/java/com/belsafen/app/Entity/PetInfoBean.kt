/*
 * Holds a pet's profile (fifteen String fields and two Int fields) so it can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * the Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order. A string that reads back as null becomes an empty string.
 */
package com.belsafen.app.Entity

import android.os.Parcel
import android.os.Parcelable

data class PetInfoBean(val allergen: String, val allergyHistory: String,
                       val birthday: String, val breedDesc: String,
                       val breedId: String, val foodId: String,
                       val gender: String, val height: Int, val latelyExpelTime: String,
                       val latelyImmuneTime: String, val nickName: String,
                       val petId: String, val photo: String, val sterilization: String,
                       val subjectDesc: String, val subjectId: String,
                       val weight: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetInfoBean> = object : Parcelable.Creator<PetInfoBean> {
            override fun createFromParcel(source: Parcel): PetInfoBean = PetInfoBean(source)
            // The array starts with every slot null, and the framework fills the slots in
            // afterwards.
            override fun newArray(size: Int): Array<PetInfoBean?> = arrayOfNulls(size)
        }
    }

    // Reads the fields in the same order writeToParcel writes them
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt()
    )

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * flags is ignored. A new field must go here and in the Parcel constructor at the same
     * position, or every later value is read into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(allergen)
            writeString(allergyHistory)
            writeString(birthday)
            writeString(breedDesc)
            writeString(breedId)
            writeString(foodId)
            writeString(gender)
            // height is the eighth value, so the constructor's first readInt must also come
            // eighth.
            writeInt(height)
            writeString(latelyExpelTime)
            writeString(latelyImmuneTime)
            writeString(nickName)
            writeString(petId)
            writeString(photo)
            writeString(sterilization)
            writeString(subjectDesc)
            writeString(subjectId)
            writeInt(weight)
        }
    }

    /**
     * This replaces the data class's generated toString, so a new field must be added here by
     * hand.
     */
    override fun toString(): String {
        return "PetInfoBean(allergen='$allergen', allergyHistory='$allergyHistory', birthday='$birthday', " +
                "breedDesc='$breedDesc', breedId='$breedId', foodId='$foodId', gender='$gender', " +
                "height=$height, latelyExpelTime='$latelyExpelTime', latelyImmuneTime='$latelyImmuneTime', " +
                "nickName='$nickName', petId='$petId', photo='$photo', sterilization='$sterilization', " +
                "subjectDesc='$subjectDesc', subjectId='$subjectId', weight=$weight)"
    }
}
