/*
 * Supplies the setup flow's texts, animations, checklist and step numbers for one device type,
 * chosen by type. Type 1 goes through an ECN scan and the PWD whitelist screens, and every other
 * type goes through a Bluetooth device scan. Because of this, most answers split only on type ==
 * 1.
 */
package generalsetup

import app.device.model.PageWindow
import app.devicesetup2.DeviceSetupConfig
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.url.LinkPageURL

// type: 0 = Beep, 1 = ECHONET Lite devices, 2 = Motion Pixi, any other value = Thermo Pixi
class GeneralDeviceSetupConfig(val type: Int) : DeviceSetupConfig {
    override fun getNameRes(): Int = when (type) {
        0 -> R.string.device_beep
        1 -> R.string.str_set_ecn_name
        2 -> R.string.device_motion
        else -> R.string.device_thermo
    }

    override fun getNameHintRes(): Int = if (type == 1) R.string.str_set_ecn_name_hint else R.string.str_set_device_name_hint

    override fun getSuccessRes(): Int = if (type == 1) R.string.str_set_multi_ecn_success else R.string.str_set_device_associated

    override fun getGuideRes(): Int = when (type) {
        1 -> R.string.str_set_ecn_faq
        else -> R.string.str_set_pixi_guide
    }

    override fun getGuideHeadlineRes(): Int = getNameRes()

    override fun getLottieIntroRes(): Int = when (type) {
        0 -> R.string.lottie_beep_scan
        1 -> R.string.lottie_setup_gateway_intro
        2 -> R.string.lottie_motion_pixi_press
        else -> R.string.lottie_thermo_pixi_press
    }

    /**
     * Returns the pair (this step, last step) for a navigation destination. A destination that is
     * not in the map counts as step 1.
     */
    override fun getFragmentStep(destinationId: Int): Pair<Int, Int> {
        val stepMap = when (type) {
            1 -> mapOf(
                R.id.deviceSetupCheckFragment to 1, R.id.scanECNFragment to 2, R.id.pwdWhiteListFragment to 3,
                R.id.pwdPurposeFragment to 3, R.id.deviceSetupNameFragment to 4
            )
            else -> mapOf(R.id.deviceSetupCheckFragment to 1, R.id.scanBleDeviceFragment to 2, R.id.deviceSetupNameFragment to 3)
        }
        // For type 1, both PWD screens share step 3, so the total is 4 although the map holds five
        // entries. For example, pwdPurposeFragment gives (3, 4), and for other types
        // deviceSetupNameFragment gives (3, 3).
        return Pair(stepMap[destinationId] ?: 1, stepMap.values.maxOrNull() ?: 1)
    }

    /**
     * This is the checklist shown before scanning. Both lists first check that the cube is online,
     * with a link page. Type 1 then checks the network and the others check Bluetooth.
     */
    override fun getSteps(): List<PageWindow> = when (type) {
        1 -> listOf(
            PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal),
            PageWindow(R.string.str_set_acc_check_network)
        )
        else -> listOf(
            PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal),
            PageWindow(R.string.set_acc_check_bt_on)
        )
    }

    override fun getSubtitleRes(): Int? = if (type == 1) R.string.str_set_searching else R.string.set_bt_available_devices_subtitle

    override fun getHeadlineRes(): Int? = if (type == 1) R.string.str_set_connect_device else R.string.set_bt_available_devices

    override fun getDeviceNameHeadlineRes(): Int = R.string.str_set_device_name_headline

    override fun getDeviceNameSubtitleRes(): Int = R.string.str_set_device_name_subtitle
}
