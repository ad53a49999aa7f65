/*
 * Copies an accessory's uuid, name, model, online status and attributes into an AccessoryInfo,
 * tagged with its host uuid and fetch time.
 */
@file:JvmName("AccessoryInfoKt")

package io.mirilin.ecogenie.storage.db.data

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory

fun <ACCESSORY : NDAccessory<*>> ACCESSORY.toAccessoryInfo(hostUuid: String, fetchTime: Long) = AccessoryInfo(
    hostUuid = hostUuid,
    uuid = uuid,
    name = name,
    model = model,
    onlineStatus = onlineStatus,
    attrs = attributes,
    fetchTime = fetchTime
)
