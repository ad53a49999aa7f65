/*
 * Maps a VideoQuery to the getVideosNBR result for its gateway and camera UUIDs.
 */
package app.camera.viewmodel

import app.database.DatabaseHolder
import io.mirilin.ecogenie.data.repository.getVideosNBR
import io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel.CameraDetailViewModel

class CameraVideosNbrFunction(
  private val viewModel: CameraDetailViewModel
) : androidx.arch.core.util.Function<Any?, Any?> {
  override fun apply(input: Any?): Any? {
    val query = input as CameraDetailViewModel.VideoQuery
    val gatewayUuid = query.gatewayUuid
    val cameraUuid = query.cameraUuid
    // The database comes from the view model's reportTask payload. The cast throws if the payload
    // is not a DatabaseHolder.
    val database = viewModel.reportTask.payload as DatabaseHolder
    return database.getVideosNBR(gatewayUuid, cameraUuid)
  }
}
