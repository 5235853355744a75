package com.velrotor.reader.ui.tracking.consent

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Shared by the consent dialog and its host: the dialog ends the flow here, the host hears it on
 * eventStream.
 */
class ConsentSharedViewModel(private val appResources: AppResources) : BaseViewModel<Any>() {

    sealed class ViewModelEvents {
        class FinishedFlow(val allowTracking: Boolean) : ViewModelEvents()
    }

    /**
     * A PublishSubject replays nothing. A host that subscribes after finishFlow never hears that
     * FinishedFlow.
     */
    private val events = PublishSubject.create<ViewModelEvents>()

    val eventStream: Observable<ViewModelEvents> = events

    /** Stores each consent group's choice; tracking is allowed when the "tracking" group is checked. */
    fun finishFlow(groups: Map<String, Boolean>) {
        val preferences = ConsentPreferences.instance()
        groups.forEach { (group, checked) -> preferences.setConsentGroupChecked(group, checked) }
        // A missing or unchecked "tracking" key means tracking is not allowed. Every group is
        // stored before the event fires, so listeners already find the choice in the preferences.
        events.onNext(ViewModelEvents.FinishedFlow(groups["tracking"] == true))
    }
}
