package com.velrotor.reader.ui

import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.kioskcontent.KioskFragment
import javax.inject.Inject

/**
 * The kiosk: the screen the app opens on.
 */
class KioskActivity : BaseActivity(), KioskFragment.OnScrolledListener {

    @Inject
    lateinit var teaserRepository: TeaserRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    /**
     * A kiosk page scrolled; the kiosk has no header that follows it yet.
     */
    override fun scrollContent(position: Int, verticalOffset: Int, dy: Int) {
    }
}
