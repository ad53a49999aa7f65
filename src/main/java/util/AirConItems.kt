package util

import app.ui.model.AirConItemViewHolderData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConItem

/** A brand, model or remote from the aircon database as one row of the selection list. */
fun AirConItem.toItem() = AirConItemViewHolderData(id, name, capability, description)
