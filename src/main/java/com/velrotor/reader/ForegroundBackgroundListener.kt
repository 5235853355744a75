package com.velrotor.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes the lifecycle events of the whole process (created, foreground, background) on as a
 * flow. The last event is replayed to a new collector. Must be created on the main thread.
 */
class ForegroundBackgroundListener : LifecycleObserver {

    /**
     * replay = 1 gives a new collector the latest event. The 16 extra slots let tryEmit succeed
     * while collectors are slow; once they are full, tryEmit returns false and the event is lost.
     */
    private val events = MutableSharedFlow<Lifecycle.Event>(replay = 1, extraBufferCapacity = 16)

    val applicationForegroundFlow: Flow<Lifecycle.Event> = events

    init {
        // Lifecycle observers have to be added on the main thread; hence the class rule.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * ON_ANY delivers every process event to this one method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        events.tryEmit(event)
    }
}
