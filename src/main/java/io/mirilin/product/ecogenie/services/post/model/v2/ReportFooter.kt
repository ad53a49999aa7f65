/*
 * Holds a report footer's text with an optional link text and URL. It writes these to an Android
 * Parcel as three strings in the order text, urlText, url, and createFromParcel reads them back in
 * that same order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportFooter(
    val text: String,
    val urlText: String? = null,
    val url: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReportFooter> {
        override fun createFromParcel(parcel: Parcel): ReportFooter {
            // The !! on text holds because writeToParcel always writes the non-null text first.
            return ReportFooter(parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ReportFooter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(urlText)
        parcel.writeString(url)
    }
}
