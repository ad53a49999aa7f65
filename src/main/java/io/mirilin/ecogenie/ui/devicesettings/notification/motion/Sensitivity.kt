/*
 * Five motion sensitivity levels, each pairing the number sent to the service with a title string.
 * Declaration order runs from weak to strong, and the picker lists them by this order.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.motion

import androidx.annotation.StringRes
import io.mirilin.ecogenie.feneecohome.R

enum class Sensitivity(val value: Int, @StringRes val titleResId: Int) {
    /**
     * Lower numbers mean stronger: weak sends 10 and strong sends 1.
     */
    VALUE9_WEAK(
        value = 10,
        titleResId = R.string.device_motion_weak
    ),

    VALUE8_WEAK_TO_MEDIUM(
        value = 7,
        titleResId = R.string.device_motion_micro_weak
    ),

    // Default value
    VALUE_MEDIUM(
        value = 5,
        titleResId = R.string.device_motion_medium
    ),

    VALUE_MEDIUM_TO_STRONG(
        value = 3,
        titleResId = R.string.device_motion_micro_strong
    ),

    VALUE_STRONG(
        value = 1,
        titleResId = R.string.device_motion_strong
    );

    companion object {
        // Maps a raw value (1..10) to its level; anything else falls back to medium
        fun fromValue(value: Int): Sensitivity = when (value) {
            // Pairs of raw values share a level. For example, 4 gives medium-to-strong, which
            // sends 3.
            1, 2 -> VALUE_STRONG
            3, 4 -> VALUE_MEDIUM_TO_STRONG
            5, 6 -> VALUE_MEDIUM
            7, 8 -> VALUE8_WEAK_TO_MEDIUM
            9, 10 -> VALUE9_WEAK
            else -> VALUE_MEDIUM
        }
    }
}
