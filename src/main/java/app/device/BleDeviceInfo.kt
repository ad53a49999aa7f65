package app.device

import app.list.ListItem

/**
 * Implements ListItem so it can be held in ListItem-typed lists.
 */
class BleDeviceInfo(
    val name: String,
    val macAddress: String,
    val signalLevel: Int
) : ListItem
