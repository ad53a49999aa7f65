/*
 * Forwards each scan result with no filter, so accessories of types 11, 12 and 19 are all
 * accepted.
 */
package app.scan2

import android.bluetooth.le.ScanResult
import bluetooth.BleScanner

class UnfilteredScanListener(private val scanner: AccessoryScanner) : BleScanner.ScanCallback {
    override fun onScanResult(scanResult: ScanResult) {
        scanner.onScanResult(scanResult, null)
    }

    override fun onScanFinished() {

    }
}
