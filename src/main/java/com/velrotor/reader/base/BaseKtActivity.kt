/*
 * Ties injection, view models and rx lifecycles to one activity. Injection runs at the start of
 * onCreate, so the injected fields are set before any subclass code after super.onCreate uses
 * them. getViewModel gives view models scoped to this activity from the injected factory. The
 * three LifecycleProvider methods pass through to one provider built on this activity's lifecycle.
 */
package com.velrotor.reader.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.di.factory.ViewModelFactory
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.utils.DialogHelper
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Base of every screen: injects itself before its views are made, gives view models from the
 * injected factory and ends rx streams with its lifecycle.
 */
abstract class BaseKtActivity : FragmentActivity(), LifecycleProvider<Lifecycle.Event> {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appResources: AppResources

    @Inject
    lateinit var appPrefs: AppPrefs

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    @Inject
    lateinit var audioRepository: AudioRepository

    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this)

    abstract fun injectDaggerComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first means the lateinit fields are set before super.onCreate; reading one
        // before injection throws UninitializedPropertyAccessException.
        injectDaggerComponent()
        super.onCreate(savedInstanceState)
    }

    /**
     * The view model's dialogs are shown on this screen, the one that holds it now.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = ViewModelProvider(this, viewModelFactory).get(modelClass).also {
        (it as? BaseViewModel<*>)?.dialogHelper = DialogHelper(this)
    }

    override fun lifecycle(): Observable<Lifecycle.Event> = lifecycleProvider.lifecycle()

    /**
     * bindUntilEvent ends a stream at the given event; bindToLifecycle picks the end event
     * matching the current one, e.g. ON_DESTROY for a stream started in ON_CREATE, ON_PAUSE for
     * one started in ON_RESUME.
     */
    override fun <T> bindUntilEvent(event: Lifecycle.Event): LifecycleTransformer<T> = lifecycleProvider.bindUntilEvent(event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> = lifecycleProvider.bindToLifecycle()
}
