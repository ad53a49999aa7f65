/*
 * Turns a tap on a service image into a GalleryPacket holding all the detail screen's images plus
 * the tapped position. The packet is posted as an Event on the fragment view model's
 * galleryLiveData.
 */
package app.lanririx

import android.view.View
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailFragment
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.architecture.util.Event
import app.permissions.ImageItem

class ServiceImageClickListener(val fragment: ServiceDetailFragment) : ViewItemListener<ImageItem> {
    override fun onItemClick(view: View?, position: Int, data: ImageItem?) {

        val model = fragment.viewModel
        // Nothing is posted while the detail data or its image list is absent.
        val images = model.serviceDetailLiveData.value?.data?.images
        if (images != null) {
            val packet = GalleryPacket(images, position)
            model.galleryLiveData.postValue(Event(packet))
        }

    }
}
