/*
 * Describes the navigation from the service detail screen to the image gallery. It supplies the
 * action id and packs the optional GalleryPacket into a Bundle under the key galleryPacket. A new
 * Bundle is built on every read of arguments.
 */
package app.lanririx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import java.io.Serializable

class ServiceDetailToGalleryDirections(
        val galleryPacket: GalleryPacket?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_ServiceDetailFragment_to_ImageGalleryActivity

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable takes precedence and Serializable is the fallback. A type that is neither
            // throws when arguments is read, not at construction. A null packet is stored as null
            // under either branch.
            if (Parcelable::class.java.isAssignableFrom(GalleryPacket::class.java!!)) {
                bundle.putParcelable("galleryPacket", galleryPacket as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(GalleryPacket::class.java!!)) {
                    throw UnsupportedOperationException(GalleryPacket::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                bundle.putSerializable("galleryPacket", galleryPacket as Serializable?)
            }

            return bundle
        }

    override fun toString(): String {
        return "ActionServiceDetailFragmentToImageGalleryActivity(galleryPacket=$galleryPacket)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ServiceDetailToGalleryDirections) {
            return false
        } else {
            return galleryPacket == other.galleryPacket
        }
    }

    override fun hashCode(): Int {
        return galleryPacket?.hashCode() ?: 0
    }
}
