package io.mirilin.ecogenie.ui.main.device.detail.obrevel

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.obrevel.HiltObreVelActivity
import clicks.ActionClickListener
import io.mirilin.ecogenie.feneecohome.R

/**
 * The Fenravio hybrid system's screens: the hub (FenravioDetailFragment) and, from it, the
 * battery, PV and T2MS details. The extras (uuid, hostUuid) are the hub's arguments.
 */
class ObreVelActivity : HiltObreVelActivity() {

    override val layoutId: Int
        get() = R.layout.activity_obrevel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = supportFragmentManager.findFragmentById(R.id.obreVelNavHostFragment) as NavHostFragment
        host.navController.setGraph(R.navigation.nav_obrevel, intent.extras)
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbar.setNavigationOnClickListener(ActionClickListener(this, 5))
        }
    }
}
