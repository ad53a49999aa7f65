/*
 * Room converter mapping a stored string to the same-named NDDeviceModel constant; unknown names
 * throw.
 */
package app.converter

import androidx.room.TypeConverter

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class DeviceModelConverter {
    @TypeConverter
    fun toDeviceModel(model: String) = NDDeviceModel.valueOf(model)
}
