/*
 * Runs the repository's gateway-setting sync for one gateway uuid on the IO dispatcher within the
 * caller's scope, returning its Deferred.
 */
package io.mirilin.ecogenie.data.devices

import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@Suppress("FunctionName")
private fun CoroutineScope.gatewayInfoDeferred(
    repository: HemsDeviceRepository,
    info: GatewayInfo
) = async(Dispatchers.IO) {
    repository.syncGatewaySetting(info.uuid)
}
