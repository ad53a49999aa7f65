/*
 * Stores the timestamp of a date picked in the camera calendar in the fragment's view model, and
 * only when that date is today starts observing a video count derived from the view model's video
 * source.
 */
package app.ui.camdetail

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.camera.viewmodel.CameraVideosNbrFunction
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailObserver
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraCalendarDateView
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.CameraDateSelectionListener

class CamDetailDateListener(private val fragment: CamDetailFragment) : CameraDateSelectionListener {
    override fun onDateSelected(dateView: CameraCalendarDateView) {
        fragment.cameraViewModel.selectedTimestamp.value = dateView.timestamp
        if (DateUtils.isToday(dateView.timestamp)) {
            val viewModel = fragment.cameraViewModel
            // switchMap reruns CameraVideosNbrFunction each time videoSource emits and follows
            // only the newest result.
            val dayVideos = viewModel.videoSource.switchMap {
                @Suppress("UNCHECKED_CAST")
                CameraVideosNbrFunction(viewModel).apply(it) as LiveData<Any?>
            }
            // Bound to the view lifecycle owner, so delivery stops when the fragment's view is
            // destroyed.
            dayVideos.observe(fragment.viewLifecycleOwner, CamDetailObserver(fragment, 3))
        }
    }
}
