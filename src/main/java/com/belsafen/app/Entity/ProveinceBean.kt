package com.belsafen.app.Entity

/**
 * 省份地址实体类
 */
data class ProveinceBean (
        val regions: ArrayList<Region>// 地区列表
)
