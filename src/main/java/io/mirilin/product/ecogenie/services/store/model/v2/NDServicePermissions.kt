/*
 * Carries a service's lists of device data and device control permission names, which its adapter
 * can read from JSON and which can pass through an Android Parcel.
 */
package io.mirilin.product.ecogenie.services.store.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * CLASS:   NDServicePermissions
 *
 * PURPOSE: Service permissions.
 *
 * NOTES:   @Parcelable.
 *
 * @property[deviceData] Device data required by service.
 * @property[deviceControl] Device controls required by service.
 *
 */
@JsonClass(
  generateAdapter = true,
)
public data class NDServicePermissions(
    public val deviceData: List<String>,
    public val deviceControl: List<String>,
) : Parcelable {
  public override fun describeContents(): Int = 0

  /**
   * deviceData is written before deviceControl, and createFromParcel reads them in the same order.
   * NDServiceV2 also embeds these two lists in its own parcel, so both sides must change together.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeStringList(deviceData)
    dest.writeStringList(deviceControl)
  }

  public companion object CREATOR : Parcelable.Creator<NDServicePermissions> {
    public override fun createFromParcel(parcel: Parcel): NDServicePermissions = NDServicePermissions(
      deviceData = parcel.createStringArrayList()!!,
      deviceControl = parcel.createStringArrayList()!!,
    )

    public override fun newArray(size: Int): Array<NDServicePermissions?> = arrayOfNulls(size)
  }
}
