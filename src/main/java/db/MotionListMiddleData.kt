/*
 * Motion list row with type code 2 that carries a timestamp and a last-record flag besides the
 * event total.
 */
package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

data class MotionListMiddleData(
    override val totalEvents: Int,
    override val listItemType: LordeRioAdapter.ListItemType,
    override val isLastRecord: Boolean,
    override val time: Long
) : LordeRioItem, MotionListTimedItem {
    override val type: Int = 2
}
