/*
 * Turns each raw device status into a state, Online for ONLINE and Disconnected for anything else
 * including null. It passes along the holder's enabled flag and then clears it, so only the first
 * emission after the flag is set carries true.
 */
package io.mirilin.ecogenie.usecase

import data.hems.AccessoryInfoSource
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import kotlinx.coroutines.flow.FlowCollector

class CameraOnlineStatusCollector(
        private val downstream: FlowCollector<AccessoryInfoSource.OnlineState>,
        private val statusHolder: AccessoryInfoSource
) : FlowCollector<NDDevice.OnlineStatus?> {

    override suspend fun emit(value: NDDevice.OnlineStatus?) {
        val state = if (value == NDDevice.OnlineStatus.ONLINE) AccessoryInfoSource.OnlineState.Online(statusHolder.enabled) else AccessoryInfoSource.OnlineState.Disconnected(statusHolder.enabled)
        statusHolder.enabled = false
        downstream.emit(state)
    }
}
