/*
 * Loads the catalog named by the customer and catalog-id extras on the IO dispatcher. It keeps the
 * catalog only if its document lists the article ref, and shows the title together with the ref.
 * Otherwise the screen finishes.
 */
package com.velrotor.reader

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows one article (extra_article_ref) of a downloaded issue.
 */
class DynamicArticleActivity : BaseActivity() {
    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.catalog_screen)
        // A missing ref becomes "", which passes only if the document lists such a ref.
        val ref = intent.getStringExtra("extra_article_ref") ?: ""
        lifecycleScope.launch {
            val catalog = withContext(Dispatchers.IO) {
                DatabaseHelper.getDatabaseHelper().getCatalog(intent.getStringExtra("extra_customer") ?: "", intent.getIntExtra("extra_catalog_id", 0))
                    ?.takeIf { ArticleDataHolder.getInstance().getDocument(it)?.articleRefs?.contains(ref) == true }
            } ?: return@launch finish()
            // A catalog without a title shows its toString instead.
            findViewById<TextView>(R.id.catalog_text).text = getString(R.string.article_title, catalog.title ?: catalog.toString(), ref)
        }
    }
}
