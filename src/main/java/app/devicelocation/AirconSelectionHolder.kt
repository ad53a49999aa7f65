/*
 * Binds one location row: each bind makes the holder the row's click listener, shows the item's
 * name, and shows the check icon only when selected.
 */
package app.devicelocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.ItemViewHolder
import io.mirilin.ecogenie.feneecohome.R

class AirconSelectionHolder(view: View) : ItemViewHolder<LocationItem>(view) {

	override fun onBind(item: LocationItem?) {
		itemView.setOnClickListener(this)
		itemView.findViewById<TextView>(R.id.name).text = item?.name
		itemView.findViewById<ImageView>(R.id.icSelected).visibility =
			if (item?.selected == true) View.VISIBLE else View.GONE
	}
}
