/*
 * Catalog entry for a Modbus model. JSON supplies id, name, description, model number and
 * transport, while brand is marked transient, is filled in separately and defaults to null.
 * Writing to and reading from a Parcel use the same six-slot order, with brand last.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class ModbusModelNumber(
    override val id: String,
    override val name: String,
    override val description: String?,
    val modelNumber: String,
    val transport: NDDeviceModel.ModbusTransport,
    @Transient var brand: String? = null,
) : DeviceCatalog, Parcelable {

    companion object CREATOR : Parcelable.Creator<ModbusModelNumber> {
        override fun createFromParcel(parcel: Parcel): ModbusModelNumber {
            // Transport travels as its enum name and is restored with valueOf, so a name that
            // ModbusTransport does not have throws; the last slot is brand and may be null.
            return ModbusModelNumber(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                NDDeviceModel.ModbusTransport.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ModbusModelNumber?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(modelNumber)
        parcel.writeString(transport.name)
        parcel.writeString(brand)
    }


}
