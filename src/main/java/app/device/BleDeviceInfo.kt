package app.device

import app.ui.model.ListItemData

/**
 * Implements ListItem so it can be held in ListItem-typed lists.
 */
class BleDeviceInfo(
    override val name: String,
    val macAddress: String,
    val signalLevel: Int
) : ListItemData {
    /** The device is known by its address, which the list also shows under its name. */
    override val id: String get() = macAddress

    override val description: String? get() = macAddress
}
