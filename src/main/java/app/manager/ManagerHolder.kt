package app.manager

import app.database.DatabaseHolder
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

/** The device repository and the database holder a device-tab view model works with. */
class ManagerHolder(val repository: HemsDeviceRepository, val databaseHolder: DatabaseHolder)
