/*
 * List row data for an air conditioner entry, with an optional Capability and description.
 */
package app.ui.model

import app.list.ListItem

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability

data class AirConItemViewHolderData(
    val id: String,
    val name: String,
    val capability: Capability?,
    val description: String?,
) : ListItem
