/*
 * Pairs an optional anchor label with a required target URL. A generated Moshi adapter builds it
 * from JSON, and it is parcelled as two strings, label first.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/** Post url **/
@JsonClass(generateAdapter = true)
data class PostUrl(
    /** Anchor text **/
    val label: String?,
    /** Target url **/
    val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostUrl> = object : Parcelable.Creator<PostUrl> {
            override fun createFromParcel(parcel: Parcel): PostUrl {
                // label may come back null, but url is asserted with !!. A parcel with null in the
                // second slot throws NullPointerException.
                return PostUrl(parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PostUrl?> {
                return arrayOfNulls(size)
            }
        }

    }

}
