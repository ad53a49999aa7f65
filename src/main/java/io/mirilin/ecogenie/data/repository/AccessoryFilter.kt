/*
 * Narrows a list of latest events to those whose accessory is non-null, as an arch-core Function
 * usable when mapping LiveData.
 */
package io.mirilin.ecogenie.data.repository

import androidx.arch.core.util.Function
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent

class AccessoryFilter: Function<List<LatestEvent>, List<LatestEvent>> {
    override fun apply(input: List<LatestEvent>): List<LatestEvent> {
        return input.filter {
            it.accessory != null
        }
    }
}
