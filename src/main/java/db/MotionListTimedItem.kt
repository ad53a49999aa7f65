/*
 * Fields shared by motion rows that are tied to a timestamp and flag whether they are the last
 * record.
 */
package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

interface MotionListTimedItem {
    val time: Long
    val totalEvents: Int
    val listItemType: LordeRioAdapter.ListItemType
    val isLastRecord: Boolean
}
