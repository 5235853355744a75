/*
 * Loads narrated articles for one customer and catalog, and hands play requests to the audio
 * player manager. The fetched list arrives on an io thread, which is why it is posted to
 * streamOfAdapterItems with postValue. The subscription is given to disposeOnDestroy. Both play
 * calls run in viewModelScope with FrontPage as the tracking source. Both require dialogHelper to
 * be set, or the !! throws.
 */
package com.velrotor.reader.audio.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.model.AudioTrackingSource
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class KioskNarratedArticleViewModel(private val audioRepository: AudioRepository,
                                    private val audioPlayerManager: AudioPlayerManager) : BaseViewModel<Any>() {

    var streamOfAdapterItems = MutableLiveData<List<NarratedArticle>>()

    fun fetchAudioTracksForCatalog(customer: String, catalog: Int) {
        disposeOnDestroy(audioRepository
                .getTeasersWithNarratedArticles(customer, catalog)
                .subscribeOn(Schedulers.io())
                .subscribe { listOfNarratedArticles ->
                    streamOfAdapterItems.postValue(listOfNarratedArticles)
                })
    }

    /**
     * Songs are passed in the order the fragment's adapter holds them.
     */
    fun onPlayAllButtonClick(listOfSongs: List<NarratedArticle>) {
        viewModelScope.launch {
            audioPlayerManager.playAllSongsCoroutine(listOfSongs, AudioTrackingSource.FrontPage, dialogHelper!!)
        }
    }

    fun onPlayPauseAudioItemClicked(narratedArticle: NarratedArticle) {
        viewModelScope.launch {
            audioPlayerManager.playAudioItem(narratedArticle, AudioTrackingSource.FrontPage, dialogHelper!!, isFrontPageAudioItem = true)
        }
    }
}
