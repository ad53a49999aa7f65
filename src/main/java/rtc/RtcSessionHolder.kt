package rtc

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.webrtc.RTCClient
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

/**
 * One live-stream session as the camera screen sees it: its peer connection client, the
 * listeners the session reports to, and hanging up.
 */
interface RtcSessionHolder {
    val rtcClient: RTCClient
    var iceConnectionListener: ((PeerConnection.IceConnectionState?) -> Unit)?
    var videoTrackListener: ((VideoTrack?) -> Unit)?
    var errorListener: ((e: Exception) -> Unit)?

    fun hangUp()
}
