package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * The server's listing of the issues (catalogs) that can be opened.
 */
class ProvisionalKt(val provisionalItems: List<ProvisionalItem> = emptyList()) : Serializable {

    /**
     * One issue on offer: the customer (newspaper) and its catalog number, its versions, front
     * pages and the older issues (customer/catalog) it replaces.
     */
    data class ProvisionalItem(
        override val customer: String = "",
        override val catalog: Int = 0,
        override var title: String? = null,
        override var published: String? = null,
        override var spreadVersion: Int = 0,
        /** The server's current teaser version of the issue. */
        val contentVersion: Int? = null,
        val coverImageUrl: String? = null,
        val frontPages: List<ProvisionalSectionFrontPage> = emptyList(),
        val replaces: List<String>? = null
    ) : AbstractCatalogData() {

        /** The largest image of the first front page. */
        val largestFrontPage: Image?
            get() = frontPages.firstOrNull()?.findImageWithHighestResolution()

        /**
         * True for any non-empty list, even one where getReplaceList() can parse no entry.
         */
        val canThisReplaceAnExistingCatalog: Boolean
            get() = !replaces.isNullOrEmpty()

        /** The issues this one replaces as (customer, catalog); null when none. */
        fun getReplaceList(): List<Pair<String, Int>>? = replaces?.mapNotNull {
            // Examples: "x/12" gives ("x", 12), and "x/12/3" also gives ("x", 12). Entries such as
            // "x" or "x/a" are dropped.
            val parts = it.split('/')
            parts.getOrNull(1)?.toIntOrNull()?.let { catalog -> Pair(parts[0], catalog) }
        }

        /**
         * Matches Catalog.toString(), the same form that replaces entries use.
         */
        override fun toString() = "$customer/$catalog"
    }
}
