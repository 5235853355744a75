package com.trello.rxlifecycle3.f

import com.trello.rxlifecycle3.LifecycleProvider as b
import io.reactivex.Observable as q

/**
 * Shorthand for compose with the provider's lifecycle transformer, so the stream ends with the
 * provider's lifecycle.
 */
fun <T, E> q<T>.bindToLifecycle(provider: b<E>): q<T> {
    return this.compose(provider.bindToLifecycle<T>())
}
