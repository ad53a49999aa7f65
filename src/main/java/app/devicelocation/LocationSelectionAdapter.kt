/*
 * Lists location rows with a single selection: a click goes to the base handler, clears the
 * previously selected row if any, marks the clicked row and redraws both.
 */
package app.devicelocation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.ItemViewHolder
import io.mirilin.ecogenie.feneecohome.R
import ui.adapter.BaseRecyclerAdapter

class LocationSelectionAdapter : BaseRecyclerAdapter<LocationItem>() {

	/**
	 * Stays -1 until the first click, so the clear step is skipped on that click.
	 */
	var selectedPosition = -1

	override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder<LocationItem> {
		val view = inflater.inflate(R.layout.item_aircon_selection, parent, false)
		return AirconSelectionHolder(view).apply { clickListener = this@LocationSelectionAdapter }
	}

	override fun onItemClick(view: View?, position: Int, item: LocationItem?) {
		super.onItemClick(view, position, item)
		if (selectedPosition >= 0) {
			// clear
			getItems()[selectedPosition].selected = false
			notifyItemChanged(selectedPosition)
		}
		// set
		getItems()[position].selected = true
		notifyItemChanged(position)

		selectedPosition = position
	}
}
