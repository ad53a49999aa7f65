/*
 * Payload for an untimed motion row, carrying its list item type, selected flag and a position
 * value.
 */
package app.motion.diff

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

class ItemTypePayload(
    val position: Int,
    val listItemType: LordeRioAdapter.ListItemType,
    val selected: Boolean
) : ItemChangePayload()
