package com.velrotor.reader.ui

import android.os.Bundle
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.core.di.app.GenericComponentWrapper

/**
 * Shows the auth provider's login screen; its fragment reads the issue to open from this
 * activity's intent (loginbuy.provisional_key).
 */
class LoginBuyActivity : BaseActivity() {

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(application).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_buy_activity)
        // On recreation the restored login fragment stays. Otherwise replace() swaps whatever is
        // in the container for the provider's login fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.login_buy_container, authenticateManager.authProvider.getLoginFragment())
                .commit()
        }
    }
}
