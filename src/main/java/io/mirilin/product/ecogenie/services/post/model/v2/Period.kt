/*
 * Holds a date, fee and time as strings that can be read from JSON and sent through an Android
 * Parcel. writeToParcel and Creator use the same date, fee, time order, so they must change
 * together. As a data class, Period compares by value.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Period(
    val date: String,
    val fee: String,
    val time: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(fee)
        parcel.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = Creator()
    }

    class Creator : Parcelable.Creator<Period> {
        override fun createFromParcel(parcel: Parcel): Period = Period(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Period?> = arrayOfNulls(size)
    }
}
