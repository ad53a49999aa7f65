/*
 * DDU payload whose subcode is always DEVICE_DASHBOARD, carrying a generation time and an
 * NDDeviceDashboardInfo of any type argument as its extra.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeviceDashboardDDUPayload(
    generatedTime: Long,
    extra: NDDeviceDashboardInfo<*>
) : DDUDataPayload<NDDeviceDashboardInfo<*>>(
    subcode = SubCode.DEVICE_DASHBOARD,
    generatedTime = generatedTime,
    extra = extra
)
