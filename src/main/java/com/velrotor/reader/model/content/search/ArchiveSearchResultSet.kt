package com.velrotor.reader.model.content.search

import com.velrotor.reader.base.model.SearchResult

/**
 * One page of archive hits for the query: count hits from offset.
 */
class ArchiveSearchResultSet(val offset: Int, val count: Int, val results: List<ArchiveSearchResult>) : SearchResultSet {
    /**
     * Starts empty; the caller assigns the query after the set is built.
     */
    override var query: String = ""
    /**
     * The same list as results, seen through the SearchResult type.
     */
    override val searchResults: List<SearchResult> get() = results
}
