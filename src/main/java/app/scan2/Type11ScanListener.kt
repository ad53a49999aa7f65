/*
 * Forwards each scan result with filter 11, so only type 11 accessories flagged onClick are kept.
 */
package app.scan2

import android.bluetooth.le.ScanResult
import bluetooth.BleScanner

class Type11ScanListener(private val scanner: AccessoryScanner) : BleScanner.ScanCallback {
    override fun onScanResult(scanResult: ScanResult) {
        scanner.onScanResult(scanResult, 11)
    }

    override fun onScanFinished() {

    }
}
