package com.velrotor.reader.model.content.search

import com.velrotor.reader.base.model.SearchResult
import java.io.Serializable

/**
 *
 * Result wrapper for data from a search.
 *
 */
interface SearchResultSet : Serializable {

    /**
     *
     * Returns the original query for the results.
     *
     */
    val query: String

    /**
     *
     * The resulting data from the search operation.
     *
     */
    val searchResults: List<SearchResult>
}
