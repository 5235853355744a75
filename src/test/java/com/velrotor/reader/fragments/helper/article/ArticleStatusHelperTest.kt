/*
 * Checks that ArticleStatusHelper keeps read marks per catalog and article id in shared state.
 * Clearing one catalog must remove all of its marks and leave other catalogs untouched.
 */
package com.velrotor.reader.fragments.helper.article

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleStatusHelperTest {
    @Test fun readMarksAreKeptPerCatalogAndClearedTogether() {
        ArticleStatusHelper.setRead(7, "a1")
        ArticleStatusHelper.setRead(7, "a2")
        // The same article id in another catalog is tracked apart from catalog 7.
        ArticleStatusHelper.setRead(8, "a1")
        assertTrue(ArticleStatusHelper.isRead(7, "a1") && ArticleStatusHelper.isRead(7, "a2"))
        assertFalse(ArticleStatusHelper.isRead(7, "a3"))

        // One call clears both marks of catalog 7.
        ArticleStatusHelper.clearRead(7)
        assertFalse(ArticleStatusHelper.isRead(7, "a1") || ArticleStatusHelper.isRead(7, "a2"))
        assertTrue(ArticleStatusHelper.isRead(8, "a1"))
    }
}
