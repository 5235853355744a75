package com.velrotor.reader.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.fragments.dialogs.EasterEggDialog
import com.velrotor.reader.ui.kioskcontent.KioskContentFragment
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment
import com.velrotor.reader.ui.kioskcontent.KioskFragment
import javax.inject.Inject

/**
 * The kiosk: the screen the app opens on. The newest issue's teasers as cover cards with the
 * podcast module and the ad card (KioskContentFragment), its narrated articles
 * (KioskNarratedArticleFragment), then the grid of the issues (KioskGridFragment). A long press on
 * the header shows the easter egg, a tap opens the navigation drawer.
 */
class KioskActivity : BaseActivity(), KioskFragment.OnScrolledListener {

    @Inject
    lateinit var teaserRepository: TeaserRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kiosk_activity)
        // The drawer is set up before the header's listeners, which open it.
        setupNavDrawer(findViewById(R.id.nav_drawer_container))
        val header = findViewById<View>(R.id.kiosk_header)
        // START is the left edge in left-to-right layouts and the right edge in right-to-left
        // ones.
        header.setOnClickListener { findViewById<DrawerLayout>(R.id.kiosk_drawer).openDrawer(GravityCompat.START) }
        header.setOnLongClickListener {
            // show() is given the platform fragmentManager, not supportFragmentManager.
            @Suppress("DEPRECATION")
            EasterEggDialog().show(fragmentManager, "easter_egg")
            // Returning true consumes the long press, so no click follows it.
            true
        }
        // After recreation the fragment manager restores both fragments itself. Adding them again
        // would stack a second copy in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.kiosk_content, KioskContentFragment())
                .add(R.id.kiosk_grid, KioskGridFragment())
                .commit()
        }
    }

    /**
     * A kiosk page scrolled; the kiosk has no header that follows it yet.
     */
    override fun scrollContent(position: Int, verticalOffset: Int, dy: Int) {
    }
}
