/*
 * Declares the texts, intro animation, checklist pages and per-screen step positions that a device
 * setup flow reads, so one flow can serve several device kinds through different implementations.
 */
package app.devicesetup2

import androidx.annotation.StringRes
import app.device.model.PageWindow

interface DeviceSetupConfig {

    @StringRes
    fun getDeviceNameHeadlineRes(): Int

    @StringRes
    fun getDeviceNameSubtitleRes(): Int

    @StringRes
    fun getNameRes(): Int

    /**
     * null means no subtitle
     */
    @StringRes
    fun getSubtitleRes(): Int?

    @StringRes
    fun getHeadlineRes(): Int?

    @StringRes
    fun getNameHintRes(): Int

    @StringRes
    fun getSuccessRes(): Int

    @StringRes
    fun getGuideHeadlineRes(): Int

    @StringRes
    fun getGuideRes(): Int

    @StringRes
    fun getLottieIntroRes(): Int

    /**
     * Pair(step, totalSteps)
     */
    fun getFragmentStep(destinationId: Int): Pair<Int, Int>

    fun getSteps(): List<PageWindow>
}
