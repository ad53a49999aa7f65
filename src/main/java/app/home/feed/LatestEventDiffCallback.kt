/*
 * Decides how two lists of latest events line up: an entry is the same event when device UUID,
 * scope and trigger time match, and its content counts as changed only when the old accessory is a
 * thermo model whose temperature scale differs.
 */
package app.home.feed

import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.list.DiffPayloadCallback
import app.list.ItemPayload

class LatestEventDiffCallback : DiffPayloadCallback<LatestEvent, ItemPayload>() {

    override fun areContentsTheSame(oldItem: LatestEvent, newItem: LatestEvent): Boolean {
        // Only the old item's model is checked; a scale moving from one value to another returns
        // false, while two null scales compare equal.
        if (oldItem.accessory?.model == NDDeviceModel.THERMO) {
            val oldScale = oldItem.accessory?.getAttributes<ThermoAttrs>()?.temperatureScale
            val newScale = newItem.accessory?.getAttributes<ThermoAttrs>()?.temperatureScale
            if (oldScale != newScale) {
                return false
            }
        }
        return true
    }

    override fun areItemsTheSame(oldItem: LatestEvent, newItem: LatestEvent): Boolean {
        return oldItem.event.deviceUuid == newItem.event.deviceUuid
                && oldItem.event.scope == newItem.event.scope
                && oldItem.event.triggeredAt == newItem.event.triggeredAt
    }
}
