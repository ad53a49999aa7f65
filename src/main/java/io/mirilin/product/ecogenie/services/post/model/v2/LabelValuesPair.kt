/*
 * Holds a label and a list of strings that can be read from JSON and sent through an Android
 * Parcel. writeStringList and createStringArrayList pair up in the same field order. A null label
 * or list read back fails the non-null assertion.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LabelValuesPair(
    val label: String,
    val value: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeStringList(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelValuesPair> = Creator()
    }

    class Creator : Parcelable.Creator<LabelValuesPair> {
        override fun createFromParcel(parcel: Parcel): LabelValuesPair =
            LabelValuesPair(parcel.readString()!!, parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<LabelValuesPair?> = arrayOfNulls(size)
    }
}
