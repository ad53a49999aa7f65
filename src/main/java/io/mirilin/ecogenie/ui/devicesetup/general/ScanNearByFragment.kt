/*
 * Runs the pre-scan checks for a bottom sheet and hands the outcome to a subclass through
 * onScanPermitted or onScanDeclined. For Bluetooth scanning, requestScanPermission checks the
 * runtime permission. On versions before Android 12 it then checks whether a location provider is
 * on, and after that whether Bluetooth is enabled, with system permission and enable-Bluetooth
 * results resuming the chain in onRequestPermissionsResult and onActivityResult. Camera scanning
 * is a shorter chain through checkCameraPermission. When a permission is refused or location is
 * off, a two-button dialog offers system settings or a decline that reports onScanDeclined.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig.ActionConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import utils.openAppSettings

abstract class ScanNearByFragment : BottomSheetDialogFragment() {
    /**
     * Requested together on each path, but the result handlers read only grantResults[0]; on
     * Android 12 and up that is BLUETOOTH_SCAN, so a refused BLUETOOTH_CONNECT alone still
     * continues the chain.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    } else {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
    }

    /**
     * Mutable list exposed to subclasses; nothing in this class reads it.
     */
    protected val supportedModels: ArrayList<NDDeviceModel> =
        arrayListOf(NDDeviceModel.CUBE, NDDeviceModel.MOTION, NDDeviceModel.THERMO, NDDeviceModel.BEEP)

    /**
     * onScanPermitted fires only once every check in the active chain has passed; onScanDeclined
     * fires from the decline or later button of the dialogs below.
     */
    protected abstract fun onScanPermitted()
    protected abstract fun onScanDeclined()

    /**
     * Only BLUETOOTH_SCAN is checked on Android 12 and up, even though both Bluetooth permissions
     * get requested. When the system says a rationale is due, the explaining dialog replaces the
     * request, so the user is steered to settings rather than asked again.
     */
    protected fun requestScanPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Before android12 we need fine location permission to scan Bluetooth devices
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkLocationEnabled()
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showBlePermissionDialog()
                } else {
                    // The result arrives in onRequestPermissionsResult under
                    // PERMISSION_REQUEST_BLUETOOTH, which continues with the location check.
                    requestPermissions(requiredPermissions, PERMISSION_REQUEST_BLUETOOTH)
                }

            }
        } else { /* Android 12 and over have dedicated permission */
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBluetoothEnabled()
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
                    showBlePermissionDialog()
                } else {
                    requestPermissions(requiredPermissions, PERMISSION_REQUEST_BLUETOOTH_SCAN)
                }

            }
        }
    }

    /**
     * A granted camera permission goes straight to onScanPermitted with no Bluetooth or location
     * checks. An IllegalArgumentException raised inside is only printed, and then neither hook is
     * called.
     */
    protected fun checkCameraPermission() {
        try {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
            ) {
                onScanPermitted()
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showCameraPermissionDialog()
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAMERA_SCAN
                    )
                }
            }

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * On hardware without the Bluetooth LE feature this returns without calling either hook or
     * showing anything.
     */
    private fun checkBluetoothEnabled() {
        if (requireActivity().packageManager
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        ) {
            val bluetoothManager =
                requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter

            if (bluetoothAdapter.isEnabled) {
                onScanPermitted()
            } else {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The user's answer comes back through onActivityResult under REQUEST_ENABLE_BT.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }
        }

    }

    private fun checkLocationEnabled() {
        // A NullPointerException from the location lookup is printed and swallowed, leaving the
        // flow without a callback.
        try {
            val locationManager =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // Either provider suffices: for example, GPS off with network location on still moves
            // on to the Bluetooth check.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                showLocationOffDialog()
            } else {
                checkBluetoothEnabled()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Refusing to turn Bluetooth on closes this screen by navigating up instead of calling
     * onScanDeclined.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT -> {
                // Make sure the request was successful
                if (resultCode == Activity.RESULT_OK) {
                    onScanPermitted()
                } else {
                    findNavController().navigateUp()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each code resumes the chain at the step after its permission check; a refusal, or the
        // empty arrays of a cancelled request, shows the matching settings dialog instead of
        // asking again.
        when (requestCode) {
            PERMISSION_REQUEST_CAMERA_SCAN -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    onScanPermitted()
                } else {
                    showCameraPermissionDialog()
                }
            }
            /* Before android12 we need fine location permission to scan Bluetooth devices */
            PERMISSION_REQUEST_BLUETOOTH -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    checkLocationEnabled()
                } else {
                    showBlePermissionDialog()
                }
            }
            PERMISSION_REQUEST_BLUETOOTH_SCAN -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    checkBluetoothEnabled()
                } else {
                    showBlePermissionDialog()
                }
            }
            else -> {
                // All other requests go to the default handler
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun showLocationOffDialog() {
        // The Settings button opens system location settings without calling either hook; Later
        // reports onScanDeclined.
        showActionDialog(
            DIALOG_ID_NEED_LOCATION, NDDialog.Type.HORIZONTAL_ACTION,
            getString(R.string.str_set_location_off).format(
                getString(R.string.app_name)
            ),
            getString(R.string.str_set_ask_turn_on_location),
            DialogConfig.ActionConfig(getString(R.string.str_set_settings)).apply {
                onClick = { _, _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            },
            DialogConfig.ActionConfig(getString(R.string.str_later)).apply {
                onClick = { _, _, _ ->
                    onScanDeclined()
                }
            }
        )
    }

    /**
     * Both title and message are format strings filled with the app name.
     */
    private fun showCameraPermissionDialog() {
        showActionDialog(
            DIALOG_ERROR_NO_CAMERA_PERMISSION, NDDialog.Type.HORIZONTAL_ACTION,
            getString(R.string.str_error_dialog_no_camera_permission_title).format(
                getString(R.string.app_name)
            ),
            getString(R.string.str_error_dialog_no_camera_permission_msg).format(
                getString(R.string.app_name)
            ),
            DialogConfig.ActionConfig(getString(R.string.str_set_settings)).apply {
                onClick = { _, _, _ ->
                    context?.let {
                        // context is nullable here, so the click does nothing once the fragment
                        // has lost its context.
                        openAppSettings(it)
                    }
                }
            },
            DialogConfig.ActionConfig(getString(R.string.str_set_decline)).apply {
                onClick = { _, _, _ ->
                    onScanDeclined()
                }
            }
        )
    }

    /**
     * Used for both the pre-Android 12 location refusal and the Android 12 and up scan refusal.
     */
    private fun showBlePermissionDialog() {
        showActionDialog(
            DIALOG_ERROR_NO_BLE_PERMISSION, NDDialog.Type.HORIZONTAL_ACTION,
            getString(R.string.str_error_dialog_no_nearby_devices_permission_title).format(
                getString(R.string.app_name)
            ),
            getString(R.string.str_error_dialog_no_nearby_devices_permission_msg).format(
                getString(R.string.app_name)
            ),
            DialogConfig.ActionConfig(getString(R.string.str_set_settings)).apply {
                onClick = { _, _, _ ->
                    context?.let {
                        openAppSettings(it)
                    }
                }
            },
            DialogConfig.ActionConfig(getString(R.string.str_set_decline)).apply {
                onClick = { _, _, _ ->
                    onScanDeclined()
                }
            }
        )
    }

    /**
     * Permission codes 1, 4 and 5 are matched only in onRequestPermissionsResult, and activity
     * code 3 only in onActivityResult; the dialog ids only go to showActionDialog, so their
     * overlap with 4 and 5 never reaches either callback.
     */
    companion object {
        /* Bluetooth scan permission request on Android 12 and above */
        const val PERMISSION_REQUEST_BLUETOOTH_SCAN = 5
        const val PERMISSION_REQUEST_CAMERA_SCAN = 4

        /* Location permission request before Android 12 */
        const val PERMISSION_REQUEST_BLUETOOTH = 1

        const val REQUEST_ENABLE_BT = 3

        private const val DIALOG_ID_NEED_LOCATION = 2
        private const val DIALOG_ERROR_NO_CAMERA_PERMISSION = 4
        private const val DIALOG_ERROR_NO_BLE_PERMISSION = 5
    }
}
