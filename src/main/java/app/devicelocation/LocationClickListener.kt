package app.devicelocation

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment

class LocationClickListener(private val fragment: SetLocationFragment) :
        ViewItemListener {
    /**
     * Passes the clicked location to the fragment's view model
     */
    override fun onItemClick(view: View, position: Int, item: Any?) {
        // Anything other than a LocationItem fails the cast; null is passed on to the view model.
        val locationItem = item as LocationItem?
        fragment.viewModel.onLocationSelected(locationItem)
    }
}
