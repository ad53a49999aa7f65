/*
 * Holds dashboard data for the T2MS_SmaMe_Type_SM model, using the PWD board's Info payload type
 * rather than a type of its own. The model goes to the base constructor, so it never comes from
 * JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.NDPWDBoardDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * info may be null; the adapter yields null for both a JSON null and an absent key.
 */
@JsonClass(generateAdapter = true)
class NDT2MSSmaMeTypeSMDashboardInfo(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  info: NDPWDBoardDashboardInfo.Info?
) : NDDeviceDashboardInfo<NDPWDBoardDashboardInfo.Info>(uuid, name, NDDeviceModel.T2MS_SmaMe_Type_SM, onlineStatus, info)
