package io.mirilin.ecogenie.ui.main.account

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.mirilin.ecogenie.feneecohome.R
import ui.base.BaseActivity

/**
 * Hosts AboutUsFragment (app version, privacy policy, terms of service, setup guide) under a
 * toolbar whose arrow goes back.
 */
class AboutActivity : BaseActivity() {

    override val layoutId: Int
        get() = R.layout.activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }
}
