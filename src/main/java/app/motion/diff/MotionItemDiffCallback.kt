/*
 * Diffs the motion list's LordeRioItem rows. Rows are matched by their type value alone. Header
 * and spacer rows are never reported as changed. A changed motion row produces a payload holding
 * its list item type, event count and flag, and timed rows also carry their time.
 */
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
     * Identity rests only on the type value, so two rows with equal types are paired as the same
     * item and then compared field by field in areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: LordeRioItem, newItem: LordeRioItem): Boolean {
        return oldItem.type == newItem.type
    }

    /**
     * The branch is chosen by the new item's class, and oldItem is cast to that same class, so
     * pairing rows of different subclasses throws ClassCastException.
     */
    override fun areContentsTheSame(oldItem: LordeRioItem, newItem: LordeRioItem): Boolean {
        return when (newItem) {
            is LordeRioPageHeaderData, is LordeRioSpacerData -> true
            is MotionListItem -> newItem.isExpanded == (oldItem as MotionListItem).isExpanded
                    && newItem.listItemType == (oldItem as MotionListItem).listItemType
                    && newItem.totalEvents == (oldItem as MotionListItem).totalEvents
            is MotionListTimedItem -> newItem.isLastRecord == (oldItem as MotionListTimedItem).isLastRecord
                    && newItem.listItemType == (oldItem as MotionListTimedItem).listItemType
                    && newItem.totalEvents == (oldItem as MotionListTimedItem).totalEvents
                    && newItem.time == (oldItem as MotionListTimedItem).time
            else -> true
        }
    }

    override fun getChangePayload(oldItem: LordeRioItem, newItem: LordeRioItem): ItemChangePayload? {
        when (newItem) {
            is MotionListItem -> {
                // The position field is filled from totalEvents, not from an adapter index, and
                // selected mirrors isExpanded.
                return ItemTypePayload(
                    position = newItem.totalEvents,
                    listItemType = newItem.listItemType,
                    selected = newItem.isExpanded
                )
            }
            is MotionListTimedItem -> {
                // For timed rows, selected carries isLastRecord instead, and timestamp carries
                // time.
                return ItemTypeTimePayload(
                    position = newItem.totalEvents,
                    listItemType = newItem.listItemType,
                    selected = newItem.isLastRecord,
                    timestamp = newItem.time
                )
            }
        }
        // Headers, spacers and any other item get no payload object, because null is returned for
        // them.
        super.getChangePayload(oldItem, newItem)
        return null
    }
}
