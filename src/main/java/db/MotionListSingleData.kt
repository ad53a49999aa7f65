package db

import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter

data class MotionListSingleData(
    override val totalEvents: Int,
    override val listItemType: LordeRioAdapter.ListItemType,
    override val isExpanded: Boolean
) : LordeRioItem, MotionListItem {
    /**
     * View type 4 tells this row apart from the header, which has identical fields.
     */
    override val type: Int = 4
}
