/*
 * Holds a label and a single string value that can be read from JSON and sent through an Android
 * Parcel. writeToParcel writes label and then value, and Creator reads them back in that same
 * order, so the two must change together. A null read back fails the non-null assertion.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LabelValuePair(
    val label: String,
    val value: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelValuePair> = Creator()
    }

    class Creator : Parcelable.Creator<LabelValuePair> {
        override fun createFromParcel(parcel: Parcel): LabelValuePair =
            LabelValuePair(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<LabelValuePair?> = arrayOfNulls(size)
    }
}
