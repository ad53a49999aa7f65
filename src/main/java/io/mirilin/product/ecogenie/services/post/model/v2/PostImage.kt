/*
 * Carries a post's preview image URL and original content URL, both required. A generated Moshi
 * adapter reads it from JSON, and it is parcelled for Android as two strings in declaration order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/** Post image urls **/
@JsonClass(generateAdapter = true)
data class PostImage(
    /** Preview image url **/
    val previewImageUrl: String,
    /** Original content url **/
    var originalContentUrl: String
) : Parcelable {

    override fun describeContents(): Int {
       return 0
    }

    /**
     * originalContentUrl is a var, so the parcel gets whatever value it holds when this runs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(previewImageUrl)
        dest.writeString(originalContentUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostImage> = object: Parcelable.Creator<PostImage> {
            override fun createFromParcel(source: Parcel): PostImage {
                // Both reads are asserted with !!, so a parcel holding null in either slot throws
                // NullPointerException. writeToParcel only writes the two non-null properties.
                return PostImage(
                    previewImageUrl = source.readString()!!,
                    originalContentUrl = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PostImage?> {
                return arrayOfNulls(size)
            }
        }

    }

}
