/*
 * Forwards each scan result with filter 12, so only type 12 accessories flagged onClick are kept.
 */
package app.scan2

import android.bluetooth.le.ScanResult
import bluetooth.BleScanner

class Type12ScanListener(private val scanner: AccessoryScanner) : BleScanner.ScanCallback {
    override fun onScanResult(scanResult: ScanResult) {
        scanner.onScanResult(scanResult, 12)
    }

    override fun onScanFinished() {

    }
}
