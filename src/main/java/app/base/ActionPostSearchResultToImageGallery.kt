/*
 * Describes the navigation from the post search result screen to the image gallery activity. It
 * packs a nullable gallery packet into the argument bundle, and the getter builds a fresh Bundle
 * on each read.
 */
package app.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.gallery.GalleryPacket
import java.io.Serializable

public data class ActionPostSearchResultToImageGallery(
  public val galleryPacket: GalleryPacket?,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_postSearchResultFragment_to_imageGalleryActivity

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The storage is chosen by the packet's class at runtime. Parcelable is tried first, then
      // Serializable, and if neither applies, reading the arguments throws. A null packet is
      // stored as null under the same key.
      if (Parcelable::class.java.isAssignableFrom(GalleryPacket::class.java)) {
        result.putParcelable("galleryPacket", this.galleryPacket as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GalleryPacket::class.java)) {
        result.putSerializable("galleryPacket", this.galleryPacket as Serializable?)
      } else {
        throw UnsupportedOperationException(GalleryPacket::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
