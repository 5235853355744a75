/*
 * Shows one kiosk page of narrated articles as a grid, loads the list through a shared view model
 * and mirrors the audio player's state on the visible cards. onCreateView reads the arguments from
 * newInstance, starts the fetch and builds the stable-id adapter. onViewCreated then attaches that
 * adapter and subscribes to item lists and player states. Card clicks go to the view model. Scroll
 * offsets go to the host activity, tagged with this page's kiosk position. The scroll listener
 * lives from onStart to onStop, and the host reference lives from onAttach to onDetach.
 */
package com.velrotor.reader.audio.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velrotor.reader.R
import com.velrotor.reader.audio.ui.NarratedArticlesGridAdapter.NarratedArticleViewHolder
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.extensions.setSpanCountOnRecyclerView
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.kioskcontent.KioskFragment
import com.velrotor.reader.ui.kioskcontent.NotifyKioskContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class KioskNarratedArticleFragment: BaseFragment(), NarratedArticlesItemCallback, KioskFragment, NotifyKioskContent {

    companion object {
        private const val CATALOG_KEY = "catalog.kiosk.audio.fragment"
        private const val CUSTOMER_KEY = "customer.kiosk.audio.fragment"
        private const val POSITION_KEY = "position.kiosk.audio.fragment"

        /**
         * onCreateView fetches only when both the customer and catalog keys exist, and this method
         * always sets both.
         */
        fun newInstance(customer: String, catalog: Int, positionInKiosk: Int): KioskNarratedArticleFragment {
            val args = bundleOf(
                CUSTOMER_KEY to customer,
                CATALOG_KEY to catalog,
                POSITION_KEY to positionInKiosk)
            return KioskNarratedArticleFragment().apply {
                arguments = args
            }
        }
    }

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    /**
     * Looked up in the current view on each read, so a recreated view gets its own RecyclerView;
     * null while there is no view.
     */
    private val recyclerView: RecyclerView? get() = view?.findViewById<View>(R.id.audio_grid_view) as? RecyclerView
    /**
     * Created in onCreateView, so it is already set when onViewCreated attaches it; it is null
     * before then.
     */
    private var adapter: NarratedArticlesGridAdapter? = null
    private val viewModel: KioskNarratedArticleViewModel by lazy { getSharedViewModel(KioskNarratedArticleViewModel::class.java) }
    private var scrollListener: KioskFragment.OnScrolledListener? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Stays -1 until the arguments are read; it is passed unchanged to scrollContent so the host
     * can tell which page scrolled.
     */
    private var positionInKiosk: Int = -1

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }

    //Use this method to make sure that setSpanCountOnRecyclerView in RecyclerView extension is called when the view is inflated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached here rather than in onCreateView because recyclerView resolves
        // through view, which exists only after onCreateView returns.
        recyclerView?.adapter = adapter
        // One column on phones, two on tablets.
        recyclerView?.setSpanCountOnRecyclerView(if (appResources.isTablet) 2 else 1)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each new
        // list is rewrapped with this fragment as the click callback.
        viewModel.streamOfAdapterItems.observe(viewLifecycleOwner) { listOfNarratedArticles ->
            adapter?.submitList(listOfNarratedArticles.map { NarratedArticleItem(it, appResources, this) })
        }
        // Results are observed on the main thread because the branches below touch view holders
        // directly.
        audioPlayerHelper.stateStream
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    when {
                        // A holder is found only for a bound card whose adapter id equals the
                        // article's hashCode as a Long; cards off screen are skipped.
                        state == AudioPlayerHelper.AudioPlayerState.Idle -> {
                            adapter?.listOfItems?.forEach {
                                val holder = recyclerView?.findViewHolderForItemId(it.narratedArticle.hashCode().toLong())
                                if (holder is NarratedArticleViewHolder) {
                                    it.toggleIsPlaying(holder, false)
                                }
                            }
                        }
                        // Only the card whose mediaId matches the buffering media shows the buffer
                        // indicator; every other visible card hides it.
                        state is AudioPlayerHelper.AudioPlayerState.Buffering -> {
                            adapter?.listOfItems?.forEach {
                                val holder = recyclerView?.findViewHolderForItemId(it.narratedArticle.hashCode().toLong())
                                if (holder is NarratedArticleViewHolder) {
                                    it.toggleBufferVisibility(holder, state.mediaId == it.narratedArticle.mediaId)
                                }
                            }
                        }
                        // Marks the matching card as playing and every other visible card as not
                        // playing, so at most one card shows playback.
                        state is AudioPlayerHelper.AudioPlayerState.Playing -> {
                            adapter?.listOfItems?.forEach {
                                val holder = recyclerView?.findViewHolderForItemId(it.narratedArticle.hashCode().toLong())
                                if (holder is NarratedArticleViewHolder) {
                                    it.toggleIsPlaying(holder, state.mediaId == it.narratedArticle.mediaId)
                                }
                            }
                        }
                        // Pause clears the playing flag on every visible card, exactly as Idle
                        // does.
                        state is AudioPlayerHelper.AudioPlayerState.Pause -> {
                            adapter?.listOfItems?.forEach {
                                val holder = recyclerView?.findViewHolderForItemId(it.narratedArticle.hashCode().toLong())
                                if (holder is NarratedArticleViewHolder) {
                                    it.toggleIsPlaying(holder, false)
                                }
                            }
                        }
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If the customer or catalog key is missing, nothing is fetched and the grid stays empty;
        // a missing position leaves -1.
        arguments?.let {
            if(it.containsKey(CUSTOMER_KEY) && it.containsKey(CATALOG_KEY)) {
                val customer = it.getString(CUSTOMER_KEY, "")
                val catalog = it.getInt(CATALOG_KEY, -1)
                positionInKiosk = it.getInt(POSITION_KEY, -1)
                viewModel.fetchAudioTracksForCatalog(customer, catalog)
            } else {
                Logging.debug(this, "Arguments in KioskNarratedArticleFragment doesn't contain data")
            }
        }

        // setHasStableIds is set before the adapter is attached in onViewCreated, since
        // RecyclerView refuses the change once the adapter has observers.
        adapter = NarratedArticlesGridAdapter(Glide.with(this))
        adapter?.setHasStableIds(true)

        return inflater.inflate(R.layout.kiosk_narrated_article_fragment, container, false)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnScrolledListener; otherwise attaching fails with a
        // ClassCastException that names the context.
        scrollListener = try{
            context as KioskFragment.OnScrolledListener
        } catch (cce: ClassCastException) {
            throw ClassCastException("$context must implement OnScrolledListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        scrollListener = null
    }

    override fun onPlayAllButtonClick() {
        // Plays the items currently in the adapter, in list order; does nothing while the adapter
        // or its list is null.
        adapter?.listOfItems?.run {
            viewModel.onPlayAllButtonClick(map { it.narratedArticle })
        }
    }

    override fun onPlayPauseAudioItemClicked(narratedArticle: NarratedArticle) {
        viewModel.onPlayPauseAudioItemClicked(narratedArticle)
    }

    override fun onStart() {
        super.onStart()
        setupOnScrollListener()
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener here stops scroll reports while stopped; onStart builds and adds a
        // fresh one.
        onScrollListener?.let { onScrollListener ->
            recyclerView?.removeOnScrollListener(onScrollListener)
        }
    }

    private fun setupOnScrollListener() {
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // An empty grid has no first child, so no offset is reported. verticalOffset is
                // the total scroll offset, while dy is only this step's change.
                val child = recyclerView.getChildAt(0)
                if (child != null) {
                    val verticalOffset = recyclerView.computeVerticalScrollOffset()
                    scrollListener?.scrollContent(positionInKiosk, verticalOffset, dy)
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollStateId: Int) {
            }
        }

        onScrollListener?.let { onScrollListener ->
            recyclerView?.addOnScrollListener(onScrollListener)
        }
    }

    override fun notifyKioskFragmentReset() {
        scrollToTop()
    }

    private fun scrollToTop() {
        recyclerView?.run {
            // The isAdded check skips the scroll when the fragment is no longer attached.
            if (isAdded) {
                scrollToPosition(0)
                // Scrolls once immediately and again after 100 ms.
                postDelayed({ scrollToPosition(0) }, 100)
            }
        }
    }

    override fun notifyKioskFragmentSelected() {
        // Do nothing
    }

    override fun getTitle(): String {
        return ""
    }
}
