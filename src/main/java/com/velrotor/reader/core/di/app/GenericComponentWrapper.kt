/*
 * Builds the GenericComponent once per process with double-checked locking and returns the same
 * instance to every caller.
 */
package com.velrotor.reader.core.di.app

import android.app.Application

import com.velrotor.reader.base.di.CoreComponentWrapper

object GenericComponentWrapper {

    @Volatile
    private var genericComponent: GenericComponent? = null

    @JvmStatic
    fun getGenericComponent(app: Application): GenericComponent {
        // Fast path without a lock. @Volatile makes a component built on another thread visible
        // here.
        genericComponent?.let { return it }
        return synchronized(this) {
            // Checked again under the lock, so two threads that both miss the fast path build only
            // one component.
            genericComponent ?: DaggerGenericComponent.builder()
                .coreComponent(CoreComponentWrapper.getCoreComponent(app))
                .build()
                .also { genericComponent = it }
        }
    }
}
