/*
 * Suspending check of whether a given calendar date has any recordings.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

interface CameraDateAvailabilityChecker {
    suspend fun hasRecordings(date: CameraCalendarDateView): Boolean
}
