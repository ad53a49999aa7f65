/*
 * Turns a WebRTC connection error into a dialog on the camera detail screen, as a no-argument
 * function object that can be passed wherever a () -> Unit is expected. A full room shows a
 * forbidden dialog. Cam unavailable, gateway offline and general unavailable errors all go through
 * showCameraOfflineDialog, which also marks the player offline. Any other error is wrapped in an
 * error Resource and turned into a single-button dialog.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment

import android.util.Log
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCCamUnavailableException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCError
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCGatewayOfflineException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCRoomFullException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCUnavailableException
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import errors.HasStatusCode

internal class RtcErrorAction(private val error: Exception, private val fragment: CamDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            // The error must be an RTCError; any other exception makes this cast throw
            // ClassCastException.
            when(val e = (error as RTCError)) {
                is RTCRoomFullException -> {
                    showActionDialog(
                        0,
                        NDDialog.Type.HORIZONTAL_ACTION,
                        getString(R.string.str_error_dialog_camera_forbidden_title),
                        getString(R.string.str_error_dialog_camera_forbidden_msg),
                        DialogConfig.ActionConfig(getString(R.string.alert_action_ok)),
                    )
                }
                is RTCCamUnavailableException -> {
                    showCameraOfflineDialog()
                }
                is RTCGatewayOfflineException -> {
                    showCameraOfflineDialog()
                }
                is RTCUnavailableException -> {
                    showCameraOfflineDialog()
                }
                else -> {
                    // An error with a status code keeps that code, for example 403 stays 403, and
                    // one without a code gets -1.
                    val responseError = if (e is HasStatusCode) {
                        Log.w("WebRTC", "RTC error code => " + e.statusCode)
                        Resource<Unit>(Status.ERROR, null, e.statusCode, e)
                    } else {
                        Log.w("WebRTC", "RTC error exception => $e")
                        Resource<Unit>(Status.ERROR, null, -1, e)
                    }
                    // The title and message both come from the material built from this Resource.
                    val config = createErrorDialogMaterial(responseError)!!
                    showDialog(
                        DialogConfig2(
                            title = config.title,
                            message = config.message,
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        ),
                        null
                    )
                }
            }
        }
    }
}
