/*
 * Layout of one group, given by its id and precedence. items is a plain String. The nested
 * LayoutItem pairs a device model with a precedence and a uuid.
 */
package io.mirilin.ecogenie.network.model.phase2.group

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class DeviceGroupLayout(val groupId: Int, val precedence: Int, val items: String) {
    class LayoutItem(val model: NDDeviceModel, val precedence: Int, val uuid: String)
}
