package com.velrotor.reader.ui

import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

/**
 * The kiosk: the screen the app opens on.
 */
class KioskActivity : BaseActivity() {

    @Inject
    lateinit var teaserRepository: TeaserRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }
}
