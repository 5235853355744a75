package com.velrotor.reader.base.utils

import com.velrotor.reader.Application
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

object DateHelper {

    /**
     * A YYYYMMDD date in the pattern, in the app's language; an unreadable date as it is.
     */
    @JvmStatic
    fun convertYYYYMMDD2Format(yyyymmdd: String?, pattern: String): String = try {
        // Expects eight digits, yyyyMMdd. A null input is parsed as "", which fails, so the result
        // is "" and never null.
        LocalDate.parse(yyyymmdd ?: "", DateTimeFormatter.BASIC_ISO_DATE)
            .format(DateTimeFormatter.ofPattern(pattern, Application.getVR().getLocaleFromLanguageResource()))
    } catch (e: DateTimeParseException) {
        yyyymmdd ?: ""
    }

    @JvmStatic
    fun getTodaysDate(): LocalDate = LocalDate.now()
}
