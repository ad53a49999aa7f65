package extensions

import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice

/** Whether the server offers [device] for adding. */
fun isDeviceAvailable(attributes: AppAttributes, device: NDAvailableDevice): Boolean =
    attributes.availableDevices.contains(device)
