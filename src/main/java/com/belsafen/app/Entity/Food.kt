package com.belsafen.app.Entity

import java.io.Serializable

/**
 * Equality and hashCode include the mutable isSelect, so changing it alters an instance's hash.
 */
data class Food( val name: String, val value: String,var isSelect:Int) : Serializable

/** The food page sets the flag in Java setter form. */
fun Food.setSelect(isSelect: Int) { this.isSelect = isSelect }
