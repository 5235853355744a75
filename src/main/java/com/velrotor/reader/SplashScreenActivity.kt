/*
 * A launcher screen that starts the kiosk and finishes itself in onCreate. Because it finishes,
 * back from the kiosk does not return here.
 */
package com.velrotor.reader

import android.content.Intent
import android.os.Bundle
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.ui.KioskActivity

/**
 * The launcher: goes on to the kiosk.
 */
class SplashScreenActivity : BaseActivity() {

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        startActivity(Intent(this, KioskActivity::class.java))
        finish()
    }
}
