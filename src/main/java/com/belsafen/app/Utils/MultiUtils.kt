/*
 * Maps a photo list's size to a layout type code and to the id of the included view that shows
 * that many photos. Both methods cap at nine: any larger list is handled like a nine-photo list.
 * The diary/note and date/time codes are plain constants that these two methods do not use.
 */
package com.belsafen.app.Utils

import com.belsafen.app.R

class MultiUtils {
    companion object {
        const val NO_PHOTO = 0
        const val ONE_PHOTO = 1
        const val TWO_PHOTO = 2
        const val THREE_PHOTOS = 3
        const val FOUR_PHOTOS = 4
        const val FIVE_PHOTOS = 5
        const val SIX_PHOTOS = 6
        const val SEVEN_PHOTOS = 7
        const val EIGHT_PHOTOS = 8
        const val NINE_PHOTOS = 9

        const val TYPE_DIARY = 101
        const val TYPE_NOTE = 102

        const val TYPE_DATE = 201
        const val TYPE_TIME = 202

        /**
         * Returns the list size itself for sizes 0 to 8; for example, a 4-item list returns
         * FOUR_PHOTOS (4), and a 12-item list falls to else and returns NINE_PHOTOS.
         */
        fun <T> getType(list: List<T>?): Int {
            return when (list?.size) {
                NO_PHOTO -> NO_PHOTO
                ONE_PHOTO -> ONE_PHOTO
                TWO_PHOTO -> TWO_PHOTO
                THREE_PHOTOS -> THREE_PHOTOS
                FOUR_PHOTOS -> FOUR_PHOTOS
                FIVE_PHOTOS -> FIVE_PHOTOS
                SIX_PHOTOS -> SIX_PHOTOS
                SEVEN_PHOTOS -> SEVEN_PHOTOS
                EIGHT_PHOTOS -> EIGHT_PHOTOS
                // A null list counts as having no photos, the same as an empty one.
                null -> NO_PHOTO
                else -> NINE_PHOTOS
            }
        }

        /**
         * Returns 0, not a view id, for a null or empty list, so callers must check for 0 before
         * looking up a view.
         */
        fun <T> getResId(list: List<T>?): Int {
            return if (list.isNullOrEmpty()) 0
            else when (list.size) {
                ONE_PHOTO -> R.id.view_include_1
                TWO_PHOTO -> R.id.view_include_2
                THREE_PHOTOS -> R.id.view_include_3
                FOUR_PHOTOS -> R.id.view_include_4
                FIVE_PHOTOS -> R.id.view_include_5
                SIX_PHOTOS -> R.id.view_include_6
                SEVEN_PHOTOS -> R.id.view_include_7
                EIGHT_PHOTOS -> R.id.view_include_8
                else -> R.id.view_include_9
            }
        }
    }
}
