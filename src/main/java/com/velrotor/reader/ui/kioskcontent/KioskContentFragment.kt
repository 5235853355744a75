/*
 * Loads the kiosk's newest issue and shows it as a list of cards. onViewCreated fetches the
 * provisional list on an IO thread, takes its first item and loads that item's teasers. Back on
 * the main thread it stores both in provisional and teasers, puts the narrated-articles fragment
 * for the same issue into kiosk_narrated, and refreshes the list. CardAdapter reads those two
 * fields to build one cover card per teaser, then a podcast module card, then an ad card. The
 * adapter is attached before anything loads, so the list stays empty until the first result
 * arrives.
 */
package com.velrotor.reader.ui.kioskcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.audio.ui.KioskNarratedArticleFragment
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.dfp.DfpKioskHelper
import com.velrotor.reader.ui.CoverImageCardHelper
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewHolder
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The newest issue's front-page teasers as cover cards, then the podcast module and the ad card.
 * The newest issue's narrated articles go to the kiosk's second page (kiosk_narrated).
 */
class KioskContentFragment : BaseFragment() {

    /**
     * Set by the component's inject call in injectDaggerComponent; onViewCreated reads it, so that
     * injection has to run first.
     */
    @Inject
    lateinit var teaserRepository: TeaserRepository

    /**
     * The issue whose teasers are shown; it stays null until the first load succeeds, and each
     * cover card is set up with it.
     */
    private var provisional: ProvisionalKt.ProvisionalItem? = null
    private val teasers = ArrayList<Teaser>()

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // Two staggered columns on a big screen, otherwise one.
            layoutManager = StaggeredGridLayoutManager(if (Screen.isBigScreen()) 2 else 1, StaggeredGridLayoutManager.VERTICAL)
            adapter = CardAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the provisional list is empty, first() throws; the error reaches the logging handler,
        // and the list and narrated page stay empty.
        GenericComponentWrapper.getGenericComponent(requireActivity().application).kioskRepository().getProvisional()
            .map { it.provisionalItems.first() }
            .flatMap { item -> teaserRepository.getTeasers(item.customer, item.catalog).map { Pair(item, it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<Pair<ProvisionalKt.ProvisionalItem, List<Teaser>>>())
            .subscribe({ (item, list) ->
                provisional = item
                // replace swaps any earlier narrated fragment for one built on this issue's
                // customer and catalog, so each successful load leaves exactly one in
                // kiosk_narrated.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.kiosk_narrated, KioskNarratedArticleFragment.newInstance(item.customer, item.catalog, 1)).commit()
                // The list is cleared before the new teasers are added, so a repeated load
                // replaces the teasers instead of appending them.
                teasers.clear()
                teasers.addAll(list)
                (view as RecyclerView).adapter!!.notifyDataSetChanged()
            }, { Logging.error(this, "Loading the kiosk's teasers failed", it) })
    }

    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * With no teasers nothing is shown, not even the podcast or ad card. With 3 teasers there
         * are 5 cards: positions 0 to 2 are covers, 3 is the podcast module and 4 is the ad.
         */
        override fun getItemCount() = if (teasers.isEmpty()) 0 else teasers.size + 2

        /**
         * Layout ids serve as view types, so onCreateViewHolder can inflate straight from
         * viewType.
         */
        override fun getItemViewType(position: Int) = when {
            position < teasers.size -> R.layout.kiosk_cover_card
            position == teasers.size -> R.layout.kiosk_podcast_module
            else -> R.layout.kiosk_dfp_card
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.kiosk_cover_card -> CoverImageCardViewHolder(view)
                // The module fills itself from its feed: set up once for each card.
                R.layout.kiosk_podcast_module -> PodcastModuleViewHolder(view).also {
                    // This runs only when a holder is created, not on bind. onBindViewHolder
                    // matches neither of its branches for PodcastModuleViewHolder, so the shared
                    // view model alone fills the card.
                    getSharedViewModel(PodcastModuleViewModel::class.java).setupPodcastModule(null, null, null, it)
                }
                else -> ViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val activity = requireActivity() as BaseActivity
            // Order matters here: CoverImageCardViewHolder is itself a ViewHolder, so checking the
            // ViewHolder branch first would send cover cards to the ad helper.
            when (holder) {
                is CoverImageCardViewHolder -> CoverImageCardHelper(activity, provisional).setupCoverImageCardView(teasers[position], holder)
                is ViewHolder -> DfpKioskHelper(activity, true).fillDfpCard(holder)
            }
        }
    }
}
