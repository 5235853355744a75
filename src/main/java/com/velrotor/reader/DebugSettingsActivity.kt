/*
 * A screen that only injects itself from the generic component.
 */
package com.velrotor.reader

import com.velrotor.reader.core.di.app.GenericComponentWrapper

class DebugSettingsActivity : BaseActivity() {
    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }
}
