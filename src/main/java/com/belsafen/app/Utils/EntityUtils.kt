/*
 * Three builders turn a string-array resource into a list of GenderBean, one bean per entry, kept
 * in resource order. Each call reads the resource again and returns a new list, so callers may
 * change the result. All three use GenderBean as the entry type, even for the sterilize and
 * allergies choices.
 */
package com.belsafen.app.Utils

import android.content.Context

import com.belsafen.app.Entity.GenderBean
import com.belsafen.app.R

class EntityUtils {
    companion object {
        /**
         * 获取性别
         */
        fun getGenderArr(context: Context): ArrayList<GenderBean> {
            val genderList = ArrayList<GenderBean>()
            // Entries come from the context's resources, so the labels follow the device's active
            // locale.
            val array = context.resources.getStringArray(R.array.gender)
            for (gender in array) {
                genderList.add(GenderBean(gender))
            }
            return genderList
        }

        /**
         * 获取是否绝育
         */
        fun getSterilizeArr(context: Context): ArrayList<GenderBean> {
            val sterilizeList = ArrayList<GenderBean>()
            // Same steps as the gender list, but read from the sterilize array.
            val array = context.resources.getStringArray(R.array.sterilize)
            for (gender in array) {
                sterilizeList.add(GenderBean(gender))
            }
            return sterilizeList
        }

        /**
         * 获取是否过敏
         */
        fun getAllergiesArr(context: Context): ArrayList<GenderBean> {
            val allergiesList = ArrayList<GenderBean>()
            // Same steps again, read from the allergies array.
            val array = context.resources.getStringArray(R.array.allergies)
            for (gender in array) {
                allergiesList.add(GenderBean(gender))
            }
            return allergiesList
        }
    }
}
