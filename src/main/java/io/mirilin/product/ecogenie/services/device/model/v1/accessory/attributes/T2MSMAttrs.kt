/*
 * Holds a single required meter ID as a device's attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class T2MSMAttrs(val meterId: String) : DeviceAttrs
