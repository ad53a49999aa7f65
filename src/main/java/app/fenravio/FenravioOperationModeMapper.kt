/*
 * Turns a raw operation mode string into a display label for the H7 battery by parsing it with
 * fromMode and mapping three known modes to their labels.
 */
package app.fenravio

import device.battery.ModeLabel
import device.battery.ModeResolver
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7Controls

class FenravioOperationModeMapper : ModeResolver {
    override fun resolve(value: String): ModeLabel {
        val mode = NDFenravioH7Controls.OperationMode.fromMode(value)

        return when (mode) {
            NDFenravioH7Controls.OperationMode.SAVING_AC -> FenravioModeLabel.SavingAc
            NDFenravioH7Controls.OperationMode.BACKUP -> FenravioModeLabel.Backup
            NDFenravioH7Controls.OperationMode.TOU -> FenravioModeLabel.Tou
            else -> FenravioModeLabel.Other
        }
    }
}
