package data.hems

import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

/**
 * The camera screen's source of its accessory: the repository it reads the accessory from, and
 * the online states it hands on (CameraOnlineStatusFlow maps the stored online status to them).
 */
class AccessoryInfoSource(val hemsDeviceRepository: HemsDeviceRepository) {
    /**
     * Set when the screen subscribes to the online state: the first state after that carries
     * initial = true, later ones false.
     */
    var enabled = false

    sealed class OnlineState(@JvmField val initial: Boolean) {
        class Online(initial: Boolean) : OnlineState(initial)
        class Disconnected(initial: Boolean) : OnlineState(initial)
    }
}
