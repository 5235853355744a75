/*
 * Activity that only injects itself through the app's shared Dagger component on top of
 * BaseActivity.
 */
package com.velrotor.reader.ui

import com.velrotor.reader.BaseActivity
import com.velrotor.reader.core.di.app.GenericComponentWrapper

class SectionsOverviewActivity : BaseActivity() {
    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }
}
