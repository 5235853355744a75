/*
 * Checks how AudioPlayerHelper moves through its queue using the fixture's sound. Skipping from
 * the first item reaches the second, and skipping past the last clears the current song and puts
 * the state back to Idle. Stopping a freshly started item has the same effect.
 */
package com.velrotor.reader.audio

import com.velrotor.reader.base.audio.AudioPlayerHelper.AudioPlayerState
import com.velrotor.reader.base.model.room.AudioItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioPlayerHelperTest : AudioFixture() {
    @Test fun skipToNextMovesOnAndStopsAfterTheLastItemAndStopEndsPlay() {
        val helper = core.audioPlayerHelper()
        val first = AudioItem("a", "A", audioUrl)
        // Both items share one address, so only their media ids tell them apart.
        helper.play(listOf(first, AudioItem("b", "B", audioUrl)))
        helper.skipToNext()
        waitFor("the next item") { helper.currentPlayingSong()?.mediaId == "b" }
        helper.skipToNext()
        assertNull(helper.currentPlayingSong())
        assertEquals(AudioPlayerState.Idle, helper.stateStream.blockingFirst())

        helper.play(listOf(first))
        // Waiting for a state other than Idle makes sure stop acts on an item that is loading or
        // playing, not on an idle player.
        waitFor("the item to load") { helper.stateStream.blockingFirst() != AudioPlayerState.Idle }
        helper.stop()
        assertNull(helper.currentPlayingSong())
        assertEquals(AudioPlayerState.Idle, helper.stateStream.blockingFirst())
    }
}
