package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * What an issue on offer (ProvisionalItem) and a downloaded issue (Catalog) have in common.
 */
abstract class AbstractCatalogData : Serializable {
    /**
     * Together, customer and catalog identify an issue, like Catalog's primary key.
     */
    abstract val customer: String
    abstract val catalog: Int
    abstract var title: String?
    /** YYYYMMDD */
    abstract var published: String?
    abstract var spreadVersion: Int

    /**
     * How much of an issue is stored: Full with its page (spread) files, Partial with only its
     * catalog document (articles).
     */
    enum class PartialContent { Full, Partial }
}
