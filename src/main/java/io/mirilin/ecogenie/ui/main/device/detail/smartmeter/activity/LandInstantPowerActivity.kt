/*
 * Hosts LandRealTimeFragment in this activity's layout. It copies the device UUID, time and alert
 * value from the activity's navigation arguments into the fragment's arguments, which the fragment
 * parses with LandInstantPowerActivityArgs.fromBundle.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.activity

import android.os.Bundle
import androidx.navigation.navArgs
import androidx.navigation.ui.R
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.LandRealTimeFragment
import landpower.BaseLandPowerActivity
import app.nav.landpower.LandInstantPowerActivityArgs

class LandInstantPowerActivity : BaseLandPowerActivity() {

    private val navArgs: LandInstantPowerActivityArgs by navArgs()

    override val layoutId: Int
        get() = io.mirilin.ecogenie.feneecohome.R.layout.activity_land_instant_power

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mDetailInfoFragment = LandRealTimeFragment().apply {
            val args = navArgs
            arguments = Bundle().apply {
                putString("deviceUuid", args.deviceUuid)
                putLong("time", args.time)
                putInt("alertValue", args.alertValue)
            }
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, mDetailInfoFragment).commit()
        }
    }
}
