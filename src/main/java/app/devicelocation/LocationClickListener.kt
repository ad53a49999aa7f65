package app.devicelocation

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment

class LocationClickListener(private val fragment: SetLocationFragment) :
        ViewItemListener<LocationItem> {
    /**
     * Passes the clicked location to the fragment's view model
     */
    override fun onItemClick(view: View?, position: Int, item: LocationItem?) {
        // A null item is passed on to the view model.
        fragment.viewModel.selectItem(item)
    }
}
