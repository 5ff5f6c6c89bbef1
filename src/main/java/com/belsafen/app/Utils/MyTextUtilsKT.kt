/*
 * Stateless helpers for display text. They turn dates into weekday names and into yyyyMMdd or
 * yyyy-MM-dd forms, and map code values (M/F, 1/0) to Chinese labels and back. They also read
 * asset files, show blank-field toasts, and build height, weight and age labels. Label strings
 * come from the application instance's resources.
 */
package com.belsafen.app.Utils

import android.content.Context
import android.widget.TextView
import android.widget.Toast

import com.belsafen.app.FrameWork.MyApplication
import com.belsafen.app.R

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MyTextUtilsKT {
    companion object {

        val WEEKDAYS = 7
        /**
         * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
         */
        var WEEK = arrayOf("星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

        /**
         * 功能：将时间的星期转化为字符串
         */
        fun DateToWeek(date: Date): String? {
            val cal = Calendar.getInstance()
            cal.time = date
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); a Monday gives 2, which maps to
            // WEEK[1].
            val weekIndex = cal.get(Calendar.DAY_OF_WEEK)
            return if (weekIndex < 1 || weekIndex > WEEKDAYS) {
                null
            } else WEEK[weekIndex - 1]
        }

        fun buildCommentStr(commentCount: String): String {
            return "${commentCount}回复"
        }

        /**
         * Text that is only whitespace counts as blank: the user gets the toast and the caller
         * gets null.
         */
        fun <T : TextView> checkBlank(tv: T, message: String): String? {
            val str = tv.text.toString()
            return if (str.isBlank()) {
                showError(tv.context, message)
                null
            } else str
        }

        fun showError(context: Context?, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Each date helper makes its own formatter, so no SimpleDateFormat instance is shared
         * between calls.
         */
        fun dateToYMD(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)

        fun formatDateToYMD(date: String?): String {
            // Expects an 8-character yyyyMMdd string: characters 0–3, 4–5 and the rest are joined
            // with dashes.
            return "${date?.substring(0, 4)}-${date?.substring(4, 6)}-${date?.substring(6)}"
        }

        fun dateToYMDWithoutSymbol(date: Date): String = SimpleDateFormat("yyyyMMdd").format(date)

        fun dateToYMDHMS(date: Date): String = SimpleDateFormat("yyyyMMddHHmmss").format(date)

        fun parseGender(genderStr: String?): String {
            // Only exact "M" and "F" are recognised; any other code gives an empty string.
            return if (genderStr.isNullOrBlank()) "" else when (genderStr) {
                "M" -> "公"
                "F" -> "母"
                else -> ""
            }
        }

        fun parseGender2Req(str: String?): String? {
            // The reverse of parseGender, but unknown or blank labels give null instead of an
            // empty string.
            return if (str.isNullOrBlank()) null else when (str) {
                "公" -> "M"
                "母" -> "F"
                else -> null
            }
        }

        fun parseAllergies(str: String?): String? {
            return if (str.isNullOrBlank()) "" else when (str) {
                "1" -> "有"
                "0" -> "无"
                else -> ""
            }
        }

        fun parseSterilize(str: String?): String? {
            return if (str.isNullOrBlank()) "" else when (str) {
                "1" -> "是"
                "0" -> "否"
                else -> ""
            }
        }

        fun parserAllergiesOrSterilize2Req(str: String?): String? {
            // Both label pairs map to 1/0, so one method serves the allergies and the sterilize
            // fields.
            return if (str.isNullOrBlank()) null else when (str) {
                "是" -> "1"
                "否" -> "0"
                "有" -> "1"
                "无" -> "0"
                else -> null
            }
        }

        fun getJson(fileName: String, context: Context): String {
            val stringBuilder = StringBuilder()
            try {
                val assetManager = context.resources.assets
                // Lines are joined with no separator, so line breaks in the asset are dropped.
                val bf = BufferedReader(InputStreamReader(assetManager.open(fileName)))
                var line: String?
                line = bf.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
                bf.close()
            } catch (e: IOException) {
                // After an IOException the method returns whatever was read so far, which may be
                // empty.
                e.printStackTrace()
            }
            return stringBuilder.toString()
        }

        fun getYMD(str: String?): Array<Int?>? {
            if (str.isNullOrEmpty()) {
                return null
            }
            val format = SimpleDateFormat("yyyyMMdd")
            var ymdStr = ""
            // Both input forms are parsed and reformatted into yyyyMMdd. The parser is lenient by
            // default, so month 13 rolls into January of the next year. A parse failure throws
            // ParseException, because only the split below is inside the try.
            ymdStr = if (str!!.contains("-")) {
                val ymdFormat = SimpleDateFormat("yyyy-MM-dd")
                val ymdDate = ymdFormat.parse(str)
                format.format(ymdDate)
            } else {
                val ymdDate = format.parse(str)
                format.format(ymdDate)
            }

            return try {
                // Splits the result into year, month and day; the leading zero of "03" is dropped,
                // which gives 3.
                arrayOf(ymdStr.substring(0, 4).toInt(), ymdStr.substring(4, 6).toInt(), ymdStr.substring(6).toInt())
            } catch (e: Exception) {
                null
            }
        }

        @Throws(ParseException::class)
        fun getYMDHM(str: String?): String {
            if (str.isNullOrBlank()) {
                return ""
            }
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // The parse and reformat bring the value to the exact pattern; text after the matched
            // part is ignored.
            val ymdDate = format.parse(str)
            return format.format(ymdDate)
        }

        @Throws(ParseException::class)
        fun getYMDStr(str: String?): String {
            if (str.isNullOrBlank()) {
                return ""
            }
            val format = SimpleDateFormat("yyyy-MM-dd")
            val ymdDate = format.parse(str)
            return format.format(ymdDate)
        }

        fun getHightStr(num: Int): String {
            // Joins the label string, the integer value and the unit string.
            return MyApplication.getInstance().getString(R.string.str_stature) + "${num}" + MyApplication.getInstance().getString(R.string.str_unit_stature)
        }

        fun getWeightStr(num: Int): String {
            // The number is divided by 1000 and shown with three decimals: 2500 gives "2.500",
            // with the decimal mark of the default locale.
            return MyApplication.getInstance().getString(R.string.str_weight) + String.format("%.3f", num / 1000f) + MyApplication.getInstance().getString(R.string.str_unit_weight)
        }

        fun getAgeText(num: Int): String {
            // The number counts days: under 30 it is shown as days; 30 to 364 as whole 30-day
            // months (45 gives 1个月); from 365 as whole years (800 gives 2岁).
            return if (num < 30) "${num}天"
            else if (num >= 30 && num < 365) "${num / 30}个月"
            else "${num / 365}岁"
        }
    }
}
