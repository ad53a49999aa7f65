/*
 * Wraps the adapter's LE scanner. setScanning starts or stops a scan and keeps the scanning flag.
 * One platform callback passes each result, single or batched, to whichever listener is set at
 * that moment. The listener hears onScanFinished when a scan is stopped or fails. The failure
 * callback also clears the flag, so the two share it.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.List;

/**
 * Scans for BLE advertisements with the phone's adapter and hands each result to the listener.
 * Setting scanning to true starts a scan, false stops it; without an adapter or with Bluetooth
 * off nothing starts.
 */
@SuppressLint("MissingPermission")
public class BleScanner {

    /** Receives the results of a scan, and hears when it ends. */
    public interface ScanCallback {
        void onScanResult(ScanResult scanResult);

        void onScanFinished();
    }

    private final BluetoothAdapter adapter;
    private ScanCallback listener;
    private boolean scanning;

    /**
     * The same callback object goes to startScan and stopScan, which is how the platform knows
     * which scan to stop.
     */
    private final android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The listener is read once, so the null check and the call use the same reference
            // even if setListener runs in between.
            ScanCallback current = listener;
            if (current != null) current.onScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results go through the single-result path one at a time; the callback type
            // passed there is ignored.
            for (ScanResult result : results) onScanResult(0, result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan clears the flag, so a later setScanning(true) tries to start again.
            scanning = false;
            ScanCallback current = listener;
            if (current != null) current.onScanFinished();
        }
    };

    public BleScanner(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public ScanCallback getListener() {
        return listener;
    }

    public void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        // Asking for the current state does nothing, so a scan is never started twice and a stop
        // is reported only once.
        if (this.scanning == scanning) return;
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // With no adapter or with Bluetooth off, a start is refused and the flag stays false. A
        // stop still goes through, clearing the flag and telling the listener.
        if (leScanner == null && scanning) return;
        this.scanning = scanning;
        if (scanning) {
            leScanner.startScan(leCallback);
        } else {
            if (leScanner != null) leScanner.stopScan(leCallback);
            ScanCallback current = listener;
            if (current != null) current.onScanFinished();
        }
    }
}
