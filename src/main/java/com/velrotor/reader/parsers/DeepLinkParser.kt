/*
 * Turns a deep-link path into a string map by substring matching, checking markers in a fixed
 * order: a "/latest" link without "/titles/", then title links, then "/control", then "/search".
 * Title links are split into customer and title, then dispatched on the remaining catalog path.
 * Any trailing "pages/x" or "articles/x" part goes to handlePublicationSuffix, which writes into
 * the same map being built. A path matching no marker yields an empty map.
 */
package com.velrotor.reader.parsers

import java.net.URLDecoder

/**
 * Parse deep links pointing into the app.
 *
 * Format is either example below
 *   /customer "examplecustomer"
 *   After customer comes a publicationClusterId / referringTitle i.e. "exampletitle"
 *   /titles/examplecustomer/exampletitle/publications/2017-12-07/pages/121645
 *   /titles/examplecustomer/exampletitle/dates/2017-12-07/pages/1
 *   /titles/examplecustomer/exampletitle/latest/pages/121645
 *   /titles/examplecustomer/exampletitle/latest/articles/121645
 *
 * or below
 *   /control/goto/http%3A%2F%2Flocalhost
 *   /search
 *
 *   @param path the path in the deep link.
 *   @return the deep link data given as a map
 */
fun parseDeepLink(path: String): Map<String, String> = HashMap<String, String>().apply {
    // A "/latest" link outside "/titles/" only gets argument "open"; a title link with "/latest"
    // is parsed below with its customer, title and page or article.
    when {
        path.contains(LATEST) && !path.contains(TITLES) -> put("argument", "open")
        path.contains(TITLES) -> {
            // Everything after the first "/titles/"; for "/titles/c/t/latest/pages/5" this is
            // "c/t/latest/pages/5".
            val title = path.substringAfter(TITLES)
            val customer = title.substringBefore("/")
            // For "/titles/c" with no further slash, "c/" is absent, so substringAfter returns "c"
            // and referringTitle also becomes "c".
            val referringTitle = title.substringAfter("$customer/").substringBefore("/")
            put("customer", customer)
            put("title", "$customer/$referringTitle")
            // catalogPath keeps its leading slash, e.g. "/latest/pages/5", so the slash-prefixed
            // markers below can match; "/titles/c/t" leaves it empty.
            val catalogPath = title.substringAfter("$customer/$referringTitle")
            when {
                catalogPath.contains(PUBLICATIONS) -> {
                    val publicationsString = catalogPath.substringAfter(PUBLICATIONS)
                    // A bare "/publications/" with nothing after it adds no keys beyond customer
                    // and title.
                    if (publicationsString.isNotEmpty()) {
                        put("argument", "open")
                        // limit = 2 keeps the rest intact: "2017-12-07/pages/121645" gives catalog
                        // "2017-12-07" and suffix "pages/121645".
                        val publicationsList = publicationsString.split("/", limit = 2)
                        if (publicationsList.isNotEmpty()) {
                            put("catalog", publicationsList[0])
                        }
                        if (publicationsList.size > 1) {
                            handlePublicationSuffix(publicationsList[1], this)
                        }
                    }
                }
                // Same split as publications, but the first segment is stored as "date".
                catalogPath.contains(DATES) -> {
                    val dateString = catalogPath.substringAfter(DATES)
                    if (dateString.isNotEmpty()) {
                        put("argument", "open")
                        val dateList = dateString.split("/", limit = 2)
                        if (dateList.isNotEmpty()) {
                            put("date", dateList[0])
                        }
                        if (dateList.size > 1) {
                            handlePublicationSuffix(dateList[1], this)
                        }
                    }
                }
                // Reached only when neither publications nor dates matched; "argument" is set even
                // when no suffix follows.
                catalogPath.contains(LATEST) -> {
                    put("argument", "open")
                    // From "/latest/articles/9", the first substringAfter gives "/articles/9" and
                    // the second drops the leading slash, leaving "articles/9".
                    val latestSuffix = catalogPath.substringAfter(LATEST).substringAfter("/")
                    if (latestSuffix.isNotEmpty()) {
                        handlePublicationSuffix(latestSuffix, this)
                    }
                }
                catalogPath.contains(SEARCH) -> {
                    put("argument", "search")
                }
                else -> {
                    // A title link with no recognised catalog marker, including an empty
                    // catalogPath, only shows the title.
                    put("argument", "show")
                }
            }

        }
        path.contains(CONTROL) -> {
            put("argument", "control")
            // query keeps the "/goto/..." part; without GOTO only the "control" argument is
            // stored.
            val query = path.substringAfter(CONTROL)
            if (query.contains(GOTO)) {
                val encodedUrl = query.substringAfter(GOTO)
                val decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8")
                put("goto", decodedUrl)
            }
        }
        path.contains(SEARCH) -> put("argument", "search")
    }
}

/**
 * Reads a "pages/<id>" or "articles/<id>" suffix into the map and ignores any other first segment.
 * A lone "articles" records an empty article, while a lone "pages" records nothing.
 */
private fun handlePublicationSuffix(publicationString: String, deepLinkData: HashMap<String, String>) {
    val segments = publicationString.split("/", limit = 2)
    if (segments.size > 1) {
        when (segments[0]) {
            PAGES -> deepLinkData["page"] = segments[1]
            ARTICLES -> deepLinkData["article"] = segments[1]
        }
    } else if (segments.isNotEmpty() && segments[0] == ARTICLES) {
        deepLinkData["article"] = ""
    }
}

/**
 * Slash-wrapped markers are matched anywhere in the whole path, while PAGES and ARTICLES are
 * compared against a single segment that has already been split off.
 */
private const val TITLES = "/titles/"
private const val PUBLICATIONS = "/publications/"
private const val DATES = "/dates/"
private const val LATEST = "/latest"
private const val PAGES = "pages"
private const val ARTICLES = "articles"
private const val CONTROL = "/control"
private const val SEARCH = "/search"
private const val GOTO = "/goto/"
