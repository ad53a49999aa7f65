/*
 * Holds a plan's contract and basic fee, both optional strings. A generated Moshi adapter reads it
 * from JSON, and Android components pass it as a Parcelable made of two strings. writeToParcel and
 * CREATOR must use the same field order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDetail(
        /** Plan contract **/
        val contract : String?,
        /** Basic fee **/
        val basicFee : String?
) : Parcelable {

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contract)
        dest.writeString(basicFee)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlanDetail> = object: Parcelable.Creator<PlanDetail> {
            override fun createFromParcel(source: Parcel): PlanDetail {
                // Reads the strings back in the order writeToParcel wrote them. Both may be null,
                // so neither read is asserted.
                return PlanDetail(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<PlanDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

}
