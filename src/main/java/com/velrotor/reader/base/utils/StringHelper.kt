/*
 * Turns the first character of a string to titlecase; an empty string comes back unchanged.
 */
package com.velrotor.reader.base.utils

object StringHelper {

    @JvmStatic
    fun upperCaseFirstLetter(text: String): String = text.replaceFirstChar { it.titlecase() }
}
