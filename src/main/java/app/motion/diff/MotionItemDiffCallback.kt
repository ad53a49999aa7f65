package app.motion.diff

import app.list.DiffPayloadCallback
import app.list.ItemPayload
import app.list.ListItem
import db.LordeRioItem
import db.LordeRioPageHeaderData
import db.LordeRioSpacerData
import db.MotionListItem
import db.MotionListTimedItem

/**
 * Every item passed in must be a LordeRioItem, because any other ListItem makes the casts
 * below throw.
 */
class MotionItemDiffCallback : DiffPayloadCallback<LordeRioItem, ItemChangePayload>() {

    /**
     * Rows match on type alone, so two items of one type count as the same row and are then
     * compared for content.
     */
    override fun areItemsTheSame(oldItem: LordeRioItem, newItem: LordeRioItem): Boolean {
        val old = oldItem as LordeRioItem
        val new = newItem as LordeRioItem
        return old.type == new.type
    }

    /**
     * Old and new must be the same class, since old is cast to new's class. Headers, spacers and
     * other kinds never report a change.
     */
    override fun areContentsTheSame(oldItem: LordeRioItem, newItem: LordeRioItem): Boolean {
        val old = oldItem as LordeRioItem
        val new = newItem as LordeRioItem
        return when (new) {
            is LordeRioPageHeaderData, is LordeRioSpacerData -> true
            is MotionListItem -> new.isExpanded == (old as MotionListItem).isExpanded
                    && new.listItemType == (old as MotionListItem).listItemType
                    && new.totalEvents == (old as MotionListItem).totalEvents
            is MotionListTimedItem -> new.isLastRecord == (old as MotionListTimedItem).isLastRecord
                    && new.listItemType == (old as MotionListTimedItem).listItemType
                    && new.totalEvents == (old as MotionListTimedItem).totalEvents
                    && new.time == (old as MotionListTimedItem).time
            else -> true
        }
    }

    /**
     * List and timed items get a payload holding the new values, with position filled from
     * totalEvents. Other kinds return null, which means a full rebind.
     */
    override fun getChangePayload(oldItem: LordeRioItem, newItem: LordeRioItem): ItemChangePayload? {
        when (newItem) {
            is MotionListItem -> {
                return ItemTypePayload(
                    position = newItem.totalEvents,
                    listItemType = newItem.listItemType,
                    selected = newItem.isExpanded
                )
            }
            is MotionListTimedItem -> {
                return ItemTypeTimePayload(
                    position = newItem.totalEvents,
                    listItemType = newItem.listItemType,
                    selected = newItem.isLastRecord,
                    timestamp = newItem.time
                )
            }
        }
        super.getChangePayload(oldItem, newItem)
        return null
    }
}
