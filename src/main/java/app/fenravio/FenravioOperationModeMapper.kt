package app.fenravio

import util.CalendarUtils
import coroutines.Coroutines
import device.battery.ModeLabel
import device.battery.ModeResolver
import hg.a0_2
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7Controls
import links.ExternalLinks

class FenravioOperationModeMapper : ModeResolver {
    /**
     * Maps a raw mode string to its label. Any result of fromMode other than the three listed
     * falls back to CalendarUtils.defaultMode.
     */
    override fun resolve(value: String): ModeLabel {
        val mode = NDFenravioH7Controls.OperationMode.fromMode(value)

        return when (mode) {
            NDFenravioH7Controls.OperationMode.SAVING_AC -> ExternalLinks.savingAcMode
            NDFenravioH7Controls.OperationMode.BACKUP -> a0_2.k
            NDFenravioH7Controls.OperationMode.TOU -> Coroutines.touMode
            else -> CalendarUtils.defaultMode
        }
    }
}
