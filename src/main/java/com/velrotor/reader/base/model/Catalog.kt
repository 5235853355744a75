package com.velrotor.reader.base.model

import android.util.Xml
import androidx.room.Entity
import com.velrotor.reader.base.ContextHolder
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * A downloaded issue of a newspaper. Its files are kept in directory(): the catalog document
 * (catalog.xml: the pages and articles) and the page files it names.
 */
@Entity(tableName = "Catalog", primaryKeys = ["customer", "catalog"])
open class Catalog(
    override val customer: String,
    override val catalog: Int,
    override var title: String? = null,
    override var published: String? = null,
    var nameOfCatalog: String? = null,
    override var spreadVersion: Int = 0,
    var partialContent: AbstractCatalogData.PartialContent = AbstractCatalogData.PartialContent.Partial
) : AbstractCatalogData() {

    fun directory() = File(ContextHolder.getInstance().context.filesDir, "catalogs/$customer/$catalog")

    fun documentFile() = File(directory(), DOCUMENT)

    /** The stored catalog document, null when it is not (yet) downloaded. */
    fun document(): Document? = documentFile().takeIf { it.isFile }?.let { parse(it.readText()) }

    /**
     * Ready to open: at the spread (articleRef null) when all of its files exist, at its articles
     * ("") when its document is stored, at an article when the document has it.
     */
    fun isCatalogReady(articleRef: String?): Boolean {
        val document = document() ?: return false
        return when {
            articleRef == null -> checkAllFilesExist()
            articleRef.isEmpty() -> true
            else -> articleRef in document.articleRefs
        }
    }

    fun checkAllFilesExist(): Boolean =
        document()?.let { document -> document.pageFiles.all { File(directory(), it).isFile } } ?: false

    /**
     * Deletes the page files that came empty (blank pages), so that they are fetched again.
     * Returns whether any was deleted.
     */
    fun deletePotentialBlankPages(): Boolean {
        val blank = document()?.pageFiles.orEmpty().map { File(directory(), it) }.filter { it.isFile && it.length() == 0L }
        return blank.count { it.delete() } > 0
    }

    override fun toString() = "$customer/$catalog"

    /** The catalog document: its attributes, the pages' file names and the articles' refs. */
    class Document(val attributes: Map<String, String>, val pageFiles: List<String>, val articleRefs: List<String>)

    companion object {
        const val DOCUMENT = "catalog.xml"

        /** <catalog title= name= published= spreadversion=><page file=/>…<article ref=/>…</catalog> */
        fun parse(xml: String): Document {
            val parser = Xml.newPullParser()
            parser.setInput(xml.reader())
            val attributes = HashMap<String, String>()
            val pages = ArrayList<String>()
            val articles = ArrayList<String>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "catalog" -> for (i in 0 until parser.attributeCount) attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                    "page" -> parser.getAttributeValue(null, "file")?.let { pages.add(it) }
                    "article" -> parser.getAttributeValue(null, "ref")?.let { articles.add(it) }
                }
            }
            return Document(attributes, pages, articles)
        }
    }
}
