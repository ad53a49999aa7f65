/*
 * Maps an SC5001 operation mode string to a label, recognising only backup and residential modes.
 */
package app.fenravio

import device.battery.ModeLabel
import device.battery.ModeResolver
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001Controls

class FenravioSC5001OperationModeMapper : ModeResolver {
    override fun resolve(value: String): ModeLabel {
        return when (NDFenravioSC5001Controls.OperationMode.fromMode(value)) {
            // Backup reuses the label the H7 mapper returns, while any other parsed value, null
            // included, becomes Other.
            NDFenravioSC5001Controls.OperationMode.BACKUP -> FenravioModeLabel.Backup
            NDFenravioSC5001Controls.OperationMode.RESIDENTIAL -> FenravioModeLabel.Residential
            else -> FenravioModeLabel.Other
        }
    }
}
