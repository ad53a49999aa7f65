/*
 * Rebuilds a gallery fragment's navigation argument from a Bundle: fromBundle requires the
 * "galleryPacket" key, reads its value as a GalleryPacket and wraps it in this data class; the
 * value itself may be null.
 */
package app.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import java.io.Serializable

data class GalleryFragmentArgs(
    val galleryPacket: GalleryPacket?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryFragmentArgs {
            bundle.setClassLoader(GalleryFragmentArgs::class.java.classLoader)
            val __galleryPacket : GalleryPacket?
            if (bundle.containsKey("galleryPacket")) {
                // If GalleryPacket implemented neither interface, the read would be refused with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(GalleryPacket::class.java) ||
                        Serializable::class.java.isAssignableFrom(GalleryPacket::class.java)) {
                    __galleryPacket = bundle.get("galleryPacket") as GalleryPacket?
                } else {
                    throw UnsupportedOperationException(GalleryPacket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Only the key's presence is required; a key mapped to null still yields args with
                // a null packet.
                throw IllegalArgumentException("Required argument \"galleryPacket\" is missing and does not have an android:defaultValue")
            }
            return GalleryFragmentArgs(__galleryPacket)
        }
    }
}
