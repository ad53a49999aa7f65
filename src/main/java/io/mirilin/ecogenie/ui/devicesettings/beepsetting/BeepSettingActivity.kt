package io.mirilin.ecogenie.ui.devicesettings.beepsetting

import app.devicesettings2.DeviceSettingsActivity
import io.mirilin.ecogenie.feneecohome.R

/**
 * Device setting screen (parent screen with fragment for setup / change) for Beep aircons.
 */
class BeepSettingActivity : DeviceSettingsActivity() {

    /**
     * Graph of fragments this activity hosts for the Beep aircon flow.
     */
    override fun getNavGraphId(): Int = R.navigation.nav_beep_aircon_setting
}
