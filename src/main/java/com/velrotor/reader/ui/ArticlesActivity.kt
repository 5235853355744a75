/*
 * Shows one issue's article references as plain text lines. In a coroutine tied to the activity's
 * lifecycle, the catalog and its document are read on the IO dispatcher. The text is then set back
 * on the main thread.
 */
package com.velrotor.reader.ui

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.utils.ArticleDataHolder
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the articles of a downloaded issue.
 */
class ArticlesActivity : BaseActivity() {
    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.catalog_screen)
        lifecycleScope.launch {
            // If the catalog, its document or its refs come back null, the activity finishes
            // instead of showing empty text.
            val refs = withContext(Dispatchers.IO) {
                // Missing intent extras become an empty customer and catalog id 0.
                DatabaseHelper.getDatabaseHelper().getCatalog(intent.getStringExtra("extra_customer") ?: "", intent.getIntExtra("extra_catalog_id", 0))
                    ?.let { ArticleDataHolder.getInstance().getDocument(it)?.articleRefs }
            } ?: return@launch finish()
            findViewById<TextView>(R.id.catalog_text).text = refs.joinToString("\n")
        }
    }
}
