/*
 * Loads the catalog named by the customer and catalog-id extras on the IO dispatcher, and finishes
 * if there is none. It then reports the opening and the page, picks the page file from the
 * document's pageFiles by zero-based index, and decodes it into the image view. The two static
 * starters build the same intent: one waits for a result, the other also carries search hits. Both
 * post the start to the UI thread.
 */
package com.velrotor.reader

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.model.content.search.SearchResultSet
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a downloaded issue's page (extra_page; 0 or 1 for the first) and reports the issue's
 * opening and the page to the trackers.
 */
class SpreadActivity : BaseActivity() {
    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.catalog_screen)
        // A missing page extra counts as page 1.
        val page = intent.getIntExtra(EXTRA_PAGE, 1)
        lifecycleScope.launch {
            val catalog = withContext(Dispatchers.IO) {
                DatabaseHelper.getDatabaseHelper().getCatalog(intent.getStringExtra(EXTRA_CUSTOMER) ?: "", intent.getIntExtra(EXTRA_CATALOG_ID, 0))
            } ?: return@launch finish()
            // The spread has no sections.
            TrackingUtilities.trackPublicationOpening(catalog)
            // Page 0 is reported, and later shown, as page 1.
            TrackingUtilities.trackPage(catalog, null, page.coerceAtLeast(1))
            // The index is page minus one, floored at 0. Pages 0 and 1 both pick index 0 and page
            // 3 picks index 2. A page past the end, or no document, gives null and no image.
            val file = withContext(Dispatchers.IO) { catalog.document()?.pageFiles?.getOrNull((page - 1).coerceAtLeast(0)) }
            findViewById<TextView>(R.id.catalog_text).text = getString(R.string.spread_title, catalog.title ?: catalog.toString(), page.coerceAtLeast(1))
            // The file name is resolved against the catalog's directory; a null file leaves the
            // image view empty.
            file?.let { findViewById<ImageView>(R.id.catalog_page).setImageBitmap(BitmapFactory.decodeFile(File(catalog.directory(), it).path)) }
        }
    }

    companion object {
        const val EXTRA_CUSTOMER = "extra_customer"
        const val EXTRA_CATALOG_ID = "extra_catalog_id"
        const val EXTRA_PAGE = "extra_page"
        const val EXTRA_SEARCH_RESULT_SET = "com.velrotor.reader.search_result_set"

        /**
         * The three extras here are exactly what onCreate reads back.
         */
        private fun intent(activity: Activity, catalog: Catalog, page: Int) = Intent(activity, SpreadActivity::class.java)
            .putExtra(EXTRA_CUSTOMER, catalog.customer)
            .putExtra(EXTRA_CATALOG_ID, catalog.catalog)
            .putExtra(EXTRA_PAGE, page)

        /**
         * Opens the issue on offer, now downloaded, at the page; the result comes back under
         * requestCode.
         */
        @JvmStatic
        fun startSpreadOnPage(activity: Activity, catalog: Catalog, provisional: ProvisionalItem, page: Int, requestCode: Int) {
            // runOnUiThread lets callers start it from a background thread.
            activity.runOnUiThread { activity.startActivityForResult(intent(activity, catalog, page), requestCode) }
        }

        /**
         * Opens the issue at the page with the search hits to show.
         */
        @JvmStatic
        fun startSpreadOnPage(activity: Activity, catalog: Catalog, page: Int, searchResultSet: SearchResultSet?) {
            // searchResultSet may be null, in which case the extra is put as null.
            activity.runOnUiThread { activity.startActivity(intent(activity, catalog, page).putExtra(EXTRA_SEARCH_RESULT_SET, searchResultSet)) }
        }
    }
}
