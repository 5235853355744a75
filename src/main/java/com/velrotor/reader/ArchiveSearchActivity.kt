/*
 * A query comes from the text field's editor action and starts a search. The search resets paging,
 * gives the list a new adapter and asks for the first page. After that, the scroll listener asks
 * for another page whenever the list cannot scroll further down. loadMore keeps at most one
 * request in flight through request, and offset grows by each page's count. A page shorter than
 * PAGE_SIZE, or an error, sets endReached, and no more pages are asked for until the next search.
 * Results are delivered on the main thread and are bound to the activity's lifecycle.
 */
package com.velrotor.reader

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.adapters.ArchiveSearchAdapter
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Searches the archive of issues and lists the hits (ArchiveSearchAdapter), a page of them at a
 * time as the list reaches its end; a hit opens its issue at its page.
 */
class ArchiveSearchActivity : BaseActivity() {

    /**
     * Filled from the generic component in injectDaggerComponent, so it has to be set before
     * loadMore first runs.
     */
    lateinit var kioskRepository: KioskRepository

    private lateinit var list: RecyclerView
    /**
     * Replaced on every search, so hits of an earlier query never share a list with the new ones.
     */
    private var adapter = ArchiveSearchAdapter(this)
    private var query = ""
    private var offset = 0
    /**
     * Starts true, so scrolling before the first search asks for nothing.
     */
    private var endReached = true
    /**
     * Non-null while a page is on its way; loadMore uses it as the guard against a second request.
     */
    private var request: Disposable? = null

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
        kioskRepository = GenericComponentWrapper.getGenericComponent(application).kioskRepository()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.archive_search_screen)
        list = findViewById(R.id.archive_search_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A direction of 1 means downward, so this fires at the bottom of the list. It can
                // fire on several scroll events in a row; loadMore drops the extra calls.
                if (!recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        // Returning true consumes any IME action, so every action from the field starts a search.
        findViewById<EditText>(R.id.archive_search_query).setOnEditorActionListener { view, _, _ ->
            search(view.text.toString())
            true
        }
    }

    /** Starts a new list of hits for the query. */
    fun search(query: String) {
        // Drops the pending page of the old query, which would otherwise land in the new adapter
        // at the wrong offset.
        request?.dispose()
        request = null
        this.query = query
        offset = 0
        endReached = false
        adapter = ArchiveSearchAdapter(this)
        list.adapter = adapter
        adapter.setEndOfListReached(false)
        loadMore()
    }

    /** The next page of hits, unless one is on its way or the last has come. */
    private fun loadMore() {
        if (endReached || request != null) return
        request = kioskRepository.searchArchive(query, offset, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ resultSet ->
                request = null
                resultSet.query = query
                // For example, a first page of 10 hits sets offset to 10 and leaves endReached
                // false. A second page of 4 sets offset to 14 and endReached true. An empty page
                // also ends the list.
                offset += resultSet.count
                endReached = resultSet.count < PAGE_SIZE
                adapter.addSearchResultSet(resultSet)
                adapter.setEndOfListReached(endReached)
            }, { throwable ->
                request = null
                // An error stops paging for this query; only a new search asks again.
                endReached = true
                adapter.setEndOfListReached(true)
                L.e(TAG, throwable.message, throwable)
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
            })
    }

    companion object {
        private const val TAG = "ArchiveSearchActivity"
        const val PAGE_SIZE = 10
    }
}
