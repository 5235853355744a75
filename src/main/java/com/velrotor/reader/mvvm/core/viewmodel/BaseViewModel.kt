package com.velrotor.reader.mvvm.core.viewmodel

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.utils.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's view models; the streams handed to disposeOnDestroy end when it is cleared.
 */
abstract class BaseViewModel<T> : ViewModel() {

    var dialogHelper: DialogHelper? = null

    private val disposables = CompositeDisposable()

    /**
     * Streams added after onCleared are kept, because clear() leaves the container usable.
     */
    fun disposeOnDestroy(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear() disposes every added stream but keeps the container open, unlike dispose().
        disposables.clear()
        super.onCleared()
    }
}
