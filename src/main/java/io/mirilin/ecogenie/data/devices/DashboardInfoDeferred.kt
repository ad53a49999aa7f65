/*
 * Launches getDashboardInfoBlock for one accessory on the IO dispatcher within the caller's scope,
 * returning a Deferred that callers await.
 */
package io.mirilin.ecogenie.data.devices

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@Suppress("FunctionName")
internal fun CoroutineScope.dashboardInfoDeferred(
    repository: HemsDeviceRepository,
    info: AccessoryInfo
) = async(Dispatchers.IO) {
    getDashboardInfoBlock(repository, info)
}
