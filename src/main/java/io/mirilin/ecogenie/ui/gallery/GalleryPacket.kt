/*
 * Carries a gallery's image URLs and start index through a Parcel.
 */
package io.mirilin.ecogenie.ui.gallery

import android.os.Parcel
import android.os.Parcelable

data class GalleryPacket(val imageUrls : List<String>,val defaultPosition: Int): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(imageUrls)
        parcel.writeInt(defaultPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PacketCreator : Parcelable.Creator<GalleryPacket> {
        override fun createFromParcel(parcel: Parcel): GalleryPacket {
            // Fields are read in the order writeToParcel wrote them, list then int; a null list
            // comes back as an empty one.
            return parcel.run {
                GalleryPacket(
                    imageUrls = createStringArrayList()?.run {
                        toList()
                    } ?: emptyList(),
                    defaultPosition = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<GalleryPacket?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR =PacketCreator()
    }
}
