package com.velrotor.reader.base.di

import android.app.Application

class CoreComponentWrapper private constructor() {

    private var coreComponent: CoreComponent? = null

    private fun initializeAppComponent(app: Application) {
        coreComponent = DaggerCoreComponent.builder().application(app).build()
    }

    companion object {
        @Volatile
        private var coreComponentWrapper: CoreComponentWrapper? = null
        /**
         * Double-checked locking: the outer check skips the lock after first creation. The field
         * is volatile and set only once its component is built, so no thread sees it half-set.
         */
        fun getInstance(app: Application): CoreComponentWrapper {
            if (coreComponentWrapper == null) {
                synchronized(CoreComponentWrapper::class) {
                    if (coreComponentWrapper == null) {
                        // Only the first call's Application is used; later arguments are ignored.
                        coreComponentWrapper = CoreComponentWrapper().apply { initializeAppComponent(app) }
                    }
                }
            }
            return coreComponentWrapper!!
        }

        /**
         * Safe to force-unwrap because getInstance always initializes the component before
         * returning.
         */
        fun getCoreComponent(app: Application) = getInstance(app).coreComponent!!
    }
}
