/*
 * Exposes a stream of raw camera statuses as a cold flow of online states. Each collection
 * subscribes to the source anew through a fresh CameraOnlineStatusCollector that shares the same
 * status holder.
 */
package io.mirilin.ecogenie.usecase

import data.hems.AccessoryInfoSource
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraOnlineStatusFlow(
        private val source: Flow<NDDevice.OnlineStatus?>,
        private val statusHolder: AccessoryInfoSource
) : Flow<AccessoryInfoSource.OnlineState> {

    override suspend fun collect(collector: FlowCollector<AccessoryInfoSource.OnlineState>) {
        source.collect(CameraOnlineStatusCollector(collector, statusHolder))
    }
}
