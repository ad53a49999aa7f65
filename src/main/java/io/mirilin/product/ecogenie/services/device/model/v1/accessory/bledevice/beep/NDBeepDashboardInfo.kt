/*
 * Holds the dashboard state reported for a Beep device. The outer class fixes the model to BEEP
 * and passes identity, online status and an optional Info to its base class. Info carries the
 * nullable control settings and sensor readings, and its @Json name maps the JSON key loading onto
 * isSetting. Info is also Parcelable: it writes its fields in a fixed order that its Creator must
 * read back in exactly the same order. The device counts as being set only when Info exists and
 * its flag is true.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import android.os.Parcel
import android.os.Parcelable

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.DashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class NDBeepDashboardInfo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    info: Info?
) : NDDeviceDashboardInfo<NDBeepDashboardInfo.Info>(
    uuid,
    name,
    NDDeviceModel.BEEP,
    onlineStatus,
    info
), ControllableDevice {

    /**
     * Reports false when info is null.
     */
    override fun isSetting(): Boolean = info?.isSetting() ?: false

    @JsonClass(
        generateAdapter = true
    )
    class Info(
        val operationStatus: NDBeepControls.OperationStatus?,
        val operationMode: NDBeepControls.OperationMode?,
        val temperatureSetting: String?,
        val airFlow: NDBeepControls.AirFlowRate?,
        val battery: String?,
        val temperature: String?,
        val humidity: String?,
        @Json(name = "loading") val isSetting: Boolean?,
        val generatedAt: Long?
    ) : DashboardInfo, ControllableDevice, Parcelable {

        /**
         * Compared with true so that a null flag counts as false.
         */
        override fun isSetting(): Boolean = this.isSetting == true

        override fun describeContents(): Int = 0

        override fun generatedAt(): Long? = generatedAt

        /**
         * Each nullable non-string field is preceded by an int marker, 0 for null and 1 for
         * present. Strings rely on writeString, which accepts null. Enums are written by constant
         * name such as ON, not by code such as 01.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            operationStatus.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(it.name)
                }
            }
            operationMode.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(it.name)
                }
            }
            dest.writeString(temperatureSetting)
            airFlow.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(it.name)
                }
            }
            dest.writeString(battery)
            dest.writeString(temperature)
            dest.writeString(humidity)
            this.isSetting.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The Boolean itself becomes an int, 1 for true and 0 for false.
                    dest.writeInt(if (it) 1 else 0)
                }
            }
            generatedAt.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(it)
                }
            }
        }

        class Creator : Parcelable.Creator<Info> {

            override fun createFromParcel(parcel: Parcel): Info {
                // Reads in exactly the order writeToParcel wrote, because each marker decides
                // whether the next value is read at all. Reordering one side misaligns every later
                // field. valueOf throws if a stored name no longer matches a constant.
                return Info(
                    if (parcel.readInt() == 0) null else NDBeepControls.OperationStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else NDBeepControls.OperationMode.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else NDBeepControls.AirFlowRate.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Info> = Creator()
        }
    }
}
