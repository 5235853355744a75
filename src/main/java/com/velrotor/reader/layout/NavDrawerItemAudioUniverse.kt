/*
 * A drawer item that counts the stored podcasts on the IO dispatcher. If there is exactly one
 * podcast, it opens that podcast's overview; otherwise it opens the audio universe. A null
 * navigator makes the tap do nothing.
 */
package com.velrotor.reader.layout

import android.content.Context
import android.util.AttributeSet

import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.utils.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NavDrawerItemAudioUniverse(context: Context, attrs: AttributeSet): NavDrawerItemLayout(context, attrs) {
    var navigator: Navigator? = null
    var podcastDao: PodcastDaoHelper? = null

    override fun startActivity() {
        // Runs on the GlobalScope and the Dispatchers.IO context so that the database query stays off the
        // caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            Logging.info(this, "Trying to get all podcasts to start universe")
            val podcastCount = podcastDao?.countOfPodcasts
            Logging.info(this, "Found podcasts, opening universe")
            // A count of zero or more than one, or a null podcastDao, all lead to the audio
            // universe.
            if (podcastCount == 1) {
                navigator?.let { navigator ->
                    val podcastId = podcastDao?.allPodcasts?.first()?.podcast?.id ?: ""
                    // Both navigator calls run on the IO dispatcher thread, not on the main
                    // thread.
                    navigator.startPodcastOverviewActivity(podcastId)
                }
            } else {
                navigator?.startAudioUniverse()
            }
        }
    }
}
