/*
 * Turns BLE scan results into a list of gateway wrappers that holds one entry per gateway name,
 * and hands the whole list to a listener after each accepted result. onScanResult keeps only
 * records with a device name and a matching service UUID, parses them into BleGatewayInfo and
 * wraps them with the device. It then applies the optional name filter and, under a lock, replaces
 * the entry with the same name or appends a new one.
 */
package app.blescan

import android.bluetooth.le.ScanResult
import android.content.Context
import bluetooth.BleScanner
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class BleGatewayScanner(private val context: Context) : BleScanner.ScanCallback {
    /**
     * The scanner is created with this object already set as its callback, so results arrive here
     * from the start.
     */
    val scanner = BleScanner(context).apply { listener = this@BleGatewayScanner }
    private val lock = ReentrantLock()

    var listener: ((List<NDBleGatewayWrapper>) -> Unit)? = null
    /**
     * Null or empty accepts every gateway; any other value admits only a gateway whose parsed name
     * equals it exactly.
     */
    var addressFilter: String? = null
    var gateways = ArrayList<NDBleGatewayWrapper>()

    override fun onScanResult(scanResult: ScanResult) {
        // Null when the record, device name or UUID match is missing or parsing throws, and such
        // results are dropped.
        val gateway =
            scanResult.scanRecord?.let { record ->
                record.deviceName?.let { name ->
                    try {
                        // Only advertisements carrying the gateway service UUID are parsed
                        val matches10bytesUuid =
                            record.serviceUuids
                                ?.map { it.uuid.toString() }
                                ?.any { it.startsWith("4c80da20", ignoreCase = true) } ?: false
                        if (matches10bytesUuid) {
                            BleGatewayInfo.parse(record.bytes, name)
                        } else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        val wrapper = gateway?.let { NDBleGatewayWrapper(context, scanResult.device, it) }
        if (wrapper != null &&
            (addressFilter.isNullOrEmpty() || addressFilter == wrapper.gatewayInfo.name)
        ) {
            lock.withLock {
                // Entries are keyed by name, and a repeat keeps its position, e.g. [A, B] plus a
                // new B gives [A, B'].
                if (gateways.any { it.gatewayInfo.name == wrapper.gatewayInfo.name }) {
                    gateways =
                        ArrayList(
                            gateways.map {
                                if (it.gatewayInfo.name == wrapper.gatewayInfo.name) wrapper else it
                            },
                        )
                } else {
                    gateways.add(wrapper)
                }
            }
            // Called for every accepted result, including one that only refreshed an existing
            // entry.
            listener?.invoke(gateways)
        }
    }

    override fun onScanFinished() {
        // Do nothing
    }
}
