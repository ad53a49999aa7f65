/*
 * Turns a list of VideoInfo into CamItem rows, each tagged with the view model's cameraName.
 */
package app.camera.viewmodel

import io.mirilin.ecogenie.storage.cache.data.VideoInfo
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel
import ui.cam.playback.CamItem

class CameraVideoListMapper(
  private val viewModel: CameraDetailViewModel
) : androidx.arch.core.util.Function<Any?, Any?> {
  override fun apply(input: Any?): Any? {
    return buildList<CamItem> {
      // The cast fails only if input is not a List, since element types are not checked here.
      val videos = input as List<VideoInfo>
      if (videos.isNotEmpty()) {
        videos.forEach {
          add(
            CamItem.VideoItem(
              viewModel.cameraName,
              it
            )
          )
        }
      } else {
        // An empty list yields exactly one placeholder row. It is NoEventItem in no-event mode and
        // LinkedWithItem otherwise.
        if (viewModel.isNoEventMode) {
          add(
            CamItem.NoEventItem(
              viewModel.cameraName
            )
          )
        } else {
          add(
            CamItem.LinkedWithItem(
              viewModel.cameraName
            )
          )
        }
      }
    }
  }
}
