package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * A search hit in an issue (customer, catalog). Implementations compare by value.
 */
interface SearchResult : Serializable {
    /**
     * Together, customer and catalogNumber identify the issue the hit belongs to.
     */
    val customer: String
    val catalogNumber: Int
}
