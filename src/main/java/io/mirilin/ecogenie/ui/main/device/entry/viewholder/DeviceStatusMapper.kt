/*
 * Sets the holder's card view state from a device's online status. The when covers all six
 * statuses without an else, so a new enum value needs its own branch here.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

fun DeviceViewHolder<*>.applyStatus(status: NDDevice.OnlineStatus) {
    cardView.currentState = when (status) {
        NDDevice.OnlineStatus.ONLINE -> DeviceCardView.State.Normal
        NDDevice.OnlineStatus.DISCONNECT, NDDevice.OnlineStatus.FAKE_DISCONNECT -> DeviceCardView.State.Offline
        NDDevice.OnlineStatus.UNFINISHED -> DeviceCardView.State.Error
        NDDevice.OnlineStatus.PROCESSING -> DeviceCardView.State.Processing
        NDDevice.OnlineStatus.CONNECTING -> DeviceCardView.State.Connecting
    }
}
