/*
 * Shows a swipeable image gallery. The navigation arguments carry a GalleryPacket, and its URLs
 * become ImageUrlSource items in a ChannelAdapter set on the pager. The pager then opens at the
 * packet's default position, and a dismiss button goes back.
 */
package io.mirilin.ecogenie.ui.gallery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import ui.channels.ChannelAdapter
import app.gallery.GalleryFragmentArgs
import app.gallery.ImageUrlSource
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R

class GalleryFragment : NDBaseFragment() {

    override val menuResId: Int?
        get() = null

    override val layoutResId: Int?
        get() = R.layout.fragment_home_image_gallery

    override fun clearCachedEntries() {

    }

    private val navArgs by navArgs<GalleryFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no packet in the arguments, the pager gets no adapter and only the dismiss button
        // is wired.
        navArgs.galleryPacket?.let { packet ->
            view.findViewById<ViewPager2>(R.id.pager).let {
                it.adapter = ChannelAdapter(1).also { channel->
                    packet.imageUrls.forEach { url->
                        channel.setItems(channel.getItems() + ImageUrlSource(url))
                    }
                }
                // This runs after the adapter is filled, so the position already exists; false
                // jumps straight there without a scroll animation.
                requireView().findViewById<ViewPager2>(R.id.pager).setCurrentItem(packet.defaultPosition, false)
            }
        }

        view.findViewById<ImageView>(R.id.dismiss).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
