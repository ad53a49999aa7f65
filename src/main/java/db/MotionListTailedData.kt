/*
 * Timed motion row with type code 3 that carries the same fields as the middle row.
 */
package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

data class MotionListTailedData(
    override val totalEvents: Int,
    override val listItemType: LordeRioAdapter.ListItemType,
    override val isLastRecord: Boolean,
    override val time: Long
) : LordeRioItem, MotionListTimedItem {
    /**
     * Lets callers leave out the last-record flag, which then defaults to false.
     */
    constructor(
        totalEvents: Int,
        listItemType: LordeRioAdapter.ListItemType,
        time: Long
    ) : this(totalEvents, listItemType, false, time)

    override val type: Int = 3
}
