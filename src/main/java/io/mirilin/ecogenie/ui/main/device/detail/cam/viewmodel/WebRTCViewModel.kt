package io.mirilin.ecogenie.ui.main.device.detail.cam.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.product.ecogenie.NDEcogenie
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import rtc.RtcSessionHolder

/**
 * The camera's live stream. connect opens a session through the socket (join; the offer and the
 * candidates follow once the gateway accepts) and hands its video track, ICE state and errors to
 * the screen.
 */
class WebRTCViewModel(application: Application) : AndroidViewModel(application) {
    private val videoTrack = MutableLiveData<VideoTrack>()
    private val session = MutableLiveData<RtcSessionHolder>()
    private val loading = MutableLiveData<Boolean>()
    private var holder: RtcSessionHolder? = null

    @JvmField
    val errorEvent = MutableLiveData<Event<Exception>>()

    @JvmField
    val iceConnectionState = MutableLiveData<PeerConnection.IceConnectionState>()

    /** The remote video track, once the stream runs. */
    fun getStreamLiveData(): LiveData<VideoTrack> = videoTrack

    /** Errors of the session (RTCError: rejected, gateway offline, camera unavailable, ...). */
    fun getRtcStateLiveData(): LiveData<Event<Exception>> = errorEvent

    fun getStreamStatusLiveData(): LiveData<PeerConnection.IceConnectionState> = iceConnectionState

    /** True from connect until the video track or an error arrives. */
    fun getRtcErrorLiveData(): LiveData<Boolean> = loading

    /** The session just opened, to bind the live view to its client. */
    fun getRtcCamStatusLiveData(): LiveData<RtcSessionHolder> = session

    /**
     * Hangs up the session before, if any. The listeners are set before the task runs; the ICE
     * listener is called on an IO thread, hence postValue.
     */
    fun connect(hostUuid: String) {
        holder?.hangUp()
        holder = null
        loading.value = true
        viewModelScope.launch {
            NDEcogenie.getInstance().handler.taskService.connect(getApplication(), hostUuid) { holder ->
                this@WebRTCViewModel.holder = holder
                holder.videoTrackListener = { track ->
                    loading.postValue(false)
                    track?.let(videoTrack::postValue)
                }
                holder.iceConnectionListener = { state -> state?.let(iceConnectionState::postValue) }
                holder.errorListener = { e ->
                    loading.postValue(false)
                    errorEvent.postValue(Event(e))
                }
                session.postValue(holder)
            }
        }
    }

    fun initSurfaceView(view: SurfaceViewRenderer) {
        holder?.rtcClient?.initSurfaceView(view)
    }

    /**
     * Hangs up the session; the ICE state reads CLOSED until the next session reports its own.
     */
    fun close() {
        holder?.hangUp()
        holder = null
        loading.postValue(false)
        iceConnectionState.postValue(PeerConnection.IceConnectionState.CLOSED)
    }

    override fun onCleared() {
        close()
    }
}
