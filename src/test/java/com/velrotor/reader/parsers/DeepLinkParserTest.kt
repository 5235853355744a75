/*
 * Checks how deep link paths map to argument maps: "latest", title paths with publication, date,
 * page or article segments, search and control links, and an empty map for unknown paths.
 */
package com.velrotor.reader.parsers

import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkParserTest {
    @Test fun latestOpensTheNewestIssue() {
        assertEquals(mapOf("argument" to "open"), parseDeepLink("/latest"))
        // After a title, latest gives the customer, the joined customer/title and the article, but
        // no catalog key.
        assertEquals(mapOf("argument" to "open", "customer" to "cust", "title" to "cust/paper", "article" to "5"),
            parseDeepLink("/titles/cust/paper/latest/articles/5"))
    }

    @Test fun titlePathsGiveCustomerTitleCatalogAndPageOrArticle() {
        // A publications segment yields catalog; a dates segment yields date instead.
        assertEquals(mapOf("argument" to "open", "customer" to "cust", "title" to "cust/paper", "catalog" to "2017-12-07", "page" to "12"),
            parseDeepLink("/titles/cust/paper/publications/2017-12-07/pages/12"))
        assertEquals(mapOf("argument" to "open", "customer" to "cust", "title" to "cust/paper", "date" to "2017-12-07", "article" to "9"),
            parseDeepLink("/titles/cust/paper/dates/2017-12-07/articles/9"))
        // A bare title path gives show rather than open.
        assertEquals(mapOf("argument" to "show", "customer" to "cust", "title" to "cust/paper"), parseDeepLink("/titles/cust/paper"))
    }

    @Test fun searchAndControlLinks() {
        assertEquals(mapOf("argument" to "search"), parseDeepLink("/search"))
        // The goto value is percent-decoded: %3A, %2F, %3F and %3D become :, /, ? and =.
        assertEquals(mapOf("argument" to "control", "goto" to "http://localhost/a?b=1"),
            parseDeepLink("/control/goto/http%3A%2F%2Flocalhost%2Fa%3Fb%3D1"))
        assertEquals(emptyMap<String, String>(), parseDeepLink("/unknown"))
    }
}
