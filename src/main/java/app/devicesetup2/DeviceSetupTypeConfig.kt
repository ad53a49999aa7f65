/*
 * Chooses every text, intro animation, checklist and step map of a setup flow from one integer
 * fixed at construction. Each method branches on type with explicit cases for 0 and 1, and all
 * other values take the else branch, so an unexpected type gets the third set instead of failing.
 * getFragmentStep turns a navigation destination id into its 1-based position and the flow's
 * screen count.
 */
package app.devicesetup2

import app.device.model.PageWindow
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.url.LinkPageURL

// type: 0 = camera, 1 = BLE device, any other value = smart meter
class DeviceSetupTypeConfig(val type: Int) : DeviceSetupConfig {

    override fun getNameRes(): Int =
        when (type) {
            0 -> R.string.str_set_cam_name
            1 -> R.string.str_set_ecn_name
            else -> R.string.str_set_smeter_name
        }

    override fun getNameHintRes(): Int =
        when (type) {
            0 -> R.string.str_set_cam_name_hint
            1 -> R.string.str_set_ecn_name_hint
            else -> R.string.str_set_smeter_name_hint
        }

    override fun getSuccessRes(): Int =
        when (type) {
            0 -> R.string.str_set_cam_success
            1 -> R.string.str_set_ble_success
            else -> R.string.str_set_sm_success
        }

    override fun getGuideRes(): Int =
        when (type) {
            0 -> R.string.str_set_cam_guide
            1 -> R.string.str_set_general_ble_guide
            else -> R.string.str_set_sm_guide
        }

    override fun getGuideHeadlineRes(): Int =
        when (type) {
            0 -> R.string.str_set_cam_guide_headline
            1 -> R.string.str_set_general_ble_guide_headline
            else -> R.string.str_set_sm_guide_headline
        }

    override fun getLottieIntroRes(): Int =
        when (type) {
            0 -> R.string.lottie_setup_cam_intro
            1 -> R.string.lottie_setup_ble_intro
            else -> R.string.lottie_setup_smeter_intro
        }

    override fun getFragmentStep(destinationId: Int): Pair<Int, Int> {
        return when(type) {
            0 -> {
                val stepMap = mapOf(
                    R.id.deviceSetupCheckFragment to 1,
                    R.id.deviceSetupNameFragment to 2
                )
                // An unknown destination falls back to step 1, and the total is the map size, so
                // here the check screen gives (1, 2) and the name screen (2, 2).
                Pair(stepMap[destinationId] ?: 1, stepMap.size)
            }
            1 -> {
                val stepMap = mapOf(
                    R.id.bleDeviceSetupCheckFragment to 1,
                    R.id.bleBrandListFragment to 2,
                    R.id.bleModelListFragment to 3,
                    R.id.GDPScanBleFragment to 4,
                    R.id.bleDeviceSetupNameFragment to 5
                )
                // Five screens in this flow, so the scan screen yields (4, 5); adding an entry to
                // the map raises the total with no other change.
                Pair(stepMap[destinationId] ?: 1, stepMap.size)
            }
            else -> {
                val stepMap = mapOf(
                    R.id.deviceSetupCheckFragment to 1,
                    R.id.brouteConfigFragment to 2,
                    R.id.deviceSetupNameFragment to 3
                )
                // This branch reuses the check and name screen ids of type 0 but inserts a config
                // screen, so the name screen gives (3, 3) here rather than (2, 2).
                Pair(stepMap[destinationId] ?: 1, stepMap.size)
            }
        }
    }

    /**
     * The link argument is an enum ordinal, so reordering the LinkPageURL constants changes the
     * value these pages carry; the camera list starts with the network check, the others with the
     * online check.
     */
    override fun getSteps(): List<PageWindow> =
        when (type) {
            0 -> listOf(
                PageWindow(R.string.str_set_acc_check_network),
                PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal),
                PageWindow(R.string.str_set_cam_plug)
            )
            1 -> listOf(
                PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal),
                PageWindow(R.string.str_set_acc_check_network),
                PageWindow(R.string.set_acc_check_bt_on)
            )
            else -> listOf(
                PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal),
                PageWindow(R.string.str_set_acc_check_network),
                PageWindow(R.string.str_set_sm_check_config, LinkPageURL.HOW_TO_GET_BROUTE_ID_PWD.ordinal)
            )
        }

    override fun getSubtitleRes(): Int? =
        when (type) {
            0 -> null
            1 -> R.string.set_bt_available_devices_subtitle
            else -> R.string.str_set_sm_scan_subtitle
        }

    /**
     * Type 0 returns null here and in getSubtitleRes, so callers must handle a camera flow with
     * neither headline nor subtitle.
     */
    override fun getHeadlineRes(): Int? =
        when (type) {
            0 -> null
            1 -> R.string.set_bt_available_devices
            else -> R.string.str_set_sm_scan_headline
        }

    /**
     * The device name headline and subtitle are the same for every type.
     */
    override fun getDeviceNameHeadlineRes(): Int = R.string.str_set_device_name_headline

    override fun getDeviceNameSubtitleRes(): Int = R.string.str_set_device_name_subtitle
}
