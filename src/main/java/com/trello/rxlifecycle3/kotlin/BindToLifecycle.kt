/*
 * Binds an Observable to a provider's lifecycle by composing the provider's bindToLifecycle
 * transformer.
 */
package com.trello.rxlifecycle3.kotlin

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable

fun <T, E> Observable<T>.bindToLifecycle(provider: LifecycleProvider<E>): Observable<T> {
    return this.compose(provider.bindToLifecycle<T>())
}
