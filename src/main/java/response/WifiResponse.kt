package response

/**
 * The outcome of a Wi-Fi step run on a gateway over BLE: a WifiSettingStatus code and, for a
 * scan, the networks found.
 */
class WifiResponse<T>(val status: Int, val results: T? = null)
