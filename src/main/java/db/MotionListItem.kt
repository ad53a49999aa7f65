/*
 * Fields shared by motion rows that track an expanded state rather than a timestamp.
 */
package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

interface MotionListItem {
    val totalEvents: Int
    val listItemType: LordeRioAdapter.ListItemType
    val isExpanded: Boolean
}
