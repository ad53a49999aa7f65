/*
 * Supplies the device-setup flow with names, guide texts, check steps and progress numbers for
 * four device kinds, all chosen by the one type value given at construction. Every per-type lookup
 * sends an unknown type to the smart-meter branch, so no value fails. getFragmentStep turns a
 * navigation destination id into the screen's step number and the flow's step total.
 */
package setup

import app.device.model.PageWindow
import app.devicesetup2.DeviceSetupConfig
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.url.LinkPageURL

// type: 0 = Atto, 1 = Cube, 2 = Modbus device, any other value = Taipower smart meter
class DefaultDeviceSetupConfig(val type: Int) : DeviceSetupConfig {
    override fun getNameRes(): Int = when (type) {
        0 -> R.string.device_atto
        1 -> R.string.device_gateway
        2 -> R.string.device_modbus
        else -> R.string.device_taipower_meter
    }

    override fun getNameHintRes(): Int = R.string.str_set_device_name_hint

    override fun getSuccessRes(): Int = R.string.str_set_device_associated

    override fun getGuideRes(): Int = when (type) {
        0 -> R.string.str_set_atto_scan_press_button
        1 -> R.string.str_set_cube_scan_press_button
        2 -> R.string.set_modbus_model_subtitle
        else -> R.string.str_set_twsm_guide
    }

    /**
     * The guide headline reuses the device name, so both follow the same type.
     */
    override fun getGuideHeadlineRes(): Int = getNameRes()

    override fun getLottieIntroRes(): Int = R.string.lottie_setup_gateway_intro

    override fun getFragmentStep(destinationId: Int): Pair<Int, Int> {
        val stepMap = when (type) {
            // PID input and barcode capture both count as step 2, so the total stays 5 although
            // this map has six entries.
            0 -> mapOf(
                R.id.setupAttoCheckFragment to 1, R.id.inputPIDFragment to 2, R.id.barcodeCaptureFragment to 2,
                R.id.setupLocationFragment to 3, R.id.deviceSetupNameFragment to 4, R.id.stableConnectionFragment to 5
            )
            1 -> mapOf(R.id.deviceSetupCheckFragment to 1, R.id.setupGatewayWifiFragment to 2, R.id.deviceSetupNameFragment to 3)
            2 -> mapOf(
                R.id.branListFragment to 1, R.id.modbusModelListFragment to 2, R.id.modbusParamsFragment to 3,
                R.id.deviceSetupNameFragment to 4
            )
            else -> mapOf(R.id.setupTWSMCheckFragment to 1, R.id.barcodeCaptureFragment to 2, R.id.deviceSetupNameFragment to 3)
        }
        // The step is looked up and the total is the largest step in the map. For example, type 0
        // on barcodeCaptureFragment gives (2, 5), and any destination missing from the map shows
        // as step 1.
        return Pair(stepMap[destinationId] ?: 1, stepMap.values.maxOrNull() ?: 1)
    }

    override fun getSteps(): List<PageWindow> = when (type) {
        1 -> listOf(PageWindow(R.string.str_set_acc_check_network), PageWindow(R.string.set_acc_check_bt_on))
        // The second PageWindow argument is a LinkPageURL ordinal, passed as an Int rather than as
        // the constant itself.
        2 -> listOf(PageWindow(R.string.srt_set_acc_check_cube_online, LinkPageURL.CUBE_NOT_GREEN_LIGHT.ordinal))
        else -> listOf(PageWindow(R.string.str_set_acc_check_network))
    }

    override fun getSubtitleRes(): Int? = null

    override fun getHeadlineRes(): Int? = null

    override fun getDeviceNameHeadlineRes(): Int = R.string.str_set_device_name_headline

    override fun getDeviceNameSubtitleRes(): Int = R.string.str_set_device_name_subtitle
}
