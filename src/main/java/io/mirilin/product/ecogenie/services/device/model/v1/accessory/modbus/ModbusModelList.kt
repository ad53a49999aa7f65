/*
 * Wraps a model-number list that is null when the JSON key is missing.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModbusModelList(
    val models: List<ModbusModelNumber>?
) {}
