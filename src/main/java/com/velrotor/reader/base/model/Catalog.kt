package com.velrotor.reader.base.model

/**
 * A downloaded issue of a newspaper.
 */
open class Catalog(
    val customer: String,
    val catalog: Int,
    var title: String? = null,
    var published: String? = null,
    var nameOfCatalog: String? = null
)
