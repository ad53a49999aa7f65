/*
 * Each object pins one string resource as its label through the ModeLabel property; Other reuses
 * the generic device control label instead of a Fenravio string.
 */
package app.fenravio

import device.battery.ModeLabel
import io.mirilin.ecogenie.feneecohome.R

/** The operation modes a Fenravio hybrid system's battery card shows. */
sealed class FenravioModeLabel(override val labelResId: Int) : ModeLabel {
    object SavingAc : FenravioModeLabel(R.string.fenravio_mode_saving_ac)
    object Backup : FenravioModeLabel(R.string.fenravio_mode_backup)
    object Tou : FenravioModeLabel(R.string.fenravio_mode_tou)
    object Residential : FenravioModeLabel(R.string.fenravio_mode_residential)
    object Other : FenravioModeLabel(R.string.device_control_others)
}
