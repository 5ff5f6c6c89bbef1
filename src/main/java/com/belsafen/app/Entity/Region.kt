package com.belsafen.app.Entity

/**
 * 地区选择的实体类
 */
data class Region (
         val districts: ArrayList<District> ,
         val name: String,
         val value: String,
         var isSelelct: Boolean// 是否选中
)

/** The province page uses the Java accessor forms. */
fun Region.setSelelct(isSelelct: Boolean) { this.isSelelct = isSelelct }
fun Region.getDistricts() = districts
