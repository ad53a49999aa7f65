package io.mirilin.product.ecogenie.services.device.model.v1.accessory

/**
 * The info block of a device dashboard ([NDDeviceDashboardInfo.info]).
 */
interface DashboardInfo {
    /** When the gateway produced this snapshot, or null if it did not say. */
    fun generatedAt(): Long?
}
