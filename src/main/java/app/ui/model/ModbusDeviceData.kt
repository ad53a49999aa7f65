/*
 * List row for a Modbus device with its model number and transport. The label is transient, so
 * JSON serialization skips it.
 */
package app.ui.model

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class ModbusDeviceData(
    override val id: String,
    override val name: String,
    override val description: String?,
    val modelNumber: String,
    val transport: NDDeviceModel.ModbusTransport,
    @Transient var label: String?,
) : ListItemData
