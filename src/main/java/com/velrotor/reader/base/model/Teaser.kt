package com.velrotor.reader.base.model

import androidx.room.Entity
import androidx.room.Ignore
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable

/**
 * A dynamic front-page teaser of an issue: it leads to the article refID. version is the issue's
 * teaser version it came with.
 */
@Entity(tableName = "Teaser", primaryKeys = ["customer", "catalog", "refID"])
class Teaser(
    var customer: String = "",
    var catalog: Int = 0,
    var refID: String = "",
    var title: String? = null,
    /** YYYYMMDD */
    var published: String = "",
    var imageURL: String? = null,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var version: Int = 0
) : Serializable {

    /** The square variants of the image, when the server sends them. */
    @Ignore
    var squareImages: List<Image>? = null

    /**
     * Null unless published is exactly 8 characters long, as with the empty default. The 8
     * characters are read as BASIC_ISO_DATE, that is YYYYMMDD.
     */
    val publishedDate: LocalDate?
        get() = if (published.length == 8) LocalDate.parse(published, DateTimeFormatter.BASIC_ISO_DATE) else null
}

/**
 * The content server's teasers of an issue with their version.
 */
class TeaserFeed(val version: Int = 0, val teasers: List<Teaser> = emptyList())
