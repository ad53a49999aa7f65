/*
 * Describes the navigation from the home entry screen to the image gallery activity, passing one
 * optional gallery packet under the key galleryPacket. The packet is written as Parcelable or
 * Serializable according to its class. equals and hashCode depend only on the packet.
 */
package app.hilt.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import java.io.Serializable

class ImageGalleryDirections(val galleryPacket: GalleryPacket?) : NavDirections {
    override val actionId: Int get() = R.id.action_homeEntry_to_imageGalleryActivity

    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GalleryPacket::class.java)) {
            // The nullable cast lets a null packet through, so the Bundle then holds null under
            // the key instead of the cast failing.
            result.putParcelable("galleryPacket", galleryPacket as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GalleryPacket::class.java)) {
            result.putSerializable("galleryPacket", galleryPacket as Serializable?)
        } else {
            throw UnsupportedOperationException(
                GalleryPacket::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun toString(): String {
        return "ActionHomeEntryToImageGalleryActivity(" + "galleryPacket=" + galleryPacket + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ImageGalleryDirections

        if (galleryPacket != other.galleryPacket) return false

        return true
    }

    override fun hashCode(): Int {
        // A null packet hashes to 0, which agrees with equals, where two null packets compare
        // equal.
        return galleryPacket?.hashCode() ?: 0
    }
}
