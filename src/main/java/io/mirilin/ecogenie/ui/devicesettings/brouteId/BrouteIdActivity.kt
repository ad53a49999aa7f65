/*
 * Hosts the B-route ID screens through the nav_b_route_id navigation graph.
 */
package io.mirilin.ecogenie.ui.devicesettings.brouteId

import app.inject.InjectableActivity
import io.mirilin.ecogenie.feneecohome.R

class BrouteIdActivity : InjectableActivity() {
    override fun getNavGraphId() = R.navigation.nav_b_route_id
}
