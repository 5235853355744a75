package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * The server's listing of the issues (catalogs) that can be opened.
 */
class ProvisionalKt(val provisionalItems: List<ProvisionalItem> = emptyList()) : Serializable {

    /**
     * One issue: the customer (newspaper) and its catalog number.
     */
    data class ProvisionalItem(val customer: String, val catalog: Int) : Serializable
}
