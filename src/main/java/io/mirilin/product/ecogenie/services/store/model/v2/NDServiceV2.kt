package io.mirilin.product.ecogenie.services.store.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

/**
 * CLASS:   NDServiceV2
 *
 * PURPOSE: Service of the service store.
 *
 * NOTES:   @Parcelable.
 *
 * @property[uuid]                                        Service UUID.
 * @property[name]                                        Service name.
 * @property[icon]                                        Icon.
 * @property[summary]                                     Service summary.
 * @property[status]                                      Status,
 * @property[NDServiceV2.EnabledState.UNSUBSCRIBED]       0: Not subscribed.
 * @property[NDServiceV2.EnabledState.DISABLED]           1: Disabled.
 * @property[NDServiceV2.EnabledState.WAITING]            2: Waiting.
 * @property[NDServiceV2.EnabledState.ENABLED]            3: Enabled.
 * @property[activatePageUrl]                             Activate page URL.
 * @property[activateDescription]                         Activate description.
 * @property[isRedirected]                                Is redirected?
 * @property[permissions]                                 Permissions required by service.
 *
 */
@JsonClass(
  generateAdapter = true,
)
public data class NDServiceV2(
  public val uuid: String,
  public val name: String,
  public val icon: String,
  public val summary: String,
  public val status: EnabledState,
  public val activatePageUrl: String?,
  public val activateDescription: String?,
  public val isRedirected: Boolean?,
  public val permissions: NDServicePermissions,
) : Parcelable {
  /**
   * ENUM:      EnabledState
   *
   * PURPOSE:   Enabled state.
   *
   * NOTES:     @JsonClass(generateAdapter = false).
   *
   * @property  value               Numeric value, also used as the serialized name.
   *
   */
  @JsonClass(
    generateAdapter = false,
  )
  public enum class EnabledState(
    public val value: Int,
  ) : SerializedNameProvider {
    UNSUBSCRIBED(0),
    DISABLED(1),
    WAITING(2),
    ENABLED(3),
    ;

    /**
     * WAITING serializes as "2"; changing a member's value changes its serialized name.
     */
    override val serializedName: String
      get() = value.toString()

    public companion object {
      /**
       * Returns enum member corresponding to the specified value.
       *
       * @throws[NoSuchElementException] if no enum member is associated with the specification value.
       */
      public fun fromValue(value: Int): EnabledState = EnabledState.values().first { it.value == value }

      /**
       * Returns enum member corresponding to the specified value, or null if there is none.
       */
      public fun fromValueOrNull(value: Int): EnabledState? {
        // Returns the first member whose value matches, so 7 gives null instead of throwing as
        // fromValue would.
        EnabledState.values().forEach {
          if (it.value == value) return it
        }
        return null
      }
    }
  }

  public override fun describeContents(): Int = 0

  /**
   * Parcels carry no field names, so this write order must match createFromParcel exactly, ending
   * with permissions.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uuid)
    dest.writeString(name)
    dest.writeString(icon)
    dest.writeString(summary)
    // The member name is written, not its value, so renaming a member makes enumValueOf fail on
    // parcels written under the old name.
    dest.writeString(status.name)
    dest.writeString(activatePageUrl)
    dest.writeString(activateDescription)
    // A nullable Boolean is a presence flag plus value: null writes 0, true writes 1 then 1, false
    // writes 1 then 0. createFromParcel reads the second int only when the flag is non-zero.
    if (isRedirected == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isRedirected) 1 else 0)
    }
    // Written inline without its own marker, so it must be read right after isRedirected.
    permissions.writeToParcel(dest, flags)
  }

  public companion object CREATOR : Parcelable.Creator<NDServiceV2> {
    /**
     * The !! reads match fields that writeToParcel always writes non-null; the optional strings
     * can read back as null.
     */
    public override fun createFromParcel(parcel: Parcel): NDServiceV2 = NDServiceV2(
      uuid = parcel.readString()!!,
      name = parcel.readString()!!,
      icon = parcel.readString()!!,
      summary = parcel.readString()!!,
      status = enumValueOf<EnabledState>(parcel.readString()!!),
      activatePageUrl = parcel.readString(),
      activateDescription = parcel.readString(),
      isRedirected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      permissions = NDServicePermissions.createFromParcel(parcel),
    )

    public override fun newArray(size: Int): Array<NDServiceV2?> = arrayOfNulls(size)
  }
}
