/*
 * Joins DeviceCatalog and ListItem so that one catalog entry can serve as a list row.
 */
package app.ui.model

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.DeviceCatalog

import app.list.ListItem

interface ListItemData :
    DeviceCatalog,
    ListItem
