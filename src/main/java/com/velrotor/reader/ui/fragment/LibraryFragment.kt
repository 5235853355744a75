/*
 * Lists catalogs from the database, one row each with a title and a download toggle. The list
 * lives in a LibraryViewModel owned by the activity, so it outlives this fragment's view and is
 * loaded only while empty. Binding a row asks DownloadManager for that catalog's download record
 * to set the holder's downloading flag. A tap passes the holder, catalog and authentication
 * manager to LibraryItemPauseResumeHandler.toggleDownload.
 */
package com.velrotor.reader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.librarycontent.LibraryItemPauseResumeHandler
import com.velrotor.reader.ui.librarycontent.LibraryViewHolder
import com.velrotor.reader.ui.librarycontent.LibraryViewModel
import javax.inject.Inject

/**
 * The downloaded issues, newest first, each with a button that pauses, resumes or starts its
 * download.
 */
class LibraryFragment : BaseFragment() {

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    private lateinit var viewModel: LibraryViewModel

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.library_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Owned by the activity, so every fragment in it that asks for LibraryViewModel gets the
        // same instance and list.
        viewModel = ViewModelProvider(requireActivity()).get(LibraryViewModel::class.java)
        // An empty list is the only trigger to load, so with no catalogs in the database the query
        // runs again on each view creation.
        if (viewModel.catalogs.isEmpty()) {
            viewModel.catalogs.addAll(DatabaseHelper.getDatabaseHelper().getCatalogs())
        }
        val list = view.findViewById<RecyclerView>(R.id.library_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = CatalogAdapter()
    }

    private inner class CatalogAdapter : RecyclerView.Adapter<LibraryViewHolder>() {
        override fun getItemCount() = viewModel.catalogs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LibraryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false))

        override fun onBindViewHolder(holder: LibraryViewHolder, position: Int) {
            val catalog = viewModel.catalogs[position]
            // A null title falls back to the catalog's toString.
            holder.itemView.findViewById<TextView>(R.id.library_item_title).text = catalog.title ?: catalog.toString()
            // A record without a final status (0) is a download under way.
            holder.mIsDownloading = DownloadManager().getDownloadInfo(catalog.customer, catalog.catalog)?.mStatus == 0
            holder.setupDownloadButton()
            // setOnClickListener replaces the previous listener, so a recycled row acts on the
            // catalog it is now bound to.
            holder.mToggleDownloadButton.setOnClickListener {
                LibraryItemPauseResumeHandler.toggleDownload(holder, catalog, authenticateManager)
            }
        }
    }
}
