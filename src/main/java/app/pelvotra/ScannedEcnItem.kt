/*
 * Wraps a scanned ECN device as a list row: DeviceItem carries view type 0 and SectionItem type 1,
 * and every item starts UNCHECKED with a mutable checkState.
 */
package app.pelvotra

import io.mirilin.ecogenie.ui.devicesetup.ecn.CheckState
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice

sealed class ScannedEcnItem(val device: ScannedECNDevice, val type: Int) {
    class DeviceItem(device: ScannedECNDevice): ScannedEcnItem(device, 0) {
        override fun toString(): String = device.manufacturer
    }
    class SectionItem(device: ScannedECNDevice): ScannedEcnItem(device, 1)
    var checkState = CheckState.UNCHECKED
}
