/*
 * Payload for a timed motion row, carrying its list item type, selected flag, position value and
 * timestamp.
 */
package app.motion.diff

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

class ItemTypeTimePayload(
    val position: Int,
    val listItemType: LordeRioAdapter.ListItemType,
    val selected: Boolean,
    val timestamp: Long
) : ItemChangePayload()
