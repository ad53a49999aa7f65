/*
 * Callback that receives the calendar date the user has just selected.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

interface CameraDateSelectionListener {
    fun onDateSelected(date: CameraCalendarDateView)
}
