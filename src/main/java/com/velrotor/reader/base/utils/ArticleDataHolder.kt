package com.velrotor.reader.base.utils

import com.velrotor.reader.base.model.Catalog
import java.util.concurrent.ConcurrentHashMap

/**
 * The articles (catalog documents) of the issues read in this process; cleared when an issue's
 * content is downloaded again.
 */
object ArticleDataHolder {
    private val documents = ConcurrentHashMap<String, Catalog.Document>()

    @JvmStatic
    fun getInstance() = this

    fun getDocument(catalog: Catalog): Catalog.Document? =
        documents["$catalog"] ?: catalog.document()?.also { documents["$catalog"] = it }

    fun clear() = documents.clear()
}
