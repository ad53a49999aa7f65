/*
 * Adapter for the motion detail list of LordeRioItem rows, diffed by MotionItemDiffCallback
 * through the concurrent base adapter. Each item's type number picks the view holder. Type 0 gives
 * a header, types 1 to 4 give a list row with layout flags, and any other value gives an empty
 * spacer. Partial updates carry an ItemChangePayload. It either resets a row's period, expansion
 * and count with no time, or rebinds the row with a timestamp. The row background is refreshed
 * after either case.
 */
package io.mirilin.ecogenie.ui.main.device.detail.motion.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import db.LordeRioItem
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.feneecohome.R
import app.motion.detail.LordeRioViewHolder
import app.motion.detail.BaseViewHolder as MotionViewHolder
import app.motion.detail.SpacerViewHolder
import app.motion.detail.TitleViewHolder
import app.motion.diff.ItemChangePayload
import app.motion.diff.ItemTypePayload
import app.motion.diff.ItemTypeTimePayload
import app.motion.diff.MotionItemDiffCallback

class LordeRioAdapter: NDConcurrentRecyclerViewAdapter<MotionViewHolder, LordeRioItem, ItemChangePayload>(
    MotionItemDiffCallback()
) {

    enum class ListItemType {
        MORNING,
        AFTERNOON
    }

    /**
     * Every item must be a LordeRioItem; its type selects the view holder built in
     * createItemView.
     */
    override fun getItemViewType(position: Int): Int = getItems()[position].type

    override fun createItemView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MotionViewHolder {
        // For example, type 2 gives a plain row with both flags left unset, while type 4 sets
        // isFirst and isCollapsed.
        return when(viewType) {
            0 -> {
                // Inflates with the parent's context rather than the inflater passed in.
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_motion_detail_header,
                    parent,
                    false
                )

                TitleViewHolder(itemView)
            }
            in 1..4 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_motion_detail_list_item,
                    parent,
                    false
                )

                val holder = LordeRioViewHolder(itemView).apply {
                    // Types 1 and 4 mark the first row, and types 3 and 4 mark a collapsed row.
                    when(viewType) {
                        1 -> isFirst = true
                        3 -> isCollapsed = true
                        4 -> {
                            isFirst = true
                            isCollapsed = true
                        }
                    }
                }

                holder
            }
            else -> {
                // A bare View stands in for any other type, so an unexpected type still gets a
                // holder instead of failing.
                SpacerViewHolder(View(parent.context))
            }
        }
    }

    override fun bindPayloads(
        holder: MotionViewHolder,
        position: Int,
        payloads: MutableList<ItemChangePayload>
    ) {
        if(holder is LordeRioViewHolder) {
            // Only the first payload is read, and any later payloads in the same batch are
            // ignored.
            val payload = payloads?.get(0) as ItemChangePayload
            if(payload is ItemTypePayload) {
                with(holder) {
                    // This branch clears the time, and it passes the payload's position as the
                    // event count.
                    setTime(null)
                    setPeriod(payload.listItemType)
                    setExpanded(payload.selected)
                    setEventCount(payload.position)
                }
            } else if(payload is ItemTypeTimePayload) {
                holder.bindItem(
                    payload.position,
                    payload.listItemType,
                    payload.selected,
                    payload.timestamp
                )
            }

            // Runs after either branch, and also when the payload is of neither type.
            with(holder) {
                updateBackground()
            }
        }
    }
}
