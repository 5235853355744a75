/*
 * Holds the library screen's state in a ViewModel, so catalogs, top-story covers keyed by Long,
 * search results, the query and the library state outlive configuration changes.
 */
package com.velrotor.reader.ui.librarycontent

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.ui.LibraryActivity

class LibraryViewModel : ViewModel() {
    val catalogs : MutableList<Catalog> = ArrayList()
    val topStories : HashMap<Long, TopStoryCoverData> = HashMap(0)
    val searchResults : MutableList<Article> = ArrayList()
    var stateOfLibrary = LibraryActivity.StateOfLibrary.NORMAL
    var hasArticles = false
    var searchQuery : String? = null
}
