/*
 * Chart scale options, each giving its interval in minutes.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.data

enum class ScaleType(val intervalInMinutes: Int) {
    HOUR_3(3 * 60), // 3 hours
    HOUR_6(6 * 60), // 6 hours
    MIN_30(30)      // 30 minutes
}
