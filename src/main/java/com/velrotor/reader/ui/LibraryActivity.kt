/*
 * Hosts LibraryFragment in library_content. The fragment is added only when savedInstanceState is
 * null. After a recreation the fragment manager restores the earlier fragment, and adding again
 * would place a second copy.
 */
package com.velrotor.reader.ui

import android.os.Bundle
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.fragment.LibraryFragment

/**
 * The downloaded issues (LibraryFragment).
 */
class LibraryActivity : BaseActivity() {

    enum class StateOfLibrary { NORMAL }

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.library_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.library_content, LibraryFragment()).commit()
        }
    }
}
