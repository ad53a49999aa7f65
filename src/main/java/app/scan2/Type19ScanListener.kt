/*
 * Forwards each scan result with filter 19, so type 19 accessories are kept whatever their onClick
 * flag.
 */
package app.scan2

import android.bluetooth.le.ScanResult
import bluetooth.BleScanner

class Type19ScanListener(private val scanner: AccessoryScanner) : BleScanner.ScanCallback {
    override fun onScanResult(scanResult: ScanResult) {
        scanner.onScanResult(scanResult, 19)
    }

    override fun onScanFinished() {

    }
}
