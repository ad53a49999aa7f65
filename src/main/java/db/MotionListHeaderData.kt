/*
 * Motion list header row with type code 1, holding an event total, a list item type and an
 * expanded flag.
 */
package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

data class MotionListHeaderData(
    override val totalEvents: Int,
    override val listItemType: LordeRioAdapter.ListItemType,
    override val isExpanded: Boolean
) : LordeRioItem, MotionListItem {
    override val type: Int = 1
}
