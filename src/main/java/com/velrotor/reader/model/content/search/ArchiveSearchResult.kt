package com.velrotor.reader.model.content.search

import com.velrotor.reader.base.model.SearchResult

/**
 * One hit of the archive search: a page of an issue, with its HTML snippet (content) and the
 * issue's date (published, YYYYMMDD).
 */
data class ArchiveSearchResult(
    override val customer: String,
    override val catalogNumber: Int,
    val page: Int,
    val title: String,
    val published: String,
    val content: String,
    val thumb: String? = null
) : SearchResult
